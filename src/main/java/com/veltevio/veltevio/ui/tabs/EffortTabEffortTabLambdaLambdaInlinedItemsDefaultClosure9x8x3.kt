package com.veltevio.veltevio.ui.tabs

class EffortTabEffortTabLambdaLambdaInlinedItemsDefaultClosure9x8x3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
