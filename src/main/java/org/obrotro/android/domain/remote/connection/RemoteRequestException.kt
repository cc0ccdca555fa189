/*
 * Carries a RemoteError as an exception, reusing its message as the exception message.
 */
package org.obrotro.android.domain.remote.connection

import org.obrotro.android.domain.remote.protocol.RemoteError

class RemoteRequestException(val remoteError: RemoteError) : IllegalStateException(remoteError.message)
