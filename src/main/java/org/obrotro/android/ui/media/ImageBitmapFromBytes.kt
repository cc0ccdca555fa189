package org.obrotro.android.ui.media

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** Decodes an encoded image (PNG, JPEG, WebP…); null when the bytes are no image Android can read. */
fun imageBitmapFromBytes(data: ByteArray): ImageBitmap? =
    BitmapFactory.decodeByteArray(data, 0, data.size)?.asImageBitmap()
