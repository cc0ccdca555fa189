package org.obrotro.android.domain.work

/** What another app shared into this one; [unreadable] counts the files that could not be read. */
data class IncomingShare(
    val text: String,
    val attachments: List<PromptAttachment>,
    val unreadable: Int,
)
