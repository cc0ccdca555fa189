package org.obrotro.android.ui.work

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.*
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import org.obrotro.android.domain.remote.TranscriptAttachment
import org.obrotro.android.domain.work.SkillReference

/**
 * The user's message at the end of the row: its attachments and [skills] (named by [skillName]) above
 * the text's bubble. The transcript holds no skills; a prompt still being sent shows its own.
 */
@Composable
fun UserBubble(
    text: String,
    attachments: List<TranscriptAttachment>,
    skills: List<SkillReference> = emptyList(),
    skillName: (SkillReference) -> String,
) {
    val colors = MaterialTheme.workColors
    Column(
        Modifier.fillMaxWidth().padding(start = 48.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End,
    ) {
        if (attachments.isNotEmpty()) {
            // Names repeat, so the row goes by position.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                items(attachments.size, contentType = AttachmentContentTypeAt(AttachmentNoContentType, attachments)) {
                    AttachmentItem(attachments, colors)(this, it)
                }
            }
        }
        SkillBadgeRow(skills, skillName)
        if (text.isNotEmpty()) {
            Text(text, Modifier.clip(RoundedCornerShape(18.dp)).background(colors.card).padding(horizontal = 14.dp, vertical = 10.dp))
        }
    }
}
