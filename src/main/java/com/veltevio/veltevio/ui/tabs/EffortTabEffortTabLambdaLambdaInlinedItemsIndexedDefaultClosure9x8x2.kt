package com.veltevio.veltevio.ui.tabs

class EffortTabEffortTabLambdaLambdaInlinedItemsIndexedDefaultClosure9x8x2(private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
