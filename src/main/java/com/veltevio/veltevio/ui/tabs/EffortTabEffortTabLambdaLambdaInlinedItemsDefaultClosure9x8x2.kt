package com.veltevio.veltevio.ui.tabs

class EffortTabEffortTabLambdaLambdaInlinedItemsDefaultClosure9x8x2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
