/*
 * Renders one student's evaluation report card onto a single fixed-size PDF page and saves it as a
 * file in the app's external files directory. generatePdf opens a PdfDocument, has drawReportPage
 * paint the whole page, then writes the document out and closes it. drawReportPage works from top
 * to bottom: the page border, a three-column header, the student info box, an evaluation table
 * with one row per subject, and finally the signature lines. Each section's y position is derived
 * from the end of the section above it. Every design length is multiplied by SCALE, and the small
 * helpers at the end build Paints and draw the level counts and header bands.
 */
package com.veltevio.veltevio.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.core.content.res.ResourcesCompat
import com.veltevio.veltevio.R
import com.veltevio.veltevio.ui.tabs.SubjectReport
import java.io.File
import java.io.FileOutputStream

/**
 * Holds no mutable state: each call builds its own PdfDocument, Typefaces and Paints, so nothing
 * carries over from one report to the next.
 */
object ReportPdfGenerator {

    // ابعاد صفحه A4 به پیکسل
    private const val PAGE_W = 893
    private const val PAGE_H = 1263
    /**
     * SCALE multiplies every design length below, but PAGE_W and PAGE_H are already in page units
     * and are used unscaled.
     */
    private const val SCALE = 1.1246852f

    /**
     * Converts a design length to page units, e.g. 10f.px() is about 11.25.
     */
    private fun Float.px(): Float = this * SCALE

    /**
     * MARGIN is about 31.49 and PAD about 16.87, so most content sits between x ≈ 48.36 and x ≈
     * 844.64, a width of about 796.27.
     */
    private const val MARGIN  = 28f * SCALE
    private const val PAD     = 15f * SCALE

    fun generatePdf(
        context            : Context,
        studentName        : String,
        nationalId         : String,
        className          : String,
        grade              : String,
        schoolName         : String,
        subjects           : List<SubjectReport>,
        todayShamsi        : String,
        monthName          : String = ""
    ): File {
        val pdf  = PdfDocument()
        // Page number 1 is the only page started, so the whole report, including every subject
        // row, is drawn onto this one page.
        val info = PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, 1).create()
        val page = pdf.startPage(info)
        with(page.canvas) { drawReportPage(context, this, studentName, nationalId, className, grade, schoolName, subjects, todayShamsi, monthName) }
        pdf.finishPage(page)

        // A blank student name falls back to a fixed word, so the file name never ends in a bare
        // underscore.
        val name     = studentName.ifBlank { "دانش\u200cآموز" }
        // FileOutputStream truncates an existing file, so a second report for the same name
        // replaces the earlier PDF.
        val outputFile = File(context.getExternalFilesDir(null), "کارنامه_$name.pdf")
        // The finally block closes the PdfDocument even when writing fails; the exception still
        // propagates to the caller and no File is returned.
        try {
            FileOutputStream(outputFile).use { pdf.writeTo(it) }
        } finally {
            pdf.close()
        }
        return outputFile
    }

    /**
     * Draws in painter's order: fills are painted first and the lines and text that must sit on
     * top of them come after, so reordering the steps can hide borders or labels.
     */
    private fun drawReportPage(
        context     : Context,
        canvas      : Canvas,
        studentName : String,
        nationalId  : String,
        className   : String,
        grade       : String,
        schoolName  : String,
        subjects    : List<SubjectReport>,
        todayShamsi : String,
        monthName   : String
    ) {
        // If the bundled font cannot be loaded, whether getFont throws or returns null, the page
        // falls back to the system default typeface and still renders.
        val regular: Typeface = try {
            ResourcesCompat.getFont(context, R.font.shabnam)
                ?: Typeface.DEFAULT
        } catch (e: Exception) { Typeface.DEFAULT }

        // The bold face is derived from the loaded regular font, so both faces share one family.
        val bold: Typeface = Typeface.create(regular, Typeface.BOLD)

        // ─── ۱. استیل‌های Paint ───────────────────────
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; style = Paint.Style.STROKE }
        // gridPaint draws the thin grey separators; borderPaint draws the black frame lines, and
        // its width is changed between sections.
        val gridPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(200, 205, 212); style = Paint.Style.STROKE; strokeWidth = 1f.px() }

        // ─── ۱. پس‌زمینه سفید ───────────────────────────────────────────
        canvas.drawColor(Color.WHITE)

        // ─── ۲. حاشیه ضخیم صفحه ─────────────────────────────────────────
        borderPaint.strokeWidth = 2f.px()
        // The page frame is inset by MARGIN on all four sides; header and table content are inset
        // a further PAD inside it.
        canvas.drawRect(MARGIN, MARGIN, PAGE_W - MARGIN, PAGE_H - MARGIN, borderPaint)

        // مرکز ستون راست هدر (یک‌هشتم عرض محتوا از لبه راست)
        val rightX = PAGE_W - MARGIN - PAD - (PAGE_W - 2 * (MARGIN + PAD)) / 8f

        // ─── ۳. هدر: آموزش و پرورش ──────────────────────────────────────
        val eduPaint = boldPaint(bold, 10f, Paint.Align.CENTER)
        canvas.drawText("آموزش و پرورش", rightX, MARGIN + PAD + 18f.px(), eduPaint)

        // ─── ۴. هدر: مدرسه ──────────────────────────────────────────────
        val schoolPaint = boldPaint(bold, 13.6f, Paint.Align.CENTER)
        // A blank school name prints a dash, so the prefix never stands alone.
        canvas.drawText(
            "مدرسه " + schoolName.ifBlank { "—" },
            rightX, MARGIN + PAD + 42f.px(),
            schoolPaint
        )

        // ─── ۵. هدر: عنوان گزارش ─────────────────────────────────────────
        val titlePaint = boldPaint(bold, 16f).apply { textAlign = Paint.Align.CENTER }
        val pageCenter = PAGE_W / 2f
        // The title is centred on the page at +22 and the subtitle at +44, roughly level with the
        // two lines of the side columns.
        canvas.drawText("کارنامه ارزیابی پیشرفت تحصیلی", pageCenter, MARGIN + PAD + 22f.px(), titlePaint)

        // ─── ۶. هدر: سال و دوره (زیرعنوان) ───────────────────────────────
        val subtitlePaint = normalPaint(regular, 10f).apply {
            textAlign = Paint.Align.CENTER
            color     = Color.rgb(108, 117, 125)
            // The Paint comes from normalPaint with the regular face, and this line then switches
            // it to bold.
            typeface  = bold
        }
        canvas.drawText("دوره ابتدایی - سال تحصیلی ۱۴۰۵-۱۴۰۶", pageCenter, MARGIN + PAD + 44f.px(), subtitlePaint)

        // ─── ۷. بلوک اطلاعات گزارش ────────────────────────
        val infoPaint = boldPaint(bold, 10f, Paint.Align.CENTER)
        // leftX mirrors rightX from the left edge: 48.36 + 99.53 ≈ 147.9.
        val leftX     = MARGIN + PAD + (PAGE_W - 2 * (MARGIN + PAD)) / 8f  // مرکز ستون چپ هدر

        // With a month name, the left column shows two lines at +18 and +42 to match the right
        // column; without one, the single date line is placed at +30, between those two lines.
        if (monthName.isNotBlank()) {
            // خط اول: تاریخ چاپ
            canvas.drawText("تاریخ چاپ: ${todayShamsi.toPersianDigits()}", leftX, MARGIN + PAD + 18f.px(), infoPaint)
            // خط دوم: نوبت ارزیابی (جدا)
            canvas.drawText("نوبت ارزشیابی: ${monthName}ماه", leftX, MARGIN + PAD + 42f.px(), infoPaint)
        } else {
            // فقط تاریخ چاپ (یک خطی)
            canvas.drawText("تاریخ چاپ: ${todayShamsi.toPersianDigits()}", leftX, MARGIN + PAD + 30f.px(), infoPaint)
        }

        // ─── ۸. خط جداکننده هدر ──────────────────────────────────────────
        val headerEndY = MARGIN + 93f.px()
        // This resets the width to 2 because later sections change borderPaint; the header divider
        // stays as heavy as the page frame.
        borderPaint.strokeWidth = 2f.px()
        canvas.drawLine(MARGIN + PAD, headerEndY, PAGE_W - MARGIN - PAD, headerEndY, borderPaint)

        // ─── ۹. جعبه اطلاعات دانش‌آموز ─────────
        val infoStartY = headerEndY + 20f.px()
        // The info box starts 20 units below the divider and is 52 units tall; tableStartY is
        // derived from infoEndY.
        val infoEndY   = infoStartY + 52f.px()

        val infoBoxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(248, 249, 250); style = Paint.Style.FILL }
        val infoBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(221, 221, 221); style = Paint.Style.STROKE; strokeWidth = 1f.px() }

        canvas.drawRoundRect(MARGIN + PAD, infoStartY, PAGE_W - MARGIN - PAD, infoEndY, 8f.px(), 8f.px(), infoBoxPaint)
        // The outline is drawn after the fill over the same rounded rectangle, so the border stays
        // visible on top of it.
        canvas.drawRoundRect(MARGIN + PAD, infoStartY, PAGE_W - MARGIN - PAD, infoEndY, 8f.px(), 8f.px(), infoBorderPaint)

        val infoTextPaint = boldPaint(bold, 11f).apply { textAlign = Paint.Align.RIGHT }
        val infoY   = infoStartY + 30.5f.px()
        val rightP  = PAGE_W - MARGIN - PAD - 12f.px()
        val centerP = PAGE_W / 2f
        val leftP   = MARGIN + PAD + 12f.px()

        // One Paint serves all three fields, and its alignment is changed between draws. Right
        // alignment ends the name at rightP, centre alignment centres the ID on the page, and left
        // alignment starts the class at leftP. Reordering these lines would misplace the text.
        canvas.drawText("👤 نام و نام خانوادگی: $studentName", rightP, infoY, infoTextPaint)
        infoTextPaint.textAlign = Paint.Align.CENTER
        canvas.drawText("💳 کد ملی: ${nationalId.ifBlank { "—" }.toPersianDigits()}", centerP, infoY, infoTextPaint)
        infoTextPaint.textAlign = Paint.Align.LEFT
        // Class and grade are combined only when both are present. Otherwise whichever one is set
        // is shown, with a dash when both are blank.
        val classDisplay = when {
            className.isNotBlank() && grade.isNotBlank() -> "$className (پایه $grade)"
            className.isNotBlank() -> className
            grade.isNotBlank()     -> "پایه $grade"
            else                   -> "—"
        }
        canvas.drawText("🏢 کلاس: $classDisplay", leftP, infoY, infoTextPaint)

        // ─── ۱۰. هدر جدول ارزیابی ───────────────────────────────────────
        val tableStartY  = infoEndY + 22f.px()
        // Each subject row adds rowH, about 38.24, to the table height. The header is two bands: a
        // top band 26 units tall and a lower band that takes the rest of headerH.
        val rowH         = 34f.px()
        val headerH      = 56f.px()

        // رنگ‌های پس‌زمینه ستون‌های سطوح در هدر
        val cExc  = Color.rgb(209, 231, 221)
        val cGood = Color.rgb(255, 243, 205)
        val cAcc  = Color.rgb(226, 227, 229)
        val cNeed = Color.rgb(248, 215, 218)

        // The grey fill covers the whole header and is painted first, so the coloured level bands
        // and the lines are drawn over it.
        val headerBgPaint = Paint().apply { color = Color.rgb(242, 242, 242); style = Paint.Style.FILL }
        // رسم کل پس‌زمینه هدر
        canvas.drawRect(MARGIN + PAD, tableStartY, PAGE_W - MARGIN - PAD, tableStartY + headerH, headerBgPaint)

        var hX = MARGIN + PAD
        // totalW is the content width, about 796.27, and every column boundary is a fraction of it
        // measured from the left content edge.
        val totalW = PAGE_W - MARGIN - PAD - hX

        // مرز ستون‌ها، از راست: ردیف ۵٪، دروس ۲۵٪، چهار سطح هر کدام ۱۰٪، وضعیت ۱۵٪، کارت‌ها ۱۵٪
        val numLeftX  = hX + totalW * 0.95f
        // Columns run right to left in reading order, so a larger fraction means further right.
        // For example, numLeftX is about 48.36 + 0.95 × 796.27 ≈ 804.8.
        val subjLeftX = hX + totalW * 0.70f
        val excLeftX  = hX + totalW * 0.60f
        val goodLeftX = hX + totalW * 0.50f
        val accLeftX  = hX + totalW * 0.40f
        val needLeftX = hX + totalW * 0.30f
        val effRightX = hX + totalW * 0.15f

        // مرکز ستون‌ها
        val numCenterX    = hX + totalW * 0.975f
        // Each centre is the midpoint of its two boundaries. For example, the status centre 0.225
        // lies halfway between effRightX (0.15) and needLeftX (0.30).
        val subjCenterX   = hX + totalW * 0.825f
        val levelsCenterX = hX + totalW * 0.5f
        val excCenterX    = hX + totalW * 0.65f
        val goodCenterX   = hX + totalW * 0.55f
        val accCenterX    = hX + totalW * 0.45f
        val needCenterX   = hX + totalW * 0.35f
        val statusCenterX = hX + totalW * 0.225f
        val effCenterX    = hX + totalW * 0.075f

        // رسم پس‌زمینه رنگی مجزا برای نیمه پایینی هر ستون سطح
        drawSubtleBand(canvas, tableStartY, 26f.px(), headerH, subjLeftX, excLeftX, cExc)
        // Each band fills only the lower part of the header, from 26 units down to headerH,
        // between a level column's two boundaries. The upper part stays grey under the shared
        // "levels" caption.
        drawSubtleBand(canvas, tableStartY, 26f.px(), headerH, excLeftX, goodLeftX, cGood)
        drawSubtleBand(canvas, tableStartY, 26f.px(), headerH, goodLeftX, accLeftX, cAcc)
        drawSubtleBand(canvas, tableStartY, 26f.px(), headerH, accLeftX, needLeftX, cNeed)

        // رسم متن هدرهای ستون‌ها در وسط هر ستون
        val hdrPaint = boldPaint(bold, 10f).apply { textAlign = Paint.Align.CENTER }
        // All top-band captions use the baseline at +16.5; the level names below them use +44.5,
        // inside the lower band.
        canvas.drawText("ردیف", numCenterX, tableStartY + 16.5f.px(), hdrPaint)
        canvas.drawText("عناوین دروس", subjCenterX, tableStartY + 16.5f.px(), hdrPaint)
        canvas.drawText("تعداد سطوح عملکردی ارزیابی شده", levelsCenterX, tableStartY + 16.5f.px(), hdrPaint)
        canvas.drawText("وضعیت نهایی", statusCenterX, tableStartY + 16.5f.px(), hdrPaint)
        canvas.drawText("کل کارت\u200cهای تلاش", effCenterX, tableStartY + 16.5f.px(), hdrPaint)

        // رنگ‌های متن ستون‌های ارزیابی
        val colorExc  = Color.rgb(15, 81, 50)   // سبز
        val colorGood = Color.rgb(102, 77, 3)   // قهوه‌ای زرد
        val colorAcc  = Color.rgb(65, 70, 75)   // خاکستری
        val colorNeed = Color.rgb(132, 32, 41)  // قرمز

        // Each label gets its own fresh Paint, so recolouring one label does not affect the
        // others.
        canvas.drawText("خیلی خوب",  excCenterX, tableStartY + 44.5f.px(), applyColor(boldPaint(bold, 10f).apply { textAlign = Paint.Align.CENTER }, colorExc))
        canvas.drawText("خوب",       goodCenterX, tableStartY + 44.5f.px(), applyColor(boldPaint(bold, 10f).apply { textAlign = Paint.Align.CENTER }, colorGood))
        canvas.drawText("قابل قبول", accCenterX, tableStartY + 44.5f.px(), applyColor(boldPaint(bold, 10f).apply { textAlign = Paint.Align.CENTER }, colorAcc))
        canvas.drawText("نیاز به تلاش", needCenterX, tableStartY + 44.5f.px(), applyColor(boldPaint(bold, 10f).apply { textAlign = Paint.Align.CENTER }, colorNeed))

        // ─── ۱۱. خطوط جدول ────────────────────────────
        borderPaint.strokeWidth = 1f.px()
        val tEndX = PAGE_W - MARGIN - PAD
        // The outer frame's height grows with subjects.size; with an empty list, only the header
        // box is framed and no rows are drawn.
        val tTotalH = headerH + rowH * subjects.size
        canvas.drawRect(MARGIN + PAD, tableStartY, tEndX, tableStartY + tTotalH, borderPaint)

        // خطوط افقی ثابت هدر
        canvas.drawLine(MARGIN + PAD, tableStartY + 26f.px(), tEndX, tableStartY + 26f.px(), borderPaint)
        // These lines split the header at the top-band boundary and close it off at headerH, where
        // the first data row begins.
        canvas.drawLine(MARGIN + PAD, tableStartY + headerH, tEndX, tableStartY + headerH, borderPaint)

        // خطوط عمودی ثابت هدر
        canvas.drawLine(numLeftX, tableStartY, numLeftX, tableStartY + headerH, borderPaint)
        // The level-column boundaries are not drawn through the top band, which leaves room for
        // the single spanning caption.
        canvas.drawLine(subjLeftX, tableStartY, subjLeftX, tableStartY + headerH, borderPaint)
        canvas.drawLine(needLeftX, tableStartY, needLeftX, tableStartY + headerH, borderPaint)
        canvas.drawLine(effRightX, tableStartY, effRightX, tableStartY + headerH, borderPaint)

        // جداکننده‌های سطوح فقط در نیمه پایینی هدر
        canvas.drawLine(excLeftX, tableStartY + 26f.px(), excLeftX, tableStartY + headerH, gridPaint)
        canvas.drawLine(goodLeftX, tableStartY + 26f.px(), goodLeftX, tableStartY + headerH, gridPaint)
        canvas.drawLine(accLeftX, tableStartY + 26f.px(), accLeftX, tableStartY + headerH, gridPaint)

        // خطوط افقی بین ردیف‌ها و عمودی مجزا برای هر ردیف
        subjects.forEachIndexed { i, _ ->
            val rowY = tableStartY + headerH + rowH * i

            // خطوط عمودی اصلی (مشکی) و خطوط سطوح (خاکستری کم‌رنگ) برای هر ردیف
            listOf(numLeftX, subjLeftX, effRightX).forEach { x ->
                canvas.drawLine(x, rowY, x, rowY + rowH, borderPaint)
            }
            // Per-row verticals are drawn separately for each row. The level boundaries, needLeftX
            // and the left edge hX are drawn in grey, while the number, subject and effort
            // boundaries are drawn in black above.
            listOf(excLeftX, goodLeftX, accLeftX, needLeftX, hX).forEach { x ->
                canvas.drawLine(x, rowY, x, rowY + rowH, gridPaint)
            }

            // خط افقی زیر هر ردیف (رنگ خاکستری کم‌رنگ)
            canvas.drawLine(hX, rowY + rowH, tEndX, rowY + rowH, gridPaint)
        }

        // ─── ۱۲. سطرهای داده ────────────────────────────────────────────
        // رنگ اعداد ستون‌های سطوح
        val countColors = mapOf(
            "exc"  to Color.rgb(21, 87, 36),
            "good" to Color.rgb(133, 100, 4),
            "acc"  to Color.rgb(65, 70, 75),
            "need" to Color.rgb(114, 28, 36)
        )

        // curY advances by rowH once per subject, so it always equals tableStartY + headerH + rowH
        // × idx at the top of each row.
        var curY = tableStartY + headerH

        subjects.forEachIndexed { idx, report ->
            val rowY      = curY
            // The baseline sits 4.5 units below the row's middle, which roughly centres 11–12 size
            // text vertically.
            val textMidY  = rowY + rowH / 2f + 4.5f.px()

            // ردیف
            val rowNumPaint = normalPaint(regular, 11f).apply {
                textAlign = Paint.Align.CENTER
                color     = Color.rgb(108, 117, 125)
            }
            // Row numbers start at 1 and go through toPersianDigits.
            canvas.drawText((idx + 1).toString().toPersianDigits(), numCenterX, textMidY, rowNumPaint)

            // عنوان درس - تراز راست
            val subjPaint = boldPaint(bold, 12f)
            // The subject Paint keeps boldPaint's default right alignment, so the name ends 8
            // units inside the subject column's right edge and grows leftwards.
            canvas.drawText(report.subjectName, numLeftX - 8f.px(), textMidY, subjPaint)

            // ستون‌های عددی (تعداد سطوح) - وسط‌چین داخل هر ستون
            // ترتیب از راست: خیلی خوب ← خوب ← قابل قبول ← نیاز به تلاش
            drawCount(canvas, textMidY, bold, regular, report.countExcellent,   excCenterX,  countColors["exc"]!!)
            // All four keys are literals present in countColors, so the !! lookups always find a
            // value.
            drawCount(canvas, textMidY, bold, regular, report.countGood,        goodCenterX, countColors["good"]!!)
            drawCount(canvas, textMidY, bold, regular, report.countAcceptable,  accCenterX,  countColors["acc"]!!)
            drawCount(canvas, textMidY, bold, regular, report.countNeedsEffort, needCenterX, countColors["need"]!!)

            // ستون وضعیت نهایی
            if (report.finalStatus.isNotBlank() && report.finalStatus != "نامشخص") {
                // A blank status or the literal "نامشخص" prints a dash instead of a coloured box.
                val sc       = statusColorFor(report.finalStatus)
                val stateH   = 26f.px()
                val stateX   = effRightX + 5f.px()
                val stateR   = needLeftX - 5f.px()
                val stateY   = rowY + 4f.px()

                // alpha is set after color, so it replaces the alpha of the colour returned by
                // statusColorFor with 45 out of 255, giving a light tint.
                val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = sc; alpha = 45; style = Paint.Style.FILL }
                canvas.drawRoundRect(stateX, stateY, stateR, stateY + stateH, 6f.px(), 6f.px(), bgPaint)

                val stPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.BLACK; typeface = bold; textSize = 11f.px()
                    textAlign = Paint.Align.CENTER
                }
                // تراز عمودی بر اساس مرکز مربع
                val textOffsetY = stateY + stateH / 2f + (stPaint.descent() - stPaint.ascent()) / 2f - stPaint.descent()
                // textOffsetY puts the baseline at the box middle plus half the glyph height,
                // minus the descent. Because ascent is negative, the text's vertical centre lands
                // on the centre of the 26-unit box.
                canvas.drawText(report.finalStatus, statusCenterX, textOffsetY, stPaint)
            } else {
                val dashPaint = normalPaint(regular, 11f).apply {
                    textAlign = Paint.Align.CENTER; color = Color.rgb(108, 117, 125)
                }
                canvas.drawText("-", statusCenterX, textMidY, dashPaint)
            }
            // ستون کل کارت‌های تلاش
            if (report.totalEffortCards > 0) {
                // کپسول زرد پشت تعداد کارت‌ها
                val pillFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 243, 205); style = Paint.Style.FILL }
                // The pill runs from 6 units inside the effort column's left edge to 6 units
                // inside its right edge.
                val pillStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 238, 186); style = Paint.Style.STROKE; strokeWidth = 1f.px() }
                val pillTop    = rowY + 6f.px()
                val pillBottom = pillTop + 22f.px()
                // A corner radius of 11 is half the pill's height of 22, so both ends of the pill
                // are semicircles.
                canvas.drawRoundRect(hX + 6f.px(), pillTop, effRightX - 6f.px(), pillBottom, 11f.px(), 11f.px(), pillFill)
                canvas.drawRoundRect(hX + 6f.px(), pillTop, effRightX - 6f.px(), pillBottom, 11f.px(), 11f.px(), pillStroke)

                val effPaint = boldPaint(bold, 10f).apply { textAlign = Paint.Align.CENTER; color = Color.rgb(133, 100, 4) }
                // pillTop + 11 is the pill's middle, and the same centring formula as the status
                // box then puts the text's vertical centre there.
                val effTextY = pillTop + 11f.px() + (effPaint.descent() - effPaint.ascent()) / 2f - effPaint.descent()
                // استفاده از ایموجی ستاره قبل از عدد
                canvas.drawText("⭐ " + report.totalEffortCards.toString().toPersianDigits() + " کارت", effCenterX, effTextY, effPaint)
            } else {
                val dashPaint = normalPaint(regular, 11f).apply {
                    textAlign = Paint.Align.CENTER; color = Color.rgb(108, 117, 125)
                }
                canvas.drawText("-", effCenterX, textMidY, dashPaint)
            }

            // Advancing curY here keeps the next row and tableEndY in step with the grid lines
            // drawn earlier.
            curY += rowH
        }

        // tableEndY equals tableStartY + tTotalH, so the closing line falls on the bottom edge of
        // the outer frame.
        val tableEndY = curY

        // خط انتهای جدول
        canvas.drawLine(MARGIN + PAD, tableEndY, PAGE_W - MARGIN - PAD, tableEndY, borderPaint)

        // ─── ۱۳. بخش امضاها ───────────────────────────
        val sigY    = tableEndY + 45f.px()

        // قلم خطچین (ضخامت 1، فاصله 8 و 6)
        val dottedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK; strokeWidth = 1f.px()
            // Dashes are 8 units long with 6-unit gaps, starting at phase 0; drawLine strokes the
            // line whatever the Paint style.
            pathEffect = DashPathEffect(floatArrayOf(8f.px(), 6f.px()), 0f)
        }

        val sigPaint = boldPaint(bold, 11f).apply { textAlign = Paint.Align.CENTER }

        // سه خط پیوسته که سه‌چهارم میانی عرض محتوا را پر می‌کنند
        val lineLen  = (PAGE_W - 2 * (MARGIN + PAD)) / 4f

        // ستون راست: معلم
        val rightLineCenterX = PAGE_W - MARGIN - PAD - lineLen
        // lineLen is a quarter of the content width. The three lines span 0.5–1.5, 1.5–2.5 and
        // 2.5–3.5 quarters from the left, so they meet end to end, and each label is centred 16
        // units below its own line.
        canvas.drawLine(rightLineCenterX + lineLen / 2f, sigY, rightLineCenterX - lineLen / 2f, sigY, dottedPaint)
        canvas.drawText("امضای آموزگار مربوطه", rightLineCenterX, sigY + 16f.px(), sigPaint)

        // ستون وسط: مدیر
        val midLineCenterX = PAGE_W / 2f
        canvas.drawLine(midLineCenterX + lineLen / 2f, sigY, midLineCenterX - lineLen / 2f, sigY, dottedPaint)
        canvas.drawText("محل مهر و امضای مدیر آموزشگاه", midLineCenterX, sigY + 16f.px(), sigPaint)

        // ستون چپ: والدین
        val leftLineCenterX = MARGIN + PAD + lineLen
        canvas.drawLine(leftLineCenterX + lineLen / 2f, sigY, leftLineCenterX - lineLen / 2f, sigY, dottedPaint)
        canvas.drawText("تایید و امضای ولی دانش\u200cآموز", leftLineCenterX, sigY + 16f.px(), sigPaint)

    }

    // ─── Paint Helpers ────────────────────────────────────────────────────

    private fun boldPaint(
        tf   : Typeface,
        size : Float,
        align: Paint.Align = Paint.Align.RIGHT
    ): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Every text Paint is anti-aliased and sized through px(); its alignment defaults to
        // right, the reading direction of the page.
        color    = Color.BLACK
        typeface = tf
        textSize = size.px()
        textAlign = align
    }

    private fun normalPaint(
        tf   : Typeface,
        size : Float,
        align: Paint.Align = Paint.Align.RIGHT
    ): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // This has the same body as boldPaint; the weight comes only from the Typeface the caller
        // passes in.
        color    = Color.BLACK
        typeface = tf
        textSize = size.px()
        textAlign = align
    }

    /**
     * Mutates the given Paint and returns that same object, so a colour can be set inline inside a
     * drawText argument.
     */
    private fun applyColor(p: Paint, color: Int): Paint { p.color = color; return p }

    // رسم نوار رنگی کم‌رنگ
    private fun drawSubtleBand(
        canvas  : Canvas,
        rowY    : Float,
        topOff  : Float,
        btmOff  : Float,
        rightX  : Float,
        leftX   : Float,
        color   : Int
    ) {
        // The rectangle covers rowY + topOff to rowY + btmOff vertically; callers pass the
        // column's right boundary as rightX and its left boundary as leftX.
        val band = Paint().apply { this.color = color; style = Paint.Style.FILL }
        canvas.drawRect(leftX, rowY + topOff, rightX, rowY + btmOff, band)
    }

    // رسم عدد در ستون مربوطه
    private fun drawCount(
        canvas    : Canvas,
        cy        : Float,
        bold      : Typeface,
        regular   : Typeface,
        count     : Int,
        centerX   : Float,
        color     : Int
    ) {
        // Only positive counts are printed, in the level's colour; zero or a negative value prints
        // a grey dash centred in the same column.
        if (count > 0) {
            canvas.drawText(
                count.toString().toPersianDigits(),
                centerX, cy,
                applyColor(boldPaint(bold, 12f).apply { textAlign = Paint.Align.CENTER }, color)
            )
        } else {
            val p = normalPaint(regular, 11f).apply {
                textAlign = Paint.Align.CENTER; this.color = Color.rgb(108, 117, 125)
            }
            canvas.drawText("-", centerX, cy, p)
        }
    }
}
