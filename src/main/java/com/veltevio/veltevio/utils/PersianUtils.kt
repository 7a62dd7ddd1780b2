package com.veltevio.veltevio.utils

import android.content.Context

fun Context.showPersianToast(message: String) {}
fun String.toPersianDigits(): String = TODO()
fun statusColorFor(status: String): Int = TODO()
