/*
 * Wraps a Retrofit `SchoolApi` client so that every public call returns a plain value rather than
 * throwing. One client is built in `init` and shared by all methods. Most calls go through
 * `retryRequest`, and whatever exception survives it is logged and turned into an empty list,
 * `null` or zero. `login` instead returns a pair of student and error text, mapping HTTP codes and
 * message fragments to user-facing text, including a force-update marker. `submitExamAnswers`
 * turns a JSON answer map into a multipart upload, attaching audio recordings found on disk.
 */
package com.veltevio.veltevio.network

import android.util.Log
import com.veltevio.veltevio.models.AbsenceModel
import com.veltevio.veltevio.models.AnalysisSubjectModel
import com.veltevio.veltevio.models.CourseModel
import com.veltevio.veltevio.models.DashboardExtrasResponse
import com.veltevio.veltevio.models.EffortDataModel
import com.veltevio.veltevio.models.ExamListItemModel
import com.veltevio.veltevio.models.ExamPaperModel
import com.veltevio.veltevio.models.ExamResultModel
import com.veltevio.veltevio.models.LongtermSubjectModel
import com.veltevio.veltevio.models.ParentInteractionModel
import com.veltevio.veltevio.models.ScoreResponse
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.models.StudyMaterialModel
import com.veltevio.veltevio.models.TeacherMessageModel
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiService {
    /**
     * Created once in `init` and reused by every method, so all requests share the same
     * `OkHttpClient` connection pool and timeouts.
     */
    private val api: SchoolApi

    init {
        // Each phase (connect, read, write) may take up to 60 seconds. With `retryRequest`'s three
        // attempts and two 1-second pauses, a call to an unresponsive server can block for several
        // minutes before its method gives up.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // The base URL can be overridden through the `veltevio.baseUrl` system property. Retrofit
        // rejects a base URL that does not end in a slash, so an override must keep the trailing
        // `/`.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("veltevio.baseUrl", "https://school-portal.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(SchoolApi::class.java)
    }

    /**
     * On success the pair is (student, `null`); on failure it is (`null`, message). A caller must
     * therefore check the second element, or the first for `null`, to tell which case occurred.
     */
    suspend fun login(nationalId: String, password: String): Pair<StudentResponse?, String?> {
        return try {
            val request = LoginRequest(nationalId, password)
            retryRequest { api.login(request) } to null
        } catch (e: Exception) {
            val error = when {
                // 426 carries the update link; the caller splits on '|'
                e is HttpException && e.code() == 426 -> {
                    // The error body can be read only once, so it is read here straight into a
                    // string. If it is missing or not valid JSON, the link falls back to empty,
                    // giving just `force_update_required|`.
                    val errBody = e.response()?.errorBody()?.string()
                    val url = if (errBody != null) {
                        try { JSONObject(errBody).optString("update_url", "") } catch (ex: Exception) { "" }
                    } else ""
                    "force_update_required|$url"
                }
                // These cases are checked top to bottom and the first match wins. For example, a
                // message containing both `SSL` and `timeout` produces the SSL text, and any
                // exception matching none of them falls through to the generic server message with
                // its localized text.
                e is HttpException && (e.code() == 401 || e.code() == 404) -> "اطلاعات وارد شده اشتباه است"
                e.message?.contains("Unable to resolve host") == true -> "خطای اینترنت: لطفاً اتصال اینترنت را بررسی کنید"
                e.message?.contains("SSL") == true -> "خطای امنیتی SSL"
                e.message?.contains("timeout") == true -> "خطای زمان‌بندی: سرور پاسخ نمی‌دهد"
                else -> "خطای سرور: ${e.localizedMessage}"
            }
            null to error
        }
    }

    suspend fun getScores(studentId: Int): List<ScoreResponse> {
        return try {
            // Once all retries fail, the error is logged and an empty list is returned. Callers
            // see the same result for "no scores" and "request failed"; the other list getters
            // below follow the same pattern.
            retryRequest { api.getScores(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetScores Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getStudentAnalysis(studentId: Int): List<AnalysisSubjectModel> {
        return try {
            retryRequest { api.getStudentAnalysis(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetStudentAnalysis Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getAbsenceCount(studentId: Int): Int {
        return try {
            // This call is the only one made without `retryRequest`, so it gets a single attempt.
            // The server answers with a string: a non-numeric reply and a failed request both
            // yield 0, which makes them indistinguishable from a real count of zero.
            val res = api.getAbsenceCount(studentId)
            res.toIntOrNull() ?: 0
        } catch (e: Exception) {
            Log.e("API", "GetAbsenceCount Error: ${e.message}")
            0
        }
    }

    suspend fun getStudyMaterials(studentId: Int): List<StudyMaterialModel> {
        return try {
            retryRequest { api.getStudyMaterials(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetStudyMaterials Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getDashboardExtras(studentId: Int): DashboardExtrasResponse? {
        return try {
            // Returns `null` after exhausting retries, so callers must treat `null` as "could not
            // load" rather than "no extras".
            retryRequest { api.getDashboardExtras(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetDashboardExtras Error: ${e.message}")
            null
        }
    }

    suspend fun getCourses(studentId: Int): List<CourseModel> {
        return try {
            retryRequest { api.getCourses(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetCourses Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getStudentAbsences(studentId: Int): List<AbsenceModel> {
        return try {
            retryRequest { api.getStudentAbsences(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetStudentAbsences Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getParentInteractions(studentId: Int): List<ParentInteractionModel> {
        return try {
            retryRequest { api.getParentInteractions(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetParentInteractions Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getStudentEffort(studentId: Int): EffortDataModel? {
        return try {
            retryRequest { api.getStudentEffort(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetStudentEffort Error: ${e.message}")
            null
        }
    }

    suspend fun getTeacherMessages(studentId: Int): List<TeacherMessageModel> {
        return try {
            retryRequest { api.getTeacherMessages(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetTeacherMessages Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getStudentLongterm(studentId: Int): List<LongtermSubjectModel> {
        return try {
            retryRequest { api.getStudentLongterm(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetStudentLongterm Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getStudentExams(studentId: Int): List<ExamListItemModel> {
        return try {
            retryRequest { api.getStudentExams(studentId) }
        } catch (e: Exception) {
            Log.e("API", "GetStudentExams Error: ${e.message}")
            emptyList()
        }
    }

    suspend fun getExamQuestions(studentId: Int, examId: Int): ExamPaperModel? {
        return try {
            retryRequest { api.getExamQuestions(studentId, examId) }
        } catch (e: Exception) {
            Log.e("API", "GetExamQuestions Error: ${e.message}")
            null
        }
    }

    suspend fun submitExamAnswers(studentId: Int, examId: Int, answersJson: String): ExamResultModel? {
        return try {
            // A malformed `answersJson` throws `JSONException` here, and the outer catch turns it
            // into a `null` result without contacting the server.
            val jsonObj = org.json.JSONObject(answersJson)
            val audioFiles = mutableListOf<MultipartBody.Part>()
            val finalAnswers = org.json.JSONObject()

            // Answers pointing at existing .m4a files are uploaded as parts and replaced by a marker
            val keys = jsonObj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObj.get(key)
                if (value is String && value.endsWith(".m4a")) {
                    val file = java.io.File(value)
                    if (file.exists()) {
                        val reqFile = okhttp3.RequestBody.create(okhttp3.MediaType.parse("audio/mp4"), file)
                        // The part name is the key with `question_` removed. For example,
                        // `question_12` becomes `audio_12`, while a key without that prefix, such
                        // as `q5`, becomes `audio_q5`.
                        val part = MultipartBody.Part.createFormData("audio_${key.replace("question_", "")}", file.name, reqFile)
                        audioFiles.add(part)
                        finalAnswers.put(key, "audio_attached")
                    } else {
                        // A path ending in `.m4a` that does not exist on disk is sent unchanged as
                        // the text answer, with no audio part.
                        finalAnswers.put(key, value)
                    }
                } else {
                    finalAnswers.put(key, value)
                }
            }

            // Student id, exam id and the rewritten answers are sent as separate `text/plain`
            // parts alongside the audio list. They are built once and reused on every retry.
            val sIdBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), studentId.toString())
            val eIdBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), examId.toString())
            val ansBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), finalAnswers.toString())

            retryRequest { api.submitExamAnswers(sIdBody, eIdBody, ansBody, audioFiles) }
        } catch (e: Exception) {
            Log.e("API", "SubmitExamAnswers Error: ${e.message}")
            null
        }
    }

    // Retries failed calls with a fixed delay; 401, 404 and 426 are rethrown at once
    private suspend fun <T> retryRequest(
        times: Int = 3,
        initialDelay: Long = 1000,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay
        // With the default of three attempts, the loop runs two tries, each followed by a 1000 ms
        // pause on failure. The third try below is outside the `catch`, so its exception reaches
        // the caller. A `times` of 1 or less skips the loop and makes a single attempt.
        repeat(times - 1) { index ->
            try {
                return block()
            } catch (e: Exception) {
                // These statuses will not change on retry, so they skip the delay. `login` relies
                // on 401, 404 and 426 reaching its own `when`.
                if (e is HttpException && (e.code() == 401 || e.code() == 404 || e.code() == 426)) throw e
                Log.w("API", "Request failed, retrying... (${index + 1}/$times)")
            }
            kotlinx.coroutines.delay(currentDelay)
        }
        // A successful attempt inside the loop returns from the whole function via the non-local
        // `return`, so this line runs only after the earlier attempts have all failed.
        return block()
    }
}
