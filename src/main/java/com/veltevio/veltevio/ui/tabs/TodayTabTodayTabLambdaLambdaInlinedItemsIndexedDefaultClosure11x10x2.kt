package com.veltevio.veltevio.ui.tabs

// contentType هر آیتم؛ همیشه null برمی‌گرداند
class TodayTabTodayTabLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x2(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = p1.let { items[it] }?.let { null }
}
