package org.obrotro.android.ui.work

import androidx.compose.ui.graphics.ImageBitmap
import org.obrotro.android.domain.work.FileContent
import org.obrotro.android.ui.media.imageBitmapFromBytes

/** Decodes [content] into a bitmap. */
internal fun loadBitmap(content: FileContent): ImageBitmap? =
    imageBitmapFromBytes(content.data)
