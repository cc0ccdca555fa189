package org.obrotro.android.ui.design

import androidx.compose.animation.animateContentSize
import androidx.compose.ui.Modifier

/** Animates size changes of the content with the [ObrotroMotion.snappy] spring. */
fun Modifier.springContentSize(): Modifier = animateContentSize(ObrotroMotion.snappy())
