package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kinds of [RemoteError]. */
@Serializable
enum class RemoteErrorCode {
    @SerialName("bad_request") BadRequest,
    @SerialName("unsupported") Unsupported,
    @SerialName("forbidden") Forbidden,
    @SerialName("not_found") NotFound,
    @SerialName("too_large") TooLarge,
    /** The file changed under a read pinned to its earlier state. */
    @SerialName("file_changed") FileChanged,
    @SerialName("internal") Internal,
    /** Raised on the phone: the transport ended before the answer came. */
    @SerialName("transport_closed") TransportClosed,
    /** Raised on the phone: no answer within the request timeout. */
    @SerialName("request_timeout") RequestTimeout,
    /** The desktop does not know this phone (any more). */
    @SerialName("unknown_pairing") UnknownPairing,
    /** The desktop's user declined the phone. */
    @SerialName("rejected") Rejected,
    /** The invite this phone brought is used up or wrong. */
    @SerialName("unauthorized") Unauthorized,
}
