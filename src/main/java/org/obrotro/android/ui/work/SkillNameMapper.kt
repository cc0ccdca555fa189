/*
 * Wraps state.skillName as a bound function from SkillReference to String.
 */
package org.obrotro.android.ui.work

import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.domain.work.SkillReference

internal fun skillNameMapper(state: MirrorState): (SkillReference) -> String = state::skillName
