package com.veltevio.veltevio.ui.tabs

class ChartsTabChartsTabLambdaLambdaLambdaInlinedItemsDefaultClosure5x4x3x2(
    private val key: (Any?) -> Any, private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
