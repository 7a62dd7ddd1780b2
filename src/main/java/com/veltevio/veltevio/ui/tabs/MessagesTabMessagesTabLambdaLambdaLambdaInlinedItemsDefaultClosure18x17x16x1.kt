package com.veltevio.veltevio.ui.tabs

import com.veltevio.veltevio.models.TeacherMessageModel

object MessagesTabMessagesTabLambdaLambdaLambdaInlinedItemsDefaultClosure18x17x16x1 : Function1<TeacherMessageModel, Nothing?> {
    override fun invoke(item: TeacherMessageModel): Nothing? = null
}
