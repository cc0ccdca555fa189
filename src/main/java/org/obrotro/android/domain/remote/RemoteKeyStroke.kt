/*
 * One key press: a code such as KeyA, plus optional shift.
 */
package org.obrotro.android.domain.remote

data class RemoteKeyStroke(val code: String, val shift: Boolean = false)
