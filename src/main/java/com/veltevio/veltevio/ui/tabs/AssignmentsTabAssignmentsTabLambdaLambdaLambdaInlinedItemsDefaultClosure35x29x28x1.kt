package com.veltevio.veltevio.ui.tabs

/** Default content type for the filter chip list: every item shares the same (null) type. */
object AssignmentsTabAssignmentsTabLambdaLambdaLambdaInlinedItemsDefaultClosure35x29x28x1 : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
