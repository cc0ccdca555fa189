package org.obrotro.android.domain.work

import kotlinx.serialization.Serializable

/** A skill picked for a prompt, by the desktop's [kind] and [name]. */
@Serializable
data class SkillReference(val kind: String, val name: String) {
    /** The desktop names a skill option `kind:name`. */
    val id: String get() = "$kind:$name"
}
