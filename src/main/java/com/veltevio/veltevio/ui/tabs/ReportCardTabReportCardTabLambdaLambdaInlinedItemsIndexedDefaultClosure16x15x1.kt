package com.veltevio.veltevio.ui.tabs

class ReportCardTabReportCardTabLambdaLambdaInlinedItemsIndexedDefaultClosure16x15x1(
    private val key: (Int, Any) -> Any,
    private val items: List<SubjectReport>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
