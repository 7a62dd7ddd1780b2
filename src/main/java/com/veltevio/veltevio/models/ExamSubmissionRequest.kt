package com.veltevio.veltevio.models

// Modelo para enviar las respuestas de un examen
data class ExamSubmissionRequest(
    val studentId: Int,
    val examId: Int,
    val answers: Map<String, Any> // {"1": "B", "2": "True", "3": "The", "4": "Green", "5": ["Square", "Red"]}
)
