package com.veltevio.veltevio.ui.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veltevio.veltevio.models.*
import com.veltevio.veltevio.utils.persianDate
import com.veltevio.veltevio.utils.toPersianDigits

/**
 * Data for one dashboard count card. value is the number shown. newCount only decides whether the
 * new badge appears, which it does when newCount is above zero.
 */
private class CountCardData(val label: String, val icon: String, val value: Int, val newCount: Int, val color: Color)

@Composable
fun ProfileTab(student: StudentResponse, allScores: List<ScoreModel>, absenceCount: Int, unreadParentMsgs: Int, unreadMessages: Int, currentActiveExams: Int, newTodayScores: Int, newEffortCards: Int, newNegatives: Int, newAbsences: Int, newParentMsgs: Int, newActiveExams: Int, isSideMenuOpen: Boolean, onToggleSideMenu: (Boolean) -> Unit, onNavigateToTab: () -> Unit, onSelectTab: (Int) -> Unit) {
    val today = persianDate()
    /**
     * Seven cards are laid out two per row below, so the last row holds one card. Effort cards are
     * score rows whose level contains the card marker, and negatives use isNegativeScore. The
     * today and teacher-message cards pass the same number as value and newCount, so their badge
     * shows whenever the count is non-zero.
     */
    val cards = listOf(
        CountCardData("ثبت\u200cشده امروز", "📅", newTodayScores, newTodayScores, ColorGood),
        CountCardData("کارت تلاش", "⭐", allScores.count { it.scoreLevel.contains("کارت") }, newEffortCards, Color(0xFFEAB308)),
        CountCardData("نمره منفی", "⚠️", allScores.count { isNegativeScore(it.scoreLevel) }, newNegatives, ColorNeedsEffort),
        CountCardData("غیبت", "🚫", absenceCount, newAbsences, Color(0xFFEA580C)),
        CountCardData("پیام اولیا", "👪", unreadParentMsgs, newParentMsgs, Color(0xFF7C3AED)),
        CountCardData("پیام معلم", "✉️", unreadMessages, unreadMessages, Color(0xFF0891B2)),
        CountCardData("آزمون فعال", "📝", currentActiveExams, newActiveExams, ColorExcellent)
    )
    /**
     * Each entry is label, icon and tab id. The ids match the tab ids used in SideMenuContent. Id
     * 1 goes through onNavigateToTab instead of onSelectTab.
     */
    val quick: List<Triple<String, String, Int>> = listOf(
        Triple("نمره\u200cهای امروز", "📅", 1), Triple("همه نمره\u200cها", "📋", 2), Triple("کارنامه من", "📄", 3),
        Triple("آزمون آنلاین", "📝", 15), Triple("پیام معلم\u200cها", "✉️", 11), Triple("تکالیف من", "📂", 16)
    )
    /**
     * The index is (row * 3 + column) % 6, so each of the six quick-access tiles gets its own
     * palette. A seventh tile would reuse the first palette.
     */
    val palettes = listOf(
        QuickAccessPalette(Color(0xFFEFF6FF), Color(0xFFBFDBFE), ColorGood),
        QuickAccessPalette(Color(0xFFF0FDF4), Color(0xFFBBF7D0), ColorExcellent),
        QuickAccessPalette(Color(0xFFFFFBEB), Color(0xFFFDE68A), Color(0xFFD97706)),
        QuickAccessPalette(Color(0xFFF5F3FF), Color(0xFFDDD6FE), Color(0xFF7C3AED)),
        QuickAccessPalette(Color(0xFFECFEFF), Color(0xFFA5F3FC), Color(0xFF0891B2)),
        QuickAccessPalette(Color(0xFFFFF1F2), Color(0xFFFECDD3), Color(0xFFE11D48))
    )

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The open state belongs to the caller; this only asks for the opposite of the current
            // value.
            IconButton(onClick = { onToggleSideMenu(!isSideMenuOpen) }) {
                Icon(Icons.Filled.Menu, contentDescription = "منوی کناری", tint = TextPrimary)
            }
            Text("داشبورد دانش\u200cآموز", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = TextPrimary, modifier = Modifier.weight(1f))
            Text(today.toPersianDigits(), fontSize = 13.sp, color = TextSecondary)
        }
        Card(shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = ColorGood), modifier = Modifier.fillMaxWidth()) {
            Row(Modifier.padding(18.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(56.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.25f)), contentAlignment = Alignment.Center) {
                    // The avatar letter is the first character of the name. An empty name, or one
                    // starting with whitespace, falls back to the person icon.
                    Text(student.name.take(1).ifBlank { "👤" }, fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Color.White)
                }
                Spacer(Modifier.width(14.dp))
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    Text(student.name.ifBlank { "دانش\u200cآموز" }, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White)
                    // Null or blank school and class lines are left out rather than shown empty.
                    student.schoolName?.takeIf { it.isNotBlank() }?.let { Text("مدرسه: $it", color = Color.White, fontSize = 13.sp) }
                    student.className?.takeIf { it.isNotBlank() }?.let { Text("کلاس: $it", color = Color.White, fontSize = 13.sp) }
                    Text("کد ملی: ${student.nationalId.toPersianDigits()}", color = Color.White.copy(alpha = 0.9f), fontSize = 13.sp)
                }
            }
        }
        // For seven cards this gives rows of 2, 2, 2 and 1. The spacer fills the missing half so
        // the lone card keeps the same width as the others.
        cards.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { CountCard(it, Modifier.weight(1f)) }
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
        Text("دسترسی سریع", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = TextPrimary)
        // r is the row index, needed to work out each tile's palette.
        quick.chunked(3).forEachIndexed { r, row ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEachIndexed { c, (label, icon, tab) ->
                    val p = palettes[(r * 3 + c) % palettes.size]
                    Surface(
                        onClick = { if (tab == 1) onNavigateToTab() else onSelectTab(tab) },
                        shape = RoundedCornerShape(16.dp), color = p.bgColor, border = BorderStroke(1.dp, p.borderColor),
                        modifier = Modifier.weight(1f)
                    ) {
                        Column(Modifier.padding(vertical = 14.dp, horizontal = 6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(icon, fontSize = 22.sp)
                            Spacer(Modifier.height(6.dp))
                            Text(label, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = p.accentColor, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CountCard(d: CountCardData, modifier: Modifier) {
    Card(modifier, shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(2.dp)) {
        Column(Modifier.fillMaxWidth().padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(d.icon, fontSize = 20.sp, modifier = Modifier.weight(1f))
                // The badge shows only when newCount is above zero. Zero or a negative value hides
                // it.
                if (d.newCount > 0) {
                    Text("جدید", fontSize = 11.sp, fontWeight = FontWeight.Bold, color = Color.White,
                        modifier = Modifier.background(ColorNeedsEffort, RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 2.dp))
                }
            }
            Text(d.value.toString().toPersianDigits(), fontSize = 24.sp, fontWeight = FontWeight.Bold, color = d.color)
            Text(d.label, fontSize = 13.sp, color = TextSecondary)
        }
    }
}

/**
 * Derives the icon tile background at 12% opacity and its border at 35% opacity from one accent
 * color.
 */
private fun menuItem(tabId: Int, title: String, icon: String, color: Color) =
    ProfileSideMenuItem(tabId, title, icon, color.copy(alpha = 0.12f), color.copy(alpha = 0.35f))

@Composable
fun SideMenuContent(name: String, onClose: () -> Unit, onSelectTab: (Int) -> Unit) {
    // Tab ids 1 to 16 each appear exactly once across the four sections.
    val sections = listOf(
        ProfileSideMenuSection("نمرات و ارزشیابی", "📊", ColorGood, listOf(
            menuItem(1, "نمرات امروز", "📅", ColorGood), menuItem(2, "همه نمرات", "📋", ColorGood),
            menuItem(3, "کارنامه", "📄", ColorGood), menuItem(14, "نمرات منفی", "⚠️", ColorNeedsEffort)
        )),
        ProfileSideMenuSection("پیشرفت و انگیزه", "🏆", Color(0xFFD97706), listOf(
            menuItem(4, "مدال\u200cها", "🏅", Color(0xFFD97706)), menuItem(10, "کارت\u200cهای تلاش", "⭐", Color(0xFFEAB308)),
            menuItem(6, "نمودارها", "📈", ColorExcellent), menuItem(12, "پیشرفت بلندمدت", "📆", ColorExcellent),
            menuItem(13, "تحلیل", "🔍", Color(0xFF7C3AED))
        )),
        ProfileSideMenuSection("آموزش", "📚", Color(0xFF7C3AED), listOf(
            menuItem(7, "دروس", "📚", Color(0xFF7C3AED)), menuItem(15, "آزمون\u200cهای آنلاین", "📝", ColorGood),
            menuItem(16, "نمونه سوال و تکالیف", "📂", Color(0xFF0891B2)), menuItem(5, "هشدارها", "🔔", ColorAcceptable)
        )),
        ProfileSideMenuSection("ارتباطات و حضور", "💬", Color(0xFF0891B2), listOf(
            menuItem(8, "غیبت\u200cها", "🚫", Color(0xFFEA580C)), menuItem(9, "ارتباط با اولیا", "👪", Color(0xFF7C3AED)),
            menuItem(11, "پیام\u200cهای معلم", "✉️", Color(0xFF0891B2))
        ))
    )
    // The width is fixed at 300dp. The column scrolls because the four sections can be taller than
    // the screen.
    Column(Modifier.width(300.dp).fillMaxHeight().background(Color.White).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().background(ColorGood).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(name, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White)
                Text("دسترسی به همه بخش\u200cها", fontSize = 12.sp, color = Color.White.copy(alpha = 0.85f))
            }
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = "بستن", tint = Color.White) }
        }
        sections.forEach { section ->
            Row(Modifier.padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(section.icon, fontSize = 14.sp)
                Spacer(Modifier.width(6.dp))
                Text(section.title, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = section.accent)
            }
            // Selecting an item only reports its tab id. Closing the menu is left to the caller or
            // onClose.
            section.items.forEach { item ->
                Row(
                    Modifier.fillMaxWidth().clickable { onSelectTab(item.tabId) }.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(item.iconBg)
                            .border(1.dp, item.iconBorder, RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center
                    ) { Text(item.icon, fontSize = 16.sp) }
                    Spacer(Modifier.width(12.dp))
                    Text(item.title, fontSize = 14.sp, color = TextPrimary)
                }
            }
            // A divider follows every section, the last one included.
            HorizontalDivider(Modifier.padding(top = 6.dp), color = Color(0xFFF1F5F9))
        }
    }
}
