package com.veltevio.veltevio.ui.tabs

// Maps an item index to the content type of the item at that index.
class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
