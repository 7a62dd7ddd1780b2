package com.veltevio.veltevio.ui.tabs

class MessagesTabMessagesTabLambdaLambdaLambdaInlinedItemsDefaultClosure18x13x12x3(private val contentType: Function1<String, Any?>, private val items: List<String>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
