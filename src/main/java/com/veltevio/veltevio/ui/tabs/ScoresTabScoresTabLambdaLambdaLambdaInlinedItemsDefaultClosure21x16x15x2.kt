package com.veltevio.veltevio.ui.tabs

class ScoresTabScoresTabLambdaLambdaLambdaInlinedItemsDefaultClosure21x16x15x2<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
