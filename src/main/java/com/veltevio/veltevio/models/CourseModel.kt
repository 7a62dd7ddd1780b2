/*
 * Pairs a subject name with a teacher name that may be null.
 */
package com.veltevio.veltevio.models

data class CourseModel(
    val subjectName: String,
    val teacherName: String?
)
