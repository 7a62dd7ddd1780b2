package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.veltevio.veltevio.models.TeacherMessageModel

class MessageItem(private val items: List<TeacherMessageModel>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val model = items[index]
        MessageCard(model)
    }
}
