/*
 * Holds a file's raw bytes with its MIME type and modification time.
 */
package org.obrotro.android.domain.work

class FileContent(val data: ByteArray, val mimeType: String, val modifiedAt: Double)
