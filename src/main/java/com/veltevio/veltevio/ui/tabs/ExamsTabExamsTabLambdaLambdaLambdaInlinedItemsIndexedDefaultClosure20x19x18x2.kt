package com.veltevio.veltevio.ui.tabs

class ExamsTabExamsTabLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure20x19x18x2(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read only for the index check; the content type is always null
        items[index]
        return null
    }
}
