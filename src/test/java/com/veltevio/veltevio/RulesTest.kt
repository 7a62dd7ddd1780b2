/*
 * Checks the app's rule logic on hand-made scores: the attention warnings from AttentionService,
 * the medals from MedalService, and the final status a SubjectReport derives from its level
 * counts. Scores are built with score(), so only their subject, level and date vary. Each test
 * compares sets of subject-and-title pairs, so the expected outcome does not depend on output
 * order; the order is then asserted separately.
 */
package com.veltevio.veltevio

import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.logic.AttentionService
import com.veltevio.veltevio.logic.MedalService
import com.veltevio.veltevio.models.ScoreModel
import com.veltevio.veltevio.ui.tabs.SubjectReport
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest {
    /**
     * Fills the subject, level and date slots. The two other text fields stay empty and the color
     * is always gray.
     */
    private fun score(subject: String, level: String, date: String) = ScoreModel(subject, "", level, date, "", Color.Gray)

    // Scores as the portal sends them: newest first.
    private fun newestFirst(subject: String, vararg levelsOldestFirst: String) =
        levelsOldestFirst.mapIndexed { i, l -> score(subject, l, "1403/01/%02d".format(i + 1)) }.reversed()

    @Test
    fun attentionsCoverEachRuleOncePerSubjectAndSortNewestThenCritical() {
        // From oldest to newest: ریاضی falls from خیلی خوب to قابل قبول over three days, علوم has
        // نیاز به تلاش twice around a negative score, and فارسی has two قابل قبول ending on day 2.
        val scores = newestFirst("ریاضی", "خیلی خوب", "خوب", "قابل قبول") +
            newestFirst("علوم", "نیاز به تلاش", "نمره منفی", "نیاز به تلاش") +
            newestFirst("فارسی", "قابل قبول", "قابل قبول")
        val attentions = AttentionService().calculateAttentions(scores)
        assertEquals(
            setOf(
                "ریاضی" to "کاهش سطح نمره نهایی", "ریاضی" to "دو نمره خام کاهشی متوالی",
                "ریاضی" to "دارای خط روند کاهشی", "ریاضی" to "نمره پایین‌تر از میانگین",
                "علوم" to "نمره نهایی 'نیاز به تلاش'", "علوم" to "تکرار نمره 'نیاز به تلاش'",
                "فارسی" to "نمره نهایی 'قابل قبول'"
            ),
            attentions.map { it.subjectName to it.title }.toSet()
        )
        // No subject gets the same title twice.
        assertEquals(attentions.size, attentions.map { it.subjectName + it.title }.distinct().size)
        // each subject's attentions carry its newest date; newest first, critical first within a date
        assertEquals(List(6) { "1403/01/03" } + "1403/01/02", attentions.map { it.date })
        // Six attentions share the newest date 1403/01/03: four from ریاضی and two from علوم. The
        // single one for فارسی comes last, dated 1403/01/02. The three critical ones come first
        // within the 1403/01/03 group.
        assertEquals(List(3) { true } + List(4) { false }, attentions.map { it.isCritical })
        // A null list is accepted and yields no attentions.
        assertEquals(emptyList<Any>(), AttentionService().calculateAttentions(null))
    }

    @Test
    fun medalsFollowTheirRulesAndMarkTheServiceDay() {
        // The list is shuffled, so the medals must come out the same whatever the input order.
        val scores = listOf(
            score("ریاضی", "قابل قبول", "1401/12/01"), score("ریاضی", "خوب", "1401/12/10"), score("ریاضی", "خیلی خوب", "1402/01/01"),
            score("علوم", "نیاز به تلاش", "1401/11/01"), score("علوم", "خیلی خوب", "1401/11/05"),
            score("فارسی", "خیلی خوب", "1401/10/01"), score("فارسی", "خیلی خوب", "1401/10/02"), score("فارسی", "خیلی خوب", "1401/10/03"),
            score("هنر", "خوب", "1401/10/01"), score("هنر", "نمره منفی", "1401/10/02")
        ).shuffled()
        val medals = MedalService().calculateMedals(scores)
        // هنر, which went from خوب to a negative score, earns no medal.
        assertEquals(
            setOf(
                "ریاضی" to "رشد نمرات", "ریاضی" to "روند صعودی", "ریاضی" to "فراتر از میانگین",
                "علوم" to "ارتقای سطح", "علوم" to "رشد نمرات", "علوم" to "بازگشت قهرمانانه",
                "فارسی" to "ستاره طلایی", "فارسی" to "رشد نمرات", "فارسی" to "مدال ثبات", "فارسی" to "کارت طلایی"
            ),
            medals.map { it.subjectName to it.title }.toSet()
        )
        assertEquals("ارتقای سطح از نیاز به تلاش به خوب", medals.first { it.title == "ارتقای سطح" }.description)
        assertEquals("جبران عالی از نیاز به تلاش", medals.first { it.title == "بازگشت قهرمانانه" }.description)
        // Only ریاضی's medals are flagged, and its 1402/01/01 is the latest date in the list. This
        // expectation holds whatever the wall clock says, so the day compared against is taken
        // from the scores.
        assertEquals(setOf("ریاضی"), medals.filter { it.isToday }.map { it.subjectName }.toSet())
        // Dates are zero-padded year/month/day strings, so descending text order is newest first.
        assertEquals(medals.map { it.date }.sortedDescending(), medals.map { it.date })
    }

    @Test
    fun subjectReportGradesByWeightedAverage() {
        // The four counts passed in are, in order, the very good, good, acceptable and
        // needs-effort counts.
        fun status(exc: Int, good: Int, acc: Int, need: Int) = SubjectReport("ریاضی", exc, good, acc, need, 0).finalStatus
        // On the 4-to-1 scale with thresholds 3.25, 2.5 and 1.5 used by SchoolPortal's value() and
        // grade(), these four cases average 3.25, 2.5, 1.5 and 1.25. So the first three land
        // exactly on a threshold.
        assertEquals("خیلی خوب", status(1, 3, 0, 0))
        assertEquals("خوب", status(0, 1, 1, 0))
        assertEquals("قابل قبول", status(0, 0, 1, 1))
        assertEquals("نیاز به تلاش", status(0, 0, 1, 3))
        // With no counts at all there is no average, and the status is نامشخص.
        assertEquals("نامشخص", status(0, 0, 0, 0))
    }
}
