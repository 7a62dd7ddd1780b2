package com.veltevio.veltevio.ui.tabs

class EffortTabEffortTabLambdaLambdaInlinedItemsIndexedDefaultClosure9x8x1(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items.get(index))
}
