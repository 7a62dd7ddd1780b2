/*
 * Small helpers for Persian display. They show a short toast, swap ASCII digits for Persian ones,
 * pick the colour of a report-card status and turn a date into a Persian-calendar string.
 * persianDate uses ASCII digits on purpose so dates can be compared as text, and toPersianDigits
 * is applied only when they are shown.
 */
package com.veltevio.veltevio.utils

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import java.time.LocalDate

fun Context.showPersianToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Each ASCII digit is replaced by the Persian digit with the same offset from zero, and every
 * other character is kept. For example, "12/3" becomes "۱۲/۳".
 */
fun String.toPersianDigits(): String = map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")

// Colour of a final status in the report card PDF, the same scale as SubjectReport.finalStatusColor
fun statusColorFor(status: String): Int = when (status) {
    "خیلی خوب" -> Color.rgb(22, 163, 74)
    "خوب" -> Color.rgb(37, 99, 235)
    "قابل قبول" -> Color.rgb(245, 158, 11)
    else -> Color.rgb(220, 38, 38)
}

// The given day in the Persian (Jalali) calendar, as yyyy/MM/dd
fun persianDate(date: LocalDate = LocalDate.now()): String {
    // Indexed by gm - 1, so months 1 to 12 map to entries 0 to 11.
    val gdm = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
    val gy = date.year; val gm = date.monthValue
    val gy2 = if (gm > 2) gy + 1 else gy
    var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + date.dayOfMonth + gdm[gm - 1]
    var jy = -1595 + 33 * (days / 12053)
    days %= 12053
    jy += 4 * (days / 1461)
    days %= 1461
    if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365 }
    // A remainder below 186 falls in the first six months of 31 days, and the rest in 30-day
    // months. For example, 0 gives month 1 day 1, 185 gives month 6 day 31, and 186 gives month 7
    // day 1.
    val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
    val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
    // Locale.US keeps the digits ASCII, which TodayTab's text comparison relies on.
    return "%04d/%02d/%02d".format(java.util.Locale.US, jy, jm, jd)
}
