package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.link.LinkOfflineException
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode

/**
 * Why a file preview read produced nothing.
 */
enum class FileViewError {
    UnsupportedDesktop,

    /** No live path to the desktop, or the request timed out or was closed. */
    Offline,

    Forbidden,

    NotFound,

    TooLarge,

    NotAFile,

    /** Any other read failure. */
    Failed,
    ;

    /** Offline and Failed are worth a retry. */
    val retryable: Boolean
        get() = this == Offline || this == Failed

    companion object {
        /**
         * Maps the error a read call failed with onto a reason.
         */
        fun from(error: Throwable): FileViewError = when (error) {
            is FileViewException -> error.reason
            is LinkOfflineException -> Offline
            is RemoteRequestException ->
                when (error.remoteError.code) {
                    RemoteErrorCode.Forbidden -> Forbidden
                    RemoteErrorCode.NotFound -> NotFound
                    RemoteErrorCode.TooLarge -> TooLarge
                    RemoteErrorCode.TransportClosed,
                    RemoteErrorCode.RequestTimeout -> Offline
                    else -> Failed
                }
            else -> Failed
        }
    }
}
