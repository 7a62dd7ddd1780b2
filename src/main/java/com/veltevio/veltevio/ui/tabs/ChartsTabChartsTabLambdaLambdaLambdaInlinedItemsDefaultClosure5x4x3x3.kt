package com.veltevio.veltevio.ui.tabs

class ChartsTabChartsTabLambdaLambdaLambdaInlinedItemsDefaultClosure5x4x3x3(
    private val contentType: (Any?) -> Any?, private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
