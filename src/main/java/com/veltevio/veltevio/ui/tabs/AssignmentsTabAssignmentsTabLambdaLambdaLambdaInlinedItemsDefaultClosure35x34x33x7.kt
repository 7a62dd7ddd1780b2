package com.veltevio.veltevio.ui.tabs

// Maps an item index to the content type of the item at that index.
class AssignmentsTabAssignmentsTabLambdaLambdaLambdaInlinedItemsDefaultClosure35x34x33x7(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
