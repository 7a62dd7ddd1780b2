/*
 * Declares the Retrofit calls to the school server's PHP endpoints, each path resolved against the
 * base URL of the Retrofit instance that builds this interface. Nearly every call is a GET keyed
 * by the studentId query parameter, and its JSON reply is converted into the declared model or
 * list. All functions are suspend, so they must run from a coroutine, and a non-2xx reply is
 * thrown as an HttpException rather than returned as null.
 */
package com.veltevio.veltevio.network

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
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface SchoolApi {
    /**
     * The LoginRequest is serialized by the configured converter into the POST body.
     */
    @POST("api_login.php")
    suspend fun login(@Body loginData: LoginRequest): StudentResponse// Trả về cục JSON Login

    @GET("api_scores.php")
    suspend fun getScores(@Query("studentId") studentId: Int): List<ScoreResponse>

    @GET("api_student_messages.php")
    suspend fun getTeacherMessages(@Query("studentId") studentId: Int): List<TeacherMessageModel>

    @GET("api_student_absences.php")
    suspend fun getStudentAbsences(@Query("studentId") studentId: Int): List<AbsenceModel>

    @GET("api_student_exams.php")
    suspend fun getStudentExams(@Query("studentId") studentId: Int): List<ExamListItemModel>

    /**
     * Needs both ids, sent in parameter order as query parameters, e.g. ?studentId=5&examId=2.
     */
    @GET("api_exam_questions.php")
    suspend fun getExamQuestions(@Query("studentId") studentId: Int, @Query("examId") examId: Int): ExamPaperModel

    @GET("api_dashboard.php")
    suspend fun getDashboardExtras(@Query("studentId") studentId: Int): DashboardExtrasResponse

    @GET("api_courses.php")
    suspend fun getCourses(@Query("studentId") studentId: Int): List<CourseModel>

    @GET("api_student_parents.php")
    suspend fun getParentInteractions(@Query("studentId") studentId: Int): List<ParentInteractionModel>

    @GET("api_student_assignments.php")
    suspend fun getStudyMaterials(@Query("studentId") studentId: Int): List<StudyMaterialModel>

    @GET("api_student_analysis.php")
    suspend fun getStudentAnalysis(@Query("studentId") studentId: Int): List<AnalysisSubjectModel>

    @GET("api_student_effort.php")
    suspend fun getStudentEffort(@Query("studentId") studentId: Int): EffortDataModel

    @GET("api_student_longterm.php")
    suspend fun getStudentLongterm(@Query("studentId") studentId: Int): List<LongtermSubjectModel>

    /**
     * Unlike the other reads, this returns the body as a String instead of a model, and it calls
     * api_absences.php, not api_student_absences.php.
     */
    @GET("api_absences.php")
    suspend fun getAbsenceCount(
        @Query("studentId") studentId: Int
    ): String

    /**
     * Each named part carries a caller-built RequestBody, with answers holding the answers as JSON
     * text; the unnamed audioFiles parts keep their own headers, and an empty list adds no parts.
     */
    @Multipart
    @POST("api_exam_submit.php")
    suspend fun submitExamAnswers(
        @Part("studentId") studentId: RequestBody,
        @Part("examId") examId: RequestBody,
        @Part("answers") answersJson: RequestBody,
        @Part audioFiles: List<MultipartBody.Part> // Danh sách file âm thanh (có thể RỖNG)
    ): ExamResultModel
}
