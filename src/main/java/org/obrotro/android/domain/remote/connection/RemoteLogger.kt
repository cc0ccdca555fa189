/*
 * Three-level logging sink; each call takes a message and optional key-value fields, empty by
 * default.
 */
package org.obrotro.android.domain.remote.connection

interface RemoteLogger {
    fun debug(message: String, fields: Map<String, Any?> = emptyMap())
    fun info(message: String, fields: Map<String, Any?> = emptyMap())
    fun warn(message: String, fields: Map<String, Any?> = emptyMap())
}
