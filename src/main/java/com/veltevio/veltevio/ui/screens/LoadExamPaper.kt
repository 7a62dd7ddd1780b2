/*
 * Fetches one exam's question paper for a student and either publishes it to shared Compose state
 * or shows a long toast explaining why it can't. Callers invoke the object as a suspend function:
 * it raises the loading flag, awaits the API, lowers the flag, then checks for a null result, a
 * server error code and an empty question list, in that order.
 */
package com.veltevio.veltevio.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.veltevio.veltevio.models.ExamListItemModel
import com.veltevio.veltevio.models.ExamPaperModel
import com.veltevio.veltevio.models.StudentResponse
import com.veltevio.veltevio.network.ApiService
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the full question paper for [clickedExam] and sets activeExamPaper,
 * toggling isLoadingExam around the request.
 */
internal class LoadExamPaper(
    private val api: ApiService,
    private val student: StudentResponse,
    private val clickedExam: ExamListItemModel,
    private val context: Context,
    private val isLoadingExam: MutableState<Boolean>,
    private val activeExamPaper: MutableState<ExamPaperModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isLoadingExam.value = true
        val paper = api.getExamQuestions(student.id, clickedExam.id)
        // The flag is cleared before any branch, so every returned result ends the loading state;
        // if the call throws, it stays true.
        isLoadingExam.value = false
        // The null-result message points to the internet connection.
        if (paper == null) {
            Toast.makeText(context, "خطا در بارگذاری سوالات آزمون — اینترنت را بررسی کنید", Toast.LENGTH_LONG).show()
        } else if (paper.error != null) {
            // Each known server error code, such as "already_taken", maps to its own message; any
            // other code gets the generic one.
            val msg = when (paper.error) {
                "already_taken"      -> "شما قبلاً در این آزمون شرکت کرده‌اید."
                "time_window_closed" -> "مهلت ورود به این آزمون به پایان رسیده است."
                "not_started_yet"    -> "آزمون هنوز طبق ساعت سرور شروع نشده — چند لحظه صبر کنید."
                "exam_not_found"     -> "این آزمون یافت نشد."
                "student_not_found"  -> "خطا در شناسایی دانش‌آموز."
                else                 -> "امکان شرکت در این آزمون در حال حاضر وجود ندارد."
            }
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        } else if (paper.questions.isEmpty()) {
            Toast.makeText(context, "هنوز سوالی برای این آزمون ثبت نشده است", Toast.LENGTH_LONG).show()
        } else {
            // Only a paper with no error and at least one question is published.
            activeExamPaper.value = paper
        }
    }
}
