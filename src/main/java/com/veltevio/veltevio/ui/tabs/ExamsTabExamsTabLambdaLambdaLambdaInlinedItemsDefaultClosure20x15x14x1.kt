package com.veltevio.veltevio.ui.tabs

object ExamsTabExamsTabLambdaLambdaLambdaInlinedItemsDefaultClosure20x15x14x1 : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
