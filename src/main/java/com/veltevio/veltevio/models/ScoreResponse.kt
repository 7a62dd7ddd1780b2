/*
 * Raw score row as Gson parses it from the server, with every field nullable so callers must
 * handle absent values.
 */
package com.veltevio.veltevio.models

import com.google.gson.annotations.SerializedName

/**
 * Each field accepts several key spellings through alternate names. If more than one of them
 * appears in the same object, Gson keeps the value read last.
 */
data class ScoreResponse(
    @SerializedName(value = "SubjectName", alternate = ["subjectName", "subject"]) val SubjectName: String?,
    @SerializedName(value = "TopicName", alternate = ["topicName", "topic"]) val TopicName: String?,

    // this will get the word from whichever column has it
    @SerializedName(value = "ScoreLevel", alternate = ["scoreLevel", "level", "score"]) val ScoreLevel: String?,

    @SerializedName(value = "ScoreDate", alternate = ["scoreDate", "date"]) val ScoreDate: String?,
    @SerializedName(value = "ScoreDescription", alternate = ["scoreDescription", "description", "desc"]) val ScoreDescription: String?,

    // capture the final grade too
    @SerializedName(value = "FinalGrade", alternate = ["finalGrade", "grade"]) val FinalGrade: String?
)
