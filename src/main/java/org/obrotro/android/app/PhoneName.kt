package org.obrotro.android.app

import android.content.Context
import android.os.Build
import android.provider.Settings
import org.obrotro.android.core.DeviceName

/** The name the user gave this phone, else its model's. */
fun phoneName(context: Context): String? =
    DeviceName.pick(Settings.Global.getString(context.contentResolver, "device_name"), Build.MANUFACTURER, Build.MODEL)
