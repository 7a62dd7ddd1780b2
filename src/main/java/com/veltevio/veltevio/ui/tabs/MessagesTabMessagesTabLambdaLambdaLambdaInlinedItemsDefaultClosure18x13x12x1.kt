package com.veltevio.veltevio.ui.tabs

object MessagesTabMessagesTabLambdaLambdaLambdaInlinedItemsDefaultClosure18x13x12x1 : Function1<String, Nothing?> {
    override fun invoke(p1: String): Nothing? = null
}
