/*
 * Draws one attachment as a pill-shaped chip in a lazy row: it looks up the attachment by index in
 * the list it was built with, then lays out a kind icon, a small gap and the name in one
 * vertically centred row on the card colour.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import org.obrotro.android.domain.remote.AttachmentKind
import org.obrotro.android.domain.remote.TranscriptAttachment

/** Lazy list `itemContent` for the attachment row, via its Composable invoke. */
internal class AttachmentItem(
    private val items: List<TranscriptAttachment>,
    private val colors: WorkColors,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val attachment = items[index]
        // Clipping comes before the background so the colour takes the rounded shape, and 50
        // percent corners give fully round ends. Padding comes after, so it sits inside the
        // coloured area.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(colors.card)
                .padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the Image kind gets the image icon, and every other kind gets the document
            // icon.
            Icon(
                imageVector = if (attachment.kind == AttachmentKind.Image) Icons.Filled.Image else Icons.Filled.Description,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
            )
            Spacer(Modifier.size(4.dp))
            // Long names are cut to one line with an ellipsis, so every chip keeps the same
            // height.
            Text(
                text = attachment.name,
                style = MaterialTheme.typography.labelMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
