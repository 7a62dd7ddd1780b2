package com.veltevio.veltevio.ui.tabs

// Maps an item index to the key that `itemsIndexed(...)` gives the index and the item.
class IndexedItemKeyAt<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
