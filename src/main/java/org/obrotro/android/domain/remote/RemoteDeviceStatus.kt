package org.obrotro.android.domain.remote

/** Live status of the desktop Obrotro is remotely controlling */
data class RemoteDeviceStatus(
    val deviceName: String,
    val osLabel: String?,
    val lanEndpoints: List<String>,
    val relayEnabled: Boolean,
    val runningSessionCount: Int,
    val desktopControl: Boolean? = null,
    val relayBaseUrl: String? = null,
    val screen: Boolean = false,
    val fileRead: Boolean = false,
)
