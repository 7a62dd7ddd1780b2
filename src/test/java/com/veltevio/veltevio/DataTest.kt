/*
 * Tests the app's data side: ApiService calls answered by a MockWebServer, MainActivity's mapping
 * of portal score rows to display models, and the Persian date formatter. Before each test the
 * server starts and its address is published in the system property veltevio.baseUrl. Every
 * ApiService in these tests is built after that point, so each one talks to this server. The
 * server answers in the order replies were queued with reply(), one reply per request, so
 * requestCount shows how many attempts a call made.
 */
package com.veltevio.veltevio

import com.veltevio.veltevio.models.ScoreResponse
import com.veltevio.veltevio.network.ApiService
import com.veltevio.veltevio.ui.tabs.ColorExcellent
import com.veltevio.veltevio.ui.tabs.ColorNeedsEffort
import com.veltevio.veltevio.utils.persianDate
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.time.LocalDate

// ApiService against a scripted server, the score mapping and the Persian calendar
@RunWith(RobolectricTestRunner::class)
class DataTest {
    /**
     * JUnit creates a new DataTest for every test, so each test gets its own server with an empty
     * reply queue and a request count that starts at zero.
     */
    private val server = MockWebServer()
    private val student = """{"id":1,"name":"سارا محمدی","national_id":"0012345678"}"""

    @Before
    fun start() {
        server.start()
        // The URL ends with a slash. It must be set before any ApiService is built, and here that
        // happens only inside the test bodies.
        System.setProperty("veltevio.baseUrl", server.url("/").toString())
    }

    @After
    fun stop() {
        server.shutdown()
        // Cleared after shutdown so that no later test is pointed at a stopped server.
        System.clearProperty("veltevio.baseUrl")
    }

    /**
     * Each queued reply serves exactly one request, in queue order. The body defaults to an empty
     * JSON object.
     */
    private fun reply(code: Int, body: String = "{}") = server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    /**
     * Logs in with the national id that the student reply carries. The result pairs the student,
     * or null, with an error text, or null.
     */
    private fun login() = runBlocking { ApiService().login("0012345678", "1234") }

    @Test
    fun loginRefusalsAreMappedAndNotRetried() {
        // A 401 and a 404 both give the same error text and no student.
        reply(401); assertEquals(null to "اطلاعات وارد شده اشتباه است", login())
        reply(404); assertEquals(null to "اطلاعات وارد شده اشتباه است", login())
        reply(426, """{"update_url":"https://school.example/app.apk"}""")
        // A 426 becomes the marker force_update_required joined by a bar to the update_url from
        // the body.
        assertEquals(null to "force_update_required|https://school.example/app.apk", login())
        // Three replies were used by three requests, so none of these refusals was retried.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun failedCallsAreRetriedThreeTimes() {
        // After two 500s, login keeps trying and returns the student from the third reply.
        reply(500); reply(500); reply(200, student)
        assertEquals("سارا محمدی", login().first!!.name)
        repeat(3) { reply(500) }
        assertEquals(emptyList<Any>(), runBlocking { ApiService().getScores(1) })
        // Three requests come from the login and three from getScores, which gave up after three
        // 500s and returned an empty list instead of an error.
        assertEquals(6, server.requestCount)
    }

    @Test
    fun unreachablePortalIsReportedAsAnError() {
        // Stopping the server first makes the connection fail. That failure must come back as an
        // error text with the shown prefix, not as a thrown exception.
        server.shutdown()
        val (found, error) = login()
        assertNull(found)
        assertTrue(error!!, error.startsWith("خطای سرور:"))
    }

    @Test
    fun voiceAnswersAreUploadedAsAudioParts() {
        // createTempFile adds random characters between the prefix and the suffix, so the test
        // checks the file's actual name rather than a fixed one.
        val audio = File.createTempFile("answer_7", ".m4a").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        reply(200, """{"success":true,"scorePercent":100,"gradeLevel":"خیلی خوب","correctCount":3,"wrongCount":0,"totalQuestions":3}""")
        // Three kinds of answer: a path to an existing recording, a path to a file that does not
        // exist, and a plain text answer.
        val answers = JSONObject().put("question_7", audio.path).put("question_8", "/nowhere/answer.m4a").put("question_9", "A")
        assertEquals(100, runBlocking { ApiService().submitExamAnswers(1, 2, answers.toString()) }!!.scorePercent)
        val body = server.takeRequest().body.readUtf8()
        // The existing file is uploaded as part audio_7, numbered from its question id, and keeps
        // its own file name.
        assertTrue(body.contains("name=\"audio_7\"; filename=\"${audio.name}\""))
        // No part is sent for the missing file.
        assertFalse(body.contains("name=\"audio_8\""))
        // Cuts the answers field out of the multipart body, from the first brace after its part
        // name to the next closing brace. This works because this answer object is flat.
        val sent = JSONObject(body.substringAfter("name=\"answers\"").substringAfter("{").let { "{" + it.substringBefore("}") + "}" })
        // The uploaded recording's answer is replaced by a marker, while the missing path and the
        // text answer are sent unchanged.
        assertEquals("audio_attached", sent.getString("question_7"))
        assertEquals("/nowhere/answer.m4a", sent.getString("question_8"))
        assertEquals("A", sent.getString("question_9"))
    }

    @Test
    fun scoreResponsesMapToModelsInOrder() {
        // Calling get() without create() returns the activity before onCreate runs, so
        // mapScoreResponses is exercised without the activity's screen set up.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val scores = activity.mapScoreResponses(listOf(
            ScoreResponse("ریاضی", "جمع", " خیلی خوب ", "1404/01/02", "عالی", null),
            ScoreResponse(null, null, "نیاز به تلاش", null, null, null)
        ))
        // A null subject or date becomes an empty string. The padded level is stored trimmed and
        // still gets the excellent color.
        assertEquals(listOf("ریاضی", ""), scores.map { it.subjectName })
        assertEquals(listOf("خیلی خوب", "نیاز به تلاش"), scores.map { it.scoreLevel })
        assertEquals(listOf(ColorExcellent, ColorNeedsEffort), scores.map { it.colorCode })
        assertEquals(listOf("1404/01/02", ""), scores.map { it.date })
    }

    @Test
    fun persianDatesFollowTheJalaliCalendar() {
        // 2025-03-20 is day 30 of the last month of the leap year 1403, and 2025-03-21 starts
        // 1404. The output is a zero-padded year/month/day string.
        assertEquals("1403/12/30", persianDate(LocalDate.of(2025, 3, 20)))
        assertEquals("1404/01/01", persianDate(LocalDate.of(2025, 3, 21)))
        assertEquals("1403/01/01", persianDate(LocalDate.of(2024, 3, 20)))
        assertEquals("1405/09/19", persianDate(LocalDate.of(2026, 12, 10)))
    }
}
