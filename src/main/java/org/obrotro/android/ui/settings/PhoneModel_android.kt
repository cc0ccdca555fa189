package org.obrotro.android.ui.settings

import android.os.Build
import org.obrotro.android.core.DeviceName

/** This device's model name, picked from its manufacturer and model. */
fun phoneModel(): String? = DeviceName.pick(null, Build.MANUFACTURER, Build.MODEL)
