package com.veltevio.veltevio.ui.tabs

class ScoresTabScoresTabLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure21x20x19x2(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
