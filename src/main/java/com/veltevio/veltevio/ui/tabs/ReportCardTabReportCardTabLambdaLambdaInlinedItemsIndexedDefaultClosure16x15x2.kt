package com.veltevio.veltevio.ui.tabs

class ReportCardTabReportCardTabLambdaLambdaInlinedItemsIndexedDefaultClosure16x15x2(
    private val items: List<SubjectReport>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_VARIABLE")
        val item = items[index]
        return null
    }
}
