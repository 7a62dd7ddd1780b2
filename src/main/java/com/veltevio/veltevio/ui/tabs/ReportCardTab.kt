/*
 * Builds the report-card tab from the raw score rows: the rows are grouped by subject into
 * SubjectReport summaries, which feed a header of totals, one card per subject, a signature block
 * and a row of PDF buttons. The lazy list does not call these composables directly. Each item goes
 * through a small function object (ReportHeaderItem, SubjectCardItem, SignatureSectionItem and the
 * rest), which calls back into the composables here. The PDF buttons share one busy flag, so only
 * one generate-and-open run happens at a time.
 */
package com.veltevio.veltevio.ui.tabs

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.persianDate
import com.veltevio.veltevio.utils.showPersianToast
import com.veltevio.veltevio.utils.toPersianDigits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Maps every row to its levelValueOf number and counts the 4s, 3s, 2s and 1s, passed to
 * SubjectReport in that order. Rows valued 0 or -1 land in none of these four counts, and effort
 * cards are counted separately by isEffortCardScore. For example, rows خیلی خوب, خوب, خوب and one
 * level containing کارت give 1, 2, 0, 0 and one effort card. "خیلی خوب" gives 4 because
 * levelValueOf tests it before the plain "خوب".
 */
internal fun subjectReportOf(subject: String, rows: List<ScoreModel>): SubjectReport {
    val values = rows.map { levelValueOf(it.scoreLevel) }
    return SubjectReport(
        subject, values.count { it == 4 }, values.count { it == 3 }, values.count { it == 2 }, values.count { it == 1 },
        rows.count { isEffortCardScore(it.scoreLevel) }
    )
}

@Composable
fun ReportCardTab(student: StudentResponse, allScores: List<ScoreModel>) {
    val todayDate = remember { persianDate() }
    // Recomputed only when allScores no longer equals the previous key. Subjects keep the order in
    // which they first appear in allScores, because groupBy preserves insertion order. Subjects
    // with no grades and no effort cards get no card.
    val reports = remember(allScores) {
        allScores.groupBy { it.subjectName }.map { (s, rows) -> subjectReportOf(s, rows) }
            .filter { it.totalGrades > 0 || it.totalEffortCards > 0 }
    }
    // Counted over every row, including rows of subjects the filter above dropped, so the
    // discipline total can exceed what the subject cards show.
    val negatives = allScores.count { isNegativeScore(it.scoreLevel) }
    // The filter keeps every subject that has an effort card, so this sum equals counting
    // effort-card rows over all of allScores.
    val effortCards = reports.sumOf { it.totalEffortCards }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Each item object is built and then invoked at once with the LazyItemScope, so it only
        // forwards its captured values to the composables in this file.
        item { ReportHeaderItem(student, todayDate, reports, negatives, effortCards)(this) }
        item { ReportSubjectsTitleItem(this) }
        // The empty message is an extra item. items(0) below adds nothing, so the header, title,
        // signature block and PDF buttons still show.
        if (reports.isEmpty()) item { EmptyTabMessage("هنوز نمره‌ای برای کارنامه ثبت نشده است") }
        // Keys are list positions, not subject names, so a subject that moves to another position
        // takes over that position's key.
        items(
            reports.size,
            key = IndexedItemKeyAt({ i, _ -> i }, reports),
            contentType = IndexedNoContentType(reports)
        ) { i -> SubjectCardItem(reports)(this, i) }
        item { SignatureSectionItem(this) }
        item { PdfActionsItem(student, reports, todayDate)(this) }
    }
}

/**
 * A getter rather than a stored value, because CardDefaults.cardColors is composable and must be
 * called inside composition.
 */
private val WhiteCard @Composable get() = CardDefaults.cardColors(containerColor = Color.White)

@Composable
internal fun ReportHeader(studentName: String, todayDate: String, subjectsCount: Int, disciplineNegativeCount: Int, totalEffortCards: Int) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), colors = WhiteCard, elevation = CardDefaults.cardElevation(2.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text("کارنامه توصیفی", color = TextSecondary, fontSize = 13.sp)
            Text(studentName, color = TextPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            Text("تاریخ صدور: ${todayDate.toPersianDigits()}", color = TextHint, fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                StatBox(subjectsCount, "درس", ColorGood)
                StatBox(totalEffortCards, "کارت تلاش", ColorExcellent)
                StatBox(disciplineNegativeCount, "انضباطی", ColorNeedsEffort)
            }
        }
    }
}

@Composable
internal fun SubjectCard(index: Int, report: SubjectReport) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), colors = WhiteCard, elevation = CardDefaults.cardElevation(1.dp)) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(28.dp).background(ColorGood.copy(alpha = 0.12f), CircleShape), contentAlignment = Alignment.Center) {
                    // index is zero-based, so the first subject is numbered 1, shown in Persian
                    // digits.
                    Text("${index + 1}".toPersianDigits(), color = ColorGood, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.width(10.dp))
                Text(report.subjectName, Modifier.weight(1f), color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(
                    report.finalStatus,
                    Modifier.background(report.finalStatusColor.copy(alpha = 0.12f), RoundedCornerShape(50)).padding(horizontal = 10.dp, vertical = 4.dp),
                    color = report.finalStatusColor, fontSize = 12.sp, fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                StatBox(report.countExcellent, "خیلی خوب", ColorExcellent)
                StatBox(report.countGood, "خوب", ColorGood)
                StatBox(report.countAcceptable, "قابل قبول", ColorAcceptable)
                StatBox(report.countNeedsEffort, "نیاز به تلاش", ColorNeedsEffort)
            }
            // The effort-card line only appears for subjects that have at least one card. The
            // whole string, including the count, goes through toPersianDigits.
            if (report.totalEffortCards > 0) {
                Spacer(Modifier.height(8.dp))
                Text("🏅 کارت تلاش: ${report.totalEffortCards}".toPersianDigits(), color = TextSecondary, fontSize = 12.sp)
            }
        }
    }
}

@Composable
internal fun PdfActionsRow(student: StudentResponse, reports: List<SubjectReport>, todayDate: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One flag does two jobs: it returns early from repeated calls and disables both buttons while
    // a PDF is being made.
    var busy by remember { mutableStateOf(false) }
    fun runPdfAction(share: Boolean) {
        if (busy) return
        busy = true
        // The coroutine runs on Main, and only the PDF generation switches to IO. The intent is
        // then built and the activity started back on the main thread.
        scope.launch(Dispatchers.Main) {
            try {
                val file = withContext(Dispatchers.IO) { GenerateReportPdf(context, student, reports, todayDate)(this) }
                // FileProvider.getUriForFile throws if no provider declares this authority. The
                // test in AppTest checks the same authority on the started intent.
                val uri = FileProvider.getUriForFile(context, "com.veltevio.veltevio.fileprovider", file)
                // Sharing wraps an ACTION_SEND that carries the content URI as EXTRA_STREAM in a
                // chooser. Viewing sends ACTION_VIEW with the URI as data and the PDF MIME type.
                val intent = if (share) Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "اشتراک‌گذاری کارنامه"
                ) else Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                // The read grant is added to whichever intent is started, so the receiving app can
                // open the content URI.
                context.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            } catch (e: Exception) {
                context.showPersianToast("ساخت یا باز کردن فایل PDF ممکن نشد")
            } finally {
                // Runs on success and on failure alike, so the buttons are enabled again in both
                // cases.
                busy = false
            }
        }
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        if (busy) LinearProgressIndicator(Modifier.fillMaxWidth().padding(bottom = 8.dp), color = ColorGood)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Both buttons take equal width through weight(1f) and differ only in the share flag
            // they pass.
            Button({ runPdfAction(false) }, Modifier.weight(1f), enabled = !busy) { Text("مشاهده PDF") }
            OutlinedButton({ runPdfAction(true) }, Modifier.weight(1f), enabled = !busy) { Text("اشتراک‌گذاری PDF") }
        }
    }
}

@Composable
internal fun SectionTitle(title: String) {
    Text(title, Modifier.padding(top = 6.dp), color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

@Composable
internal fun SignatureSection() {
    // The card's ColumnScope is passed to SignatureSectionContent, which lays out its own Column
    // inside it.
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), colors = WhiteCard, elevation = CardDefaults.cardElevation(1.dp)) {
        SignatureSectionContent(this)
    }
}

/**
 * The RowScope receiver is what allows weight(1f), so every box in a row gets an equal share of
 * the width. The bordered box below the title is left empty.
 */
@Composable
internal fun RowScope.SignatureBox(title: String) {
    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = TextSecondary, fontSize = 11.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(6.dp))
        Box(Modifier.fillMaxWidth().height(56.dp).border(1.dp, TextHint.copy(alpha = 0.6f), RoundedCornerShape(8.dp)))
    }
}
