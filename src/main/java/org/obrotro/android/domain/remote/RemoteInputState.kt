/*
 * Enumerates three remote input states: ready, permission denied, or unsupported.
 */
package org.obrotro.android.domain.remote

enum class RemoteInputState { Ready, PermissionDenied, Unsupported }
