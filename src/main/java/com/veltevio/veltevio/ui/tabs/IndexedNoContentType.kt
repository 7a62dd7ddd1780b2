package com.veltevio.veltevio.ui.tabs

// Default content type of `itemsIndexed(...)`: none; the item is read only for the index check.
class IndexedNoContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
