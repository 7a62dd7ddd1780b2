package com.veltevio.veltevio.ui.tabs

// Default content type for chart items: none.
object ChartsTabChartsTabLambdaLambdaLambdaInlinedItemsDefaultClosure5x4x3x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
