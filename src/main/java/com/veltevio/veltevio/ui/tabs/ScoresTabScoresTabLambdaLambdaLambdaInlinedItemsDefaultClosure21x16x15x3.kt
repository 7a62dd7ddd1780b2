package com.veltevio.veltevio.ui.tabs

class ScoresTabScoresTabLambdaLambdaLambdaInlinedItemsDefaultClosure21x16x15x3<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
