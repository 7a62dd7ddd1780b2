package com.veltevio.veltevio.ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.veltevio.veltevio.models.*

@Composable
fun CoursesTab(courses: List<CourseModel>) {}

@Composable
internal fun CoursesHeader(totalCourses: Int, teachersCount: Int, withoutTeacher: Int) {}

@Composable
internal fun CourseCard(course: CourseModel, index: Int) {}
