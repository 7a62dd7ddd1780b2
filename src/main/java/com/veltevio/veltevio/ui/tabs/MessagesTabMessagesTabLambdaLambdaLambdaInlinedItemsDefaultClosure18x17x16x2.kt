package com.veltevio.veltevio.ui.tabs

import com.veltevio.veltevio.models.TeacherMessageModel

class MessagesTabMessagesTabLambdaLambdaLambdaInlinedItemsDefaultClosure18x17x16x2(private val key: Function1<TeacherMessageModel, Any>, private val items: List<TeacherMessageModel>) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
