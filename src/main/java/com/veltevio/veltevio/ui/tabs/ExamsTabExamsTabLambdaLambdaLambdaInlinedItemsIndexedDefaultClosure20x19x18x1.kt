package com.veltevio.veltevio.ui.tabs

class ExamsTabExamsTabLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure20x19x18x1(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
