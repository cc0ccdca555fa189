package org.obrotro.android.domain.remote.link

/** Diagnostics reported by the linked desktop: OS label, CPU and RAM. */
data class DesktopDiagnostics(
    val osLabel: String?,
    val cpu: String?,
    val ram: String?,
)
