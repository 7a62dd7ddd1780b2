package com.veltevio.veltevio.ui.tabs

object ScoresTabScoresTabLambdaLambdaLambdaInlinedItemsDefaultClosure21x16x15x1 : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
