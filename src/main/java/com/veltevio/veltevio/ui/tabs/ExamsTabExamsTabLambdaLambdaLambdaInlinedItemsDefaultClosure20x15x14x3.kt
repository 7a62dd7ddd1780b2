package com.veltevio.veltevio.ui.tabs

class ExamsTabExamsTabLambdaLambdaLambdaInlinedItemsDefaultClosure20x15x14x3(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
