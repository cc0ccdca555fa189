/*
 * Renders one pending prompt attachment as an item in a lazy list. Image attachments show as a
 * 56dp cropped thumbnail decoded from their bytes. Other kinds show as a file icon beside the
 * attachment's name. Both get a small round close button in the top-end corner. The class holds
 * the list, colors and removal callback, and Compose calls invoke with an index that must lie
 * within the list; tapping the button passes that attachment to onRemove.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.AttachmentKind
import org.obrotro.android.domain.work.PromptAttachment
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.chat_remove_attachment
import org.obrotro.android.ui.media.imageBitmapFromBytes

internal class AttachmentItemContent(
    private val items: List<PromptAttachment>,
    private val colors: WorkColors,
    private val onRemove: (PromptAttachment) -> Unit,
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // An index outside the list's bounds throws here.
        val pending = items[index]
        // The label includes the attachment's name, so screen readers say which attachment the
        // button removes.
        val removeContentDescription = stringResource(Res.string.chat_remove_attachment, pending.name)
        Box {
            if (pending.kind == AttachmentKind.Image) {
                // Keyed on the attachment id, so the bytes are decoded once and reused across
                // recompositions; a different id decodes again.
                val thumb = remember(pending.id) { imageBitmapFromBytes(pending.data) }
                Box(
                    Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.card),
                ) {
                    // If decoding returns null, only the empty card-colored 56dp box is shown.
                    thumb?.let {
                        Image(
                            bitmap = it,
                            contentDescription = pending.name,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.size(56.dp),
                        )
                    }
                }
            } else {
                Row(
                    Modifier
                        .height(56.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.card)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // No description is given because the name text beside it already labels the
                    // entry.
                    Icon(Icons.Filled.Description, null, modifier = Modifier.size(18.dp))
                    // A single line, ellipsis and a 140dp width cap stop long names from widening
                    // the row.
                    Text(
                        pending.name,
                        style = MaterialTheme.typography.labelMedium,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.widthIn(max = 140.dp),
                    )
                }
            }
            // Remembered per callback and attachment, so the click lambda keeps the same instance
            // until either changes.
            val removeOnClick = remember(onRemove, pending) { { onRemove(pending) } }
            // Remembered per label for the same reason: the semantics block is rebuilt only when
            // the description text changes.
            val removeDescription: SemanticsPropertyReceiver.() -> Unit = remember(removeContentDescription) {
                { contentDescription = removeContentDescription }
            }
            // Declared after the thumbnail or name entry so it draws on top, aligned to the outer
            // Box's top-end corner.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(2.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(colors.pill.copy(alpha = 0.75f))
                    .clickable(onClick = removeOnClick)
                    .semantics(properties = removeDescription),
                contentAlignment = Alignment.Center,
            ) {
                // No description here, because the enclosing Box's semantics already provide the
                // label.
                Icon(Icons.Filled.Close, null, tint = colors.pillInk, modifier = Modifier.size(12.dp))
            }
        }
    }
}
