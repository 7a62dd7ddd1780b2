package com.veltevio.veltevio.ui.tabs

class TodayTabTodayTabLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x1(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any = key(p1, items[p1])
}
