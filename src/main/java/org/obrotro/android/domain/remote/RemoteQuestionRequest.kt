/*
 * Serializable payload pairing a request id with its list of question items.
 */
package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteQuestionRequest(
    val requestId: String,
    val questions: List<RemoteQuestionItem>,
)
