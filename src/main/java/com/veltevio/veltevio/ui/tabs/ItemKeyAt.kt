package com.veltevio.veltevio.ui.tabs

// Maps an item index to the key of the item at that index.
class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
