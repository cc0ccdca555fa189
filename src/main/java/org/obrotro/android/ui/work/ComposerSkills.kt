package org.obrotro.android.ui.work

import org.obrotro.android.domain.work.SkillCatalog
import org.obrotro.android.domain.work.SkillReference

/**
 * The composer's view of the skills it offers.
 *
 * [onLoad] asks for the catalog to be loaded. [displayName] titles a chip for a skill
 * reference, by default with the reference's name.
 */
class ComposerSkills(
    val catalog: SkillCatalog,
    val onLoad: () -> Unit,
    val displayName: (SkillReference) -> String = { it.name },
)
