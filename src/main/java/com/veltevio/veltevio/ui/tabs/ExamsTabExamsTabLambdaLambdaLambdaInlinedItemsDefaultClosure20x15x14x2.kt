package com.veltevio.veltevio.ui.tabs

class ExamsTabExamsTabLambdaLambdaLambdaInlinedItemsDefaultClosure20x15x14x2(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
