package org.obrotro.android.domain.remote

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One answered question: the asked question + the chosen answer(s). */
data class RemoteQuestionAnswer(
    /** The question text that was asked. */
    val question: String,
    /** The selected answer(s). */
    val answers: List<String>,
) {
    /** JSON form with `question` and `answers`. */
    fun toJson(): JsonObject = buildJsonObject {
        put("question", question)
        // Answers stay in list order, and an empty list still writes "answers": []. For example,
        // answers A and B give ["A","B"].
        put("answers", buildJsonArray { answers.forEach { add(JsonPrimitive(it)) } })
    }
}
