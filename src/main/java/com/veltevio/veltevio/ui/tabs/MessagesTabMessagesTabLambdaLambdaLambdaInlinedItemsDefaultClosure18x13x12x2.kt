package com.veltevio.veltevio.ui.tabs

class MessagesTabMessagesTabLambdaLambdaLambdaInlinedItemsDefaultClosure18x13x12x2(private val key: Function1<String, Any>, private val items: List<String>) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
