package com.veltevio.veltevio.ui.tabs

object EffortTabEffortTabLambdaLambdaInlinedItemsDefaultClosure9x8x1 : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
