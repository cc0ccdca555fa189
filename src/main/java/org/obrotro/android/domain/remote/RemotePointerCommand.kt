/*
 * Carries one pointer event's type and x/y position, with optional button and action text.
 */
package org.obrotro.android.domain.remote

data class RemotePointerCommand(
    val type: String,
    val x: Float,
    val y: Float,
    val button: String? = null,
    val action: String? = null,
)
