package com.veltevio.veltevio.ui.tabs

import com.veltevio.veltevio.models.ParentInteractionModel

class ParentsTabParentsTabLambdaLambdaInlinedItemsIndexedDefaultClosure8x7x2(private val items: List<ParentInteractionModel>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
