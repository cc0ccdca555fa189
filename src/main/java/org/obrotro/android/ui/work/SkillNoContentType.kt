package org.obrotro.android.ui.work

/** Default lazy list `contentType` for the skill row: every item gets null. */
internal object SkillNoContentType : Function1<Any?, Nothing?> {
    /**
     * Returning null puts every item in one content type, so compositions are reused freely.
     */
    override fun invoke(ignored: Any?): Nothing? = null
}
