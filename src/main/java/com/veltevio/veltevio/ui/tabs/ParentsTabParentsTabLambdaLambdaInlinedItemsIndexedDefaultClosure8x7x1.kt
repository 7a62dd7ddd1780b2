package com.veltevio.veltevio.ui.tabs

import com.veltevio.veltevio.models.ParentInteractionModel

class ParentsTabParentsTabLambdaLambdaInlinedItemsIndexedDefaultClosure8x7x1(private val key: Function2<Int, ParentInteractionModel, Any>, private val items: List<ParentInteractionModel>) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index])
}
