package com.veltevio.veltevio.ui.tabs

/** Default content type for the sample material list: every item shares the same (null) type. */
object AssignmentsTabAssignmentsTabLambdaLambdaLambdaInlinedItemsDefaultClosure35x34x33x1 : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
