package org.obrotro.android.domain.work

import kotlinx.serialization.Serializable
import org.obrotro.android.domain.remote.RemoteModelOption

/**
 * A model selection: which model to run and at what thinking level.
 * Thinking levels are stored as plain strings.
 */
@Serializable data class ModelChoice(
    val modelKey: String? = null,
    val thinkingLevel: String? = null,
) {
    /** Supported thinking levels for this choice's model. */
    fun levels(options: List<RemoteModelOption>): List<String> =
        modelKey?.let { key -> options.firstOrNull { it.key == key } }?.thinkingLevels.orEmpty()

    /**
     * Validates this choice against the fetched options. Empty options
     * means "not fetched yet" and leaves everything untouched. Options
     * that do not contain the selected key clear the choice back to the
     * default; a present key whose saved level is no longer valid for
     * that model clears only the level, keeping the model selection.
     */
    fun available(options: List<RemoteModelOption>): ModelChoice {
        // With no model selected the choice is returned as is, and any level it carries goes
        // unchecked.
        val key = modelKey ?: return this
        if (options.isEmpty()) return this
        // ModelChoice() drops the level along with the key.
        if (options.none { it.key == key }) return ModelChoice()
        val level = thinkingLevel
        return if (level != null && level !in levels(options)) copy(thinkingLevel = null) else this
    }

    /**
     * Applies a newly picked model: the saved thinking level survives
     * while the new model supports it and is cleared otherwise.
     */
    fun picking(
        modelKey: String?,
        options: List<RemoteModelOption>,
    ): ModelChoice {
        // Levels are checked on next, not this, since the new key decides support. A null key
        // matches no model, so any saved level is cleared.
        val next = copy(modelKey = modelKey)
        val level = thinkingLevel ?: return next
        return if (level in next.levels(options)) next else next.copy(thinkingLevel = null)
    }

    /**
     * shownLevel keeps the level when model is null. groups places each provider at its first
     * appearance and folds later scattered entries into that group.
     */
    companion object {
        /**
         * The level to display: the explicit pick, but blank when its
         * model supports no thinking levels at all.
         */
        fun shownLevel(
            level: String?,
            model: RemoteModelOption?,
        ) = level.takeUnless { model?.thinkingLevels?.isEmpty() == true }

        /**
         * Groups the options by provider, preserving the incoming order
         * both of the providers and of the models inside each group.
         */
        fun groups(options: List<RemoteModelOption>): List<ModelGroup> =
            options.groupBy { it.provider }.map { (provider, models) ->
                ModelGroup(
                    provider,
                    models,
                )
            }
    }
}
