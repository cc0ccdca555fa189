package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteModelOption

/** A dropdown section: provider header + its models. */
data class ModelGroup(val provider: String, val models: List<RemoteModelOption>)
