package org.obrotro.android.app

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** The short tick that tells a turn has ended. */
object TurnEndHaptics {
    fun play(context: Context) {
        @Suppress("DEPRECATION") // VibratorManager needs API 31; the app starts at 26.
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
