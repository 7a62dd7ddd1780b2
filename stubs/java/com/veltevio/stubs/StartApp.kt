// The app's start command (README: mvn -B test -Dtest=StartApp). Robolectric stands in for the Android device:
// the stand-in portal starts, MainActivity is launched against it, the sample student logs in, and a screenshot
// of each screen shown is written to target/screens/.
package com.veltevio.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.veltevio.veltevio.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp")
class StartApp {
    private val portal = SchoolPortal()

    @get:Rule(order = 0)
    val portalRule = object : ExternalResource() {
        override fun before() { portal.useForApp() }
        override fun after() = portal.shutdown()
    }

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private fun shot(name: String) {
        app.waitForIdle()
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun waitForText(text: String) = app.waitUntil(20_000) {
        app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun start() {
        shot("01-login")
        app.onNodeWithText("کد ملی").performTextReplacement("0012345678")
        app.onNodeWithText("رمز عبور").performTextReplacement("1234")
        app.onNodeWithText("ورود").performClick()
        waitForText("سارا محمدی")
        shot("02-dashboard")
        listOf("نمرات امروز", "کارنامه", "نمودارها", "پیام‌های معلم", "آزمون‌های آنلاین").forEachIndexed { i, tab ->
            app.onNodeWithText("منو").performClick()
            if (i == 0) shot("03-side-menu")
            app.onNodeWithText(tab).performScrollTo().performClick()
            shot("%02d-%s".format(i + 4, tab))
        }
    }
}
