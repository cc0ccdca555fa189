package org.obrotro.android.domain.work

/** What the composer holds for one session until it is sent. */
data class PromptDraft(
    val text: String = "",
    val attachments: List<PromptAttachment> = emptyList(),
    val skills: List<SkillReference> = emptyList(),
    val model: ModelChoice = ModelChoice(),
) {
    /** With dictated [text] appended, a space apart from what is there. */
    fun adding(text: String): PromptDraft {
        val added = text.trim()
        return when {
            added.isEmpty() -> this
            this.text.isEmpty() || this.text.last().isWhitespace() -> copy(text = this.text + added)
            else -> copy(text = "${this.text} $added")
        }
    }
}
