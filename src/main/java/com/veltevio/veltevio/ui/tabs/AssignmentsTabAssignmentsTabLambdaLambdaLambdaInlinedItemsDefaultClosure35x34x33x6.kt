package com.veltevio.veltevio.ui.tabs

// Maps an item index to the key of the item at that index.
class AssignmentsTabAssignmentsTabLambdaLambdaLambdaInlinedItemsDefaultClosure35x34x33x6(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
