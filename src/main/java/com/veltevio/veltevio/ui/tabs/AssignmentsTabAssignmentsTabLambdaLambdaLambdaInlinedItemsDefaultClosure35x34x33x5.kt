package com.veltevio.veltevio.ui.tabs

/** Default content type for the homework material list: every item shares the same (null) type. */
object AssignmentsTabAssignmentsTabLambdaLambdaLambdaInlinedItemsDefaultClosure35x34x33x5 : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
