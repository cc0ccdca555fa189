package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteSkillOption

/** The skills offered in one scope; [options] is null until they are loaded. */
data class SkillCatalog(val options: List<RemoteSkillOption>? = null)
