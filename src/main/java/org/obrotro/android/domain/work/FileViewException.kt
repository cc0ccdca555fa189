package org.obrotro.android.domain.work

/**
 * A file read failure carrying its [FileViewError] reason; the message is the
 * reason's name.
 */
class FileViewException(val reason: FileViewError) : Exception(reason.name)
