// Stands in for the school portal behind network/SchoolApi.kt (its 15 endpoints and the files its messages and
// materials link to): a MockWebServer over stubs/portal-data.json that checks logins, filters by student, counts,
// computes the long-term and analysis views and grades submitted exams.
package com.veltevio.stubs

import com.veltevio.veltevio.utils.persianDate
import com.veltevio.veltevio.utils.toPersianDigits
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.json.JSONArray
import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.imageio.ImageIO

class SchoolPortal(dataFile: File = File("stubs/portal-data.json")) {
    /** The portal's data, parsed and mutable: "students" (each with scores, absences, parents, messages,
     *  courses, materials), "exams" (with answer keys), "results" (exams taken), "minAppVersion", "updateUrl". */
    val data = JSONObject(dataFile.readText())
    /** Anchor of the exams' relative start times ("now-10m"). */
    val loadedAt: LocalDateTime = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
    private val server = MockWebServer()
    lateinit var baseUrl: String; private set

    class Submission(val studentId: Int, val examId: Int, val answers: JSONObject, val audio: Map<Int, ByteArray>, val result: JSONObject)
    val submissions: MutableList<Submission> = java.util.Collections.synchronizedList(mutableListOf())

    var minAppVersion: Int
        get() = data.optInt("minAppVersion", 1)
        set(v) { data.put("minAppVersion", v) }

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = try { handle(request) } catch (e: Exception) {
                MockResponse().setResponseCode(500).setBody(e.toString())
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = "http://127.0.0.1:${server.port}/"
        return baseUrl
    }

    /** Starts the portal if needed and points ApiService (read when it is constructed) at it. */
    fun useForApp(): String {
        if (!::baseUrl.isInitialized) start()
        System.setProperty("veltevio.baseUrl", baseUrl)
        return baseUrl
    }

    fun shutdown() {
        if (::baseUrl.isInitialized && System.getProperty("veltevio.baseUrl") == baseUrl) System.clearProperty("veltevio.baseUrl")
        server.shutdown()
    }

    private fun JSONArray.objs() = (0 until length()).map { getJSONObject(it) }
    fun student(id: Int): JSONObject? = data.getJSONArray("students").objs().firstOrNull { it.getInt("id") == id }
    fun exam(id: Int): JSONObject? = data.getJSONArray("exams").objs().firstOrNull { it.getInt("id") == id }
    fun result(studentId: Int, examId: Int): JSONObject? =
        data.getJSONArray("results").objs().firstOrNull { it.getInt("studentId") == studentId && it.getInt("examId") == examId }
    fun fileUrl(name: String) = if (name.isEmpty()) "" else baseUrl + "files/" + name

    /** Adds a score row (newest first), as the teacher's panel would. */
    @Synchronized
    fun addScore(studentId: Int, subject: String, level: String, date: String = "today", topic: String = "", description: String = "") {
        val row = JSONObject().put("SubjectName", subject).put("TopicName", topic).put("ScoreLevel", level)
            .put("ScoreDate", date).put("ScoreDescription", description)
        val scores = student(studentId)!!.getJSONArray("scores")
        for (i in scores.length() downTo 1) scores.put(i, scores.get(i - 1))
        scores.put(0, row)
    }

    // ---- dates ----
    /** "today" / "today-3" → today's / that day's Persian date; anything else as it is. */
    fun day(s: String): String = Regex("today([+-]\\d+)?").matchEntire(s)
        ?.let { persianDate(LocalDate.now().plusDays(it.groupValues[1].ifEmpty { "0" }.toLong())) } ?: s

    private fun gregorian(p: String): LocalDate? =
        generateSequence(LocalDate.now().plusDays(1000)) { it.minusDays(1) }.take(4000).firstOrNull { persianDate(it) == p }

    fun examStart(e: JSONObject): LocalDateTime {
        val s = e.getString("startTime")
        Regex("now(?:([+-]\\d+)([mhd]))?").matchEntire(s)?.let { m ->
            val n = m.groupValues[1].ifEmpty { "0" }.toLong()
            return loadedAt.plusMinutes(n * when (m.groupValues[2]) { "h" -> 60; "d" -> 1440; else -> 1 })
        }
        return gregorian(s.substringBefore(' '))!!.atTime(LocalTime.parse(s.substringAfter(' ')))
    }

    private val weekdays = mapOf(DayOfWeek.SATURDAY to "شنبه", DayOfWeek.SUNDAY to "یکشنبه", DayOfWeek.MONDAY to "دوشنبه",
        DayOfWeek.TUESDAY to "سه‌شنبه", DayOfWeek.WEDNESDAY to "چهارشنبه", DayOfWeek.THURSDAY to "پنجشنبه", DayOfWeek.FRIDAY to "جمعه")

    // ---- levels and grades ----
    private fun value(level: String) = when {
        listOf("منفی", "تکمیلی", "اخلاق", "کارت").any { it in level } -> 0
        "خیلی خوب" in level -> 4
        "خوب" in level -> 3
        "قابل قبول" in level -> 2
        "نیاز به تلاش" in level -> 1
        else -> 0
    }

    private fun grade(avg: Double) = when {
        avg >= 3.25 -> "خیلی خوب"; avg >= 2.5 -> "خوب"; avg >= 1.5 -> "قابل قبول"; else -> "نیاز به تلاش"
    }

    private val colors = mapOf("خیلی خوب" to "#16A34A", "خوب" to "#2563EB", "قابل قبول" to "#F59E0B", "نیاز به تلاش" to "#DC2626")

    /** The student's score rows with resolved dates, newest first. */
    private fun scores(st: JSONObject?): List<JSONObject> = st?.getJSONArray("scores")?.objs().orEmpty()
        .map { JSONObject(it.toString()).put("ScoreDate", day(it.getString("ScoreDate"))) }
        .sortedByDescending { it.getString("ScoreDate") }

    /** Level rows per subject, oldest first. */
    private fun levelsBySubject(st: JSONObject?) = scores(st).reversed().filter { value(it.getString("ScoreLevel")) > 0 }
        .groupBy { it.getString("SubjectName") }

    private fun slope(v: List<Int>): Double {
        val n = v.size; if (n < 2) return 0.0
        val mx = (n - 1) / 2.0; val my = v.average()
        return v.indices.sumOf { (it - mx) * (v[it] - my) } / v.indices.sumOf { (it - mx) * (it - mx) }
    }

    // ---- serving ----
    private fun json(body: Any, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

    private fun served(o: JSONObject) = JSONObject(o.toString()).apply {
        if (has("date")) put("date", day(getString("date")))
        if (has("filePath")) put("filePath", fileUrl(getString("filePath")))
    }

    private fun list(st: JSONObject?, key: String) = JSONArray(st?.optJSONArray(key)?.objs().orEmpty().map(::served)
        .sortedByDescending { it.optString("date") })

    @Synchronized
    private fun handle(r: RecordedRequest): MockResponse {
        val url = r.requestUrl!!
        val path = url.encodedPath().removePrefix("/")
        if (path.startsWith("files/")) return file(url.pathSegments().last())
        if (path == "api_login.php") return login(JSONObject(r.body.readUtf8()))
        if (path == "api_exam_submit.php") return submit(multipart(r))
        val sid = url.queryParameter("studentId")?.toIntOrNull() ?: -1
        val st = student(sid)
        val now = LocalDateTime.now()
        return when (path) {
            "api_scores.php" -> json(JSONArray(scores(st).map { it.put("FinalGrade", finalGrade(st, it.getString("SubjectName"))) }))
            "api_student_messages.php" -> json(list(st, "messages"))
            "api_student_parents.php" -> json(list(st, "parents"))
            "api_student_assignments.php" -> json(list(st, "materials"))
            "api_courses.php" -> json(JSONArray(st?.optJSONArray("courses")?.objs().orEmpty()))
            "api_student_absences.php" -> json(JSONArray(absences(st).map { d ->
                JSONObject().put("date", d).put("dayOfWeek", gregorian(d)?.let { weekdays[it.dayOfWeek] } ?: "")
            }))
            "api_absences.php" -> json(absences(st).size)
            "api_dashboard.php" -> json(JSONObject()
                .put("parentMessages", st?.optJSONArray("parents")?.length() ?: 0)
                .put("teacherMessages", st?.optJSONArray("messages")?.length() ?: 0)
                .put("activeExams", exams(sid).count { item(sid, it, now).getString("status") == "active" }))
            "api_student_effort.php" -> json(effort(st))
            "api_student_longterm.php" -> json(JSONArray(levelsBySubject(st).map { (subject, rows) ->
                val g = grade(rows.map { value(it.getString("ScoreLevel")) }.average())
                JSONObject().put("subjectName", subject).put("status", g).put("badgeColor", colors[g])
                    .put("points", JSONArray(rows.map { JSONObject().put("score", value(it.getString("ScoreLevel"))).put("date", it.getString("ScoreDate")) }))
            }))
            "api_student_analysis.php" -> json(JSONArray(levelsBySubject(st).map { (subject, rows) -> analysis(subject, rows) }))
            "api_student_exams.php" -> json(JSONArray(exams(sid).map { item(sid, it, now) }))
            "api_exam_questions.php" -> json(paper(sid, url.queryParameter("examId")?.toIntOrNull() ?: -1, now))
            else -> MockResponse().setResponseCode(404).setBody("not found")
        }
    }

    private fun login(req: JSONObject): MockResponse {
        if (req.optInt("app_version_code", 0) < minAppVersion) return json(JSONObject().put("update_required", true)
            .put("force_update", true).put("update_url", data.optString("updateUrl")).put("update_message", "لطفاً نسخه جدید برنامه را نصب کنید."), 426)
        val st = data.getJSONArray("students").objs().firstOrNull {
            it.getString("national_id") == req.optString("national_id").trim() && it.getString("password") == req.optString("password")
        } ?: return json(JSONObject().put("error", "کد ملی یا رمز عبور اشتباه است"), 401)
        return json(JSONObject().put("id", st.getInt("id")).put("name", st.getString("name")).put("national_id", st.getString("national_id"))
            .put("school_name", st.optString("school_name")).put("teacher_name", st.optString("teacher_name"))
            .put("class_name", st.optString("class_name")).put("update_required", false).put("force_update", false))
    }

    private fun finalGrade(st: JSONObject?, subject: String) =
        levelsBySubject(st)[subject]?.let { rows -> grade(rows.map { value(it.getString("ScoreLevel")) }.average()) } ?: ""

    private fun absences(st: JSONObject?): List<String> {
        val a = st?.optJSONArray("absences") ?: return emptyList()
        return (0 until a.length()).map { day(a.getString(it)) }.sortedDescending()
    }

    private fun effort(st: JSONObject?): JSONObject {
        val cards = scores(st).filter { "کارت" in it.getString("ScoreLevel") }
        val bySubject = cards.groupingBy { it.getString("SubjectName") }.eachCount()
        return JSONObject()
            .put("progress", JSONArray(bySubject.map { (s, n) -> JSONObject().put("subjectName", s).put("cardCount", n) }))
            .put("logs", JSONArray(cards.map {
                JSONObject().put("subjectName", it.getString("SubjectName")).put("reason", it.optString("ScoreDescription")).put("date", it.getString("ScoreDate"))
            }))
            .put("totalCards", cards.size).put("totalConverts", bySubject.values.sumOf { it / 5 })
    }

    private fun analysis(subject: String, rows: List<JSONObject>): JSONObject {
        val v = rows.map { value(it.getString("ScoreLevel")) }
        val g = grade(v.average())
        val k = slope(v)
        return JSONObject().put("subjectName", subject).put("finalGrade", g).put("color", colors[g])
            .put("dates", JSONArray(rows.map { it.getString("ScoreDate") })).put("scores", JSONArray(v))
            .put("reasoning", when {
                k > 0.1 -> "نمرات در ارزیابی‌های اخیر رو به پیشرفت بوده است."
                k < -0.1 -> "نمرات در ارزیابی‌های اخیر روند کاهشی داشته است."
                else -> "نمرات در طول زمان تقریباً ثابت مانده است."
            })
            .put("recommendation", when (g) {
                "خیلی خوب" -> "این روند عالی را ادامه دهید."
                "خوب" -> "با تمرین بیشتر می‌توانید به سطح خیلی خوب برسید."
                "قابل قبول" -> "تمرین روزانه و پرسیدن سوال از معلم توصیه می‌شود."
                else -> "به برنامه تمرینی منظم و همراهی والدین نیاز است."
            })
            .put("stats", "${v.size} نمره، میانگین ${"%.1f".format(java.util.Locale.US, v.average())}".toPersianDigits())
    }

    // ---- exams ----
    private fun exams(sid: Int) = data.getJSONArray("exams").objs().filter { e ->
        e.getJSONArray("students").let { a -> (0 until a.length()).any { a.getInt(it) == sid } }
    }

    private fun secs(from: LocalDateTime, to: LocalDateTime) = Duration.between(from, to).seconds.toInt()
    private fun end(e: JSONObject) = examStart(e).plusMinutes(e.getLong("examDuration"))

    private fun item(sid: Int, e: JSONObject, now: LocalDateTime): JSONObject {
        val start = examStart(e)
        val o = JSONObject().put("id", e.getInt("id")).put("examTitle", e.getString("examTitle")).put("subjectName", e.getString("subjectName"))
            .put("examDuration", e.getInt("examDuration")).put("questionCount", e.getJSONArray("questions").length())
            .put("startTime", persianDate(start.toLocalDate()) + " " + start.format(DateTimeFormatter.ofPattern("HH:mm")))
        val res = result(sid, e.getInt("id"))
        return when {
            res != null -> o.put("status", "taken").put("scorePercent", res.getInt("scorePercent")).put("gradeLevel", res.getString("gradeLevel"))
            now < start -> o.put("status", "upcoming").put("secondsUntilStart", secs(now, start))
            now < end(e) -> o.put("status", "active").put("secondsRemaining", secs(now, end(e)))
            else -> o.put("status", "expired")
        }
    }

    /** Why the student may not take the exam now, or null. */
    private fun refusal(sid: Int, e: JSONObject?, now: LocalDateTime, grace: Long = 0) = when {
        student(sid) == null -> "student_not_found"
        e == null || exams(sid).none { it.getInt("id") == e.getInt("id") } -> "exam_not_found"
        result(sid, e.getInt("id")) != null -> "already_taken"
        now < examStart(e) -> "not_started_yet"
        now >= end(e).plusSeconds(grace) -> "time_window_closed"
        else -> null
    }

    private fun paper(sid: Int, examId: Int, now: LocalDateTime): JSONObject {
        val e = exam(examId)
        refusal(sid, e, now)?.let { return JSONObject().put("error", it) }
        val qs = e!!.getJSONArray("questions").objs().map { q ->
            JSONObject().put("id", q.getInt("id")).put("type", q.getString("type")).put("text", q.getString("text")).apply {
                for (i in 1..4) put("option$i", q.optString("option$i"))
                put("matchKeys", q.optJSONArray("matchKeys") ?: JSONArray()); put("matchVals", q.optJSONArray("matchVals") ?: JSONArray())
            }
        }
        return JSONObject().put("examId", examId).put("examTitle", e.getString("examTitle")).put("subjectName", e.getString("subjectName"))
            .put("secondsRemaining", secs(now, end(e))).put("totalQuestions", qs.size).put("questions", JSONArray(qs))
    }

    /** Text fields and file parts of a multipart/form-data body, by part name. */
    private fun multipart(r: RecordedRequest): Map<String, ByteArray> {
        val boundary = r.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        if (boundary.isEmpty()) return emptyMap()
        return r.body.readByteArray().toString(Charsets.ISO_8859_1).split("--$boundary").mapNotNull { p ->
            val i = p.indexOf("\r\n\r\n")
            val name = Regex("; name=\"([^\"]*)\"").find(p.substring(0, maxOf(i, 0)))?.groupValues?.get(1)
            if (i < 0 || name == null) null else name to p.substring(i + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun submit(parts: Map<String, ByteArray>): MockResponse {
        fun text(k: String) = parts[k]?.toString(Charsets.UTF_8)?.trim().orEmpty()
        val sid = text("studentId").toIntOrNull() ?: -1
        val e = exam(text("examId").toIntOrNull() ?: -1)
        val res = JSONObject().put("success", false).put("scorePercent", 0).put("gradeLevel", "").put("correctCount", 0)
            .put("wrongCount", 0).put("totalQuestions", 0)
        refusal(sid, e, LocalDateTime.now(), grace = 120)?.let { return json(res.put("error", it)) }
        val answers = JSONObject(text("answers").ifEmpty { "{}" })
        val audio = mutableMapOf<Int, ByteArray>()
        val qs = e!!.getJSONArray("questions").objs()
        val correct = qs.count { q ->
            val id = q.getInt("id")
            val given = answers.opt("question_$id")
            when (q.getString("type")) {
                "voice" -> parts["audio_$id"]?.also { audio[id] = it } != null
                "matching" -> {
                    val key = q.getJSONObject("answer")
                    val m = given as? JSONObject ?: (given as? String)?.let { runCatching { JSONObject(it) }.getOrNull() }
                    m != null && m.length() == key.length() && key.keys().asSequence().all { m.optString(it).trim() == key.getString(it).trim() }
                }
                else -> given != null && given.toString().trim().equals(q.optString("answer").trim(), ignoreCase = true)
            }
        }
        val percent = if (qs.isEmpty()) 0 else correct * 100 / qs.size
        val g = when { percent >= 85 -> "خیلی خوب"; percent >= 70 -> "خوب"; percent >= 50 -> "قابل قبول"; else -> "نیاز به تلاش" }
        res.put("success", true).put("scorePercent", percent).put("gradeLevel", g).put("correctCount", correct)
            .put("wrongCount", qs.size - correct).put("totalQuestions", qs.size)
        data.getJSONArray("results").put(JSONObject(res.toString()).put("studentId", sid).put("examId", e.getInt("id")).apply { remove("success") })
        submissions.add(Submission(sid, e.getInt("id"), answers, audio, res))
        return json(res)
    }

    // ---- files ----
    private fun file(name: String): MockResponse {
        val known = data.getJSONArray("students").objs().flatMap { st ->
            listOf("messages", "materials").flatMap { st.optJSONArray(it)?.objs().orEmpty() }.map { it.optString("filePath") }
        }
        if (name.isEmpty() || name !in known) return MockResponse().setResponseCode(404).setBody("not found")
        val out = ByteArrayOutputStream()
        val type = when (name.substringAfterLast('.').lowercase()) {
            "png", "jpg" -> { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", out); "image/png" }
            "pdf" -> { PDDocument().use { it.addPage(PDPage()); it.save(out) }; "application/pdf" }
            "m4a" -> { out.write(M4A); "audio/mp4" }
            else -> { out.write("فایل نمونه: $name".toByteArray()); "text/plain; charset=utf-8" }
        }
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(out.toByteArray()))
    }

    companion object {
        /** An MP4 'ftyp' box (M4A brand): the bytes a stand-in recording or audio file holds. */
        val M4A = byteArrayOf(0, 0, 0, 24, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte()) +
            "M4A \u0000\u0000\u0000\u0000M4A isom".toByteArray(Charsets.ISO_8859_1)
    }
}
