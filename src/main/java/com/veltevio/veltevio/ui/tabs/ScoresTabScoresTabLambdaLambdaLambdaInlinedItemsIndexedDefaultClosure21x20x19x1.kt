package com.veltevio.veltevio.ui.tabs

class ScoresTabScoresTabLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure21x20x19x1<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(p1, items[p1])
}
