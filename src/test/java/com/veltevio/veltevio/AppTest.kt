/*
 * Drives MainActivity through the Compose test rule under Robolectric against SchoolPortal, the
 * way a user would: log in, open tabs, tap buttons, then check the text shown, the intents
 * started, the toasts and the files written. The portal rule wraps the activity rule, so the
 * portal is set up before the activity starts and shut down after it ends. Waits are polling loops
 * that idle the main looper in 100ms steps until the expected text, intent or toast appears,
 * failing after 20 seconds.
 */
package com.veltevio.veltevio

import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.veltevio.stubs.SchoolPortal
import com.veltevio.veltevio.ui.tabs.DownloadStatusCheck
import com.veltevio.veltevio.utils.UserPreferences
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

// The app as a person uses it: MainActivity against the stand-in portal
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h860dp")
class AppTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh portal, and
     * changes to it never carry over.
     */
    private val portal = SchoolPortal()

    @get:Rule(order = 0)
    val portalRule = object : ExternalResource() {
        override fun before() { portal.useForApp() }
        override fun after() = portal.shutdown()
    }

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private fun text(value: String) = app.onNodeWithText(value)

    /**
     * Each poll idles the main looper so work posted to the main thread, such as server replies,
     * can run. The match is on a substring, so a label with extra text around it still counts.
     */
    private fun waitFor(value: String) = app.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        app.onAllNodesWithText(value, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The portal accepts the default "1234", while "0000" is refused in the first test.
     */
    private fun logIn(password: String = "1234") {
        text("کد ملی").performTextReplacement("0012345678")
        text("رمز عبور").performTextReplacement(password)
        text("ورود").performClick()
    }

    /**
     * The menu entry is scrolled into view before the click, because the list of tabs may be
     * longer than the screen.
     */
    private fun openTab(title: String) {
        text("منو").performClick()
        text(title).performScrollTo().performClick()
    }

    private fun SemanticsNodeInteraction.scrolledTo(value: String) = apply { performScrollToNode(hasText(value)) }
    /**
     * Scrolls the only scrollable node until a node with this text exists, then returns that node.
     * onNode fails if more than one scrollable node is on screen.
     */
    private fun listTo(value: String) = app.onNode(hasScrollAction()).scrolledTo(value).let { text(value) }

    /**
     * peekNextStartedActivity leaves the intent in place, so the loop can wait for it.
     * nextStartedActivity then takes it, so the next call waits for a new one.
     */
    private fun waitForStartedActivity(): Intent {
        val activity = shadowOf(app.activity)
        app.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.peekNextStartedActivity() != null
        }
        return activity.nextStartedActivity
    }

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneOpensTheDashboard() {
        logIn("0000")
        waitFor("اطلاعات وارد شده اشتباه است")
        logIn()
        waitFor("سارا محمدی")
        // The national ID is shown in Persian digits, while the saved credentials checked below
        // keep the typed ASCII digits.
        text("کد ملی: ۰۰۱۲۳۴۵۶۷۸").assertExists()
        text("مدرسه: دبستان دخترانه فرهنگ").assertExists()
        assertEquals("0012345678" to "1234", UserPreferences(app.activity).let { it.nationalId to it.password })
    }

    @Test
    fun oldAppVersionIsAskedToUpdate() {
        // With minAppVersion set to 2, login leads to the update prompt, and its button must open
        // the portal's updateUrl with ACTION_VIEW.
        portal.minAppVersion = 2
        logIn()
        waitFor("به\u200cروزرسانی برنامه")
        text("به\u200cروزرسانی").performClick()
        val intent = waitForStartedActivity()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(portal.data.getString("updateUrl"), intent.dataString)
    }

    @Test
    fun sideMenuAndBottomBarOpenEachTabWithItsData() {
        logIn()
        waitFor("سارا محمدی")
        // Each tab title is paired with one text that only appears once that tab has loaded its
        // data. mapOf keeps insertion order, so the tabs are opened in the order written.
        mapOf(
            "نمرات امروز" to "حل همه تمرین‌ها بدون خطا", "همه نمرات" to "پاسخ ناقص به پرسش‌ها",
            "کارنامه" to "کارنامه به تفکیک دروس", "مدال‌ها" to "۱۰ مدال کسب کرده‌ای", "هشدارها" to "تکرار نمره 'نیاز به تلاش'",
            "نمودارها" to "روند: نزولی", "دروس" to "آموزگار تعیین نشده", "غیبت‌ها" to "۳ روز غیبت",
            "ارتباط با اولیا" to "جلسه با ولی درباره برنامه تمرین ریاضی", "کارت‌های تلاش" to "۵ کارت تلاش",
            "پیام‌های معلم" to "برگه تمرین هفته", "پیشرفت بلندمدت" to "۵ نمره", "تحلیل" to "آمار: ۴ نمره، میانگین ۱.۸",
            "نمرات منفی" to "بی‌نظمی در کلاس", "آزمون‌های آنلاین" to "آزمون علوم فصل سوم", "نمونه سوال و تکالیف" to "نمونه سوال ضرب"
        ).forEach { (tab, shown) ->
            openTab(tab)
            waitFor(shown)
        }
        text("نمرات").performClick()
        waitFor("املای بدون غلط")
        text("پروفایل").performClick()
        waitFor("دسترسی سریع")
    }

    @Test
    fun filtersNarrowTheLists() {
        logIn()
        waitFor("سارا محمدی")
        openTab("همه نمرات")
        // onFirst is needed because a subject name can appear on a filter chip and on the score
        // cards. Tapping it narrows the list to that subject, and a score from another subject
        // must disappear.
        app.onAllNodesWithText("علوم").onFirst().performClick()
        waitFor("پاسخ ناقص به پرسش‌ها")
        text("املای بدون غلط").assertDoesNotExist()
        openTab("پیام‌های معلم")
        app.onAllNodesWithText("فارسی").onFirst().performClick()
        waitFor("روخوانی درس پنجم")
        text("برگه تمرین هفته").assertDoesNotExist()
    }

    @Test
    fun backAsksBeforeLeaving() {
        logIn()
        waitFor("سارا محمدی")
        // The back press goes through the dispatcher on the UI thread, so the confirm dialog
        // appears instead of the activity closing at once.
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor("خروج از برنامه")
        text("انصراف").performClick()
        text("خروج از برنامه").assertDoesNotExist()
        assertFalse(app.activity.isFinishing)
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        text("خروج").performClick()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reportCardPdfIsWrittenAndOpened() {
        logIn()
        waitFor("سارا محمدی")
        openTab("کارنامه")
        // The PDF buttons are the last item in the report list, so the list is scrolled to them
        // before the click.
        listTo("مشاهده PDF").performClick()
        val intent = waitForStartedActivity()
        assertEquals("application/pdf", intent.type)
        assertEquals("com.veltevio.veltevio.fileprovider", intent.data!!.authority)
        // The report is expected in the app's external files directory, named from the student's
        // name. PDFBox must read it as a single-page document.
        val pdf = File(app.activity.getExternalFilesDir(null), "کارنامه_سارا محمدی.pdf")
        PDDocument.load(pdf).use { assertEquals(1, it.numberOfPages) }
    }

    @Test
    fun messageAttachmentIsDownloadedAndOpened() {
        logIn()
        waitFor("سارا محمدی")
        openTab("پیام‌های معلم")
        app.onAllNodesWithText("دانلود و مشاهده فایل").onFirst().performClick()
        val intent = waitForStartedActivity()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        assertEquals("com.veltevio.veltevio.fileprovider", intent.data!!.authority)
        val file = File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "math-worksheet.pdf")
        PDDocument.load(file).use { assertEquals(1, it.numberOfPages) }
        // a download that is gone (cancelled or removed) ends the status check
        val handler = Handler(Looper.getMainLooper())
        // The download ID -1 is passed, and run() is called once directly. Afterwards, the handler
        // must hold no pending copy of check.
        val check = DownloadStatusCheck(
            -1, app.activity.getSystemService(DownloadManager::class.java)!!, app.activity, "gone.pdf", false, handler)
        check.run()
        assertFalse(handler.hasCallbacks(check))
    }

    @Test
    fun studyMaterialOpensItsFile() {
        logIn()
        waitFor("سارا محمدی")
        openTab("نمونه سوال و تکالیف")
        waitFor("نمونه سوال ضرب")
        text("👁️ نمایش آنلاین").performClick()
        val intent = waitForStartedActivity()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Online viewing hands the portal's file URL itself to ACTION_VIEW, instead of a
        // downloaded file.
        assertEquals(portal.fileUrl("math-sample.pdf"), intent.dataString)
    }

    @Test
    fun refreshBringsNewScoresAndTellsOfThem() {
        logIn()
        waitFor("سارا محمدی")
        portal.addScore(1, "ریاضی", "خوب", topic = "تقسیم", description = "تقسیم بدون باقی‌مانده")
        // The score is added after the dashboard has loaded. Advancing the Compose clock 31
        // seconds is what this test relies on for the app to refresh and show the toast with the
        // count in Persian digits.
        app.mainClock.advanceTimeBy(31_000)
        app.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowToast.getTextOfLatestToast() == "۱ نمره جدید ثبت شد"
        }
        openTab("نمرات امروز")
        // The new score must appear in the today tab, which only lists rows whose trimmed date
        // equals persianDate().
        waitFor("تقسیم بدون باقی‌مانده")
    }

    @Test
    fun startingAnExamTakenElsewhereShowsThePortalsRefusal() {
        logIn()
        waitFor("سارا محمدی")
        // A result for student 1 and exam 2 is put straight into the portal data, so the portal
        // refuses the start request. filterToOne(isEnabled()) picks the single enabled start
        // button.
        portal.data.getJSONArray("results").put(org.json.JSONObject().put("studentId", 1).put("examId", 2).put("scorePercent", 80).put("gradeLevel", "خوب"))
        openTab("آزمون‌های آنلاین")
        waitFor("آزمون علوم فصل سوم")
        app.onAllNodesWithText("شروع آزمون").filterToOne(isEnabled()).performClick()
        app.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowToast.getTextOfLatestToast() == "شما قبلاً در این آزمون شرکت کرده‌اید."
        }
    }

    @Test
    fun examIsAnsweredSubmittedAndGraded() {
        // The audio permission is granted up front, so the recording step works without a
        // permission prompt.
        shadowOf(app.activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        logIn()
        waitFor("سارا محمدی")
        text("آزمون‌ها").performClick()
        waitFor("آزمون علوم فصل سوم")
        app.onAllNodesWithText("شروع آزمون").filterToOne(isEnabled()).performClick()
        waitFor("کدام از بخش‌های گیاه نیست؟")
        listOf("آهن", "بعدی", "صحیح", "بعدی").forEach { text(it).performClick() }
        app.onNode(hasSetTextAction()).performTextReplacement("فتوسنتز")
        text("بعدی").performClick()
        listOf("ریشه", "جذب آب", "برگ", "ساختن غذا", "ساقه", "انتقال مواد", "بعدی", "شروع ضبط", "پایان ضبط").forEach { text(it).performClick() }
        waitFor("پاسخ صوتی ضبط شد")
        text("ثبت و پایان آزمون").performClick()
        text("ثبت پاسخ‌ها").performClick()
        app.mainClock.autoAdvance = false // the result badge bounces forever
        app.waitUntil(20_000) {
            // With autoAdvance off, each poll moves the clock forward one frame, so the animations
            // move on step by step until the result screen's button appears.
            app.mainClock.advanceTimeByFrame()
            app.onAllNodesWithText("بازگشت به داشبورد").fetchSemanticsNodes().isNotEmpty()
        }
        val submission = portal.submissions.single()
        // Only one audio answer is sent, under key 15, and every answer given above must grade to
        // 100 percent.
        assertEquals(setOf(15), submission.audio.keys)
        assertEquals(100, submission.result.getInt("scorePercent"))
        text("۱۰۰٪").assertExists()
        text("خیلی خوب").assertExists()
        text("بازگشت به داشبورد").performClick()
        // autoAdvance is turned back on before waiting on the dashboard, which shows the new
        // result as a percentage in Persian digits with its level.
        app.mainClock.autoAdvance = true
        waitFor("نمره: ٪۱۰۰ — خیلی خوب")
    }
}
