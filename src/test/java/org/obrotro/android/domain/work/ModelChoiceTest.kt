/*
 * Checks ModelChoice against fixed options in which provider A offers m1 (low, high) and m3 (low),
 * while B offers m2 with no levels. available keeps a saved choice or trims it, picking carries a
 * level over to another model, and groups collects the options by provider.
 */
package org.obrotro.android.domain.work

import org.junit.Assert.assertEquals
import org.junit.Test
import org.obrotro.android.domain.remote.RemoteModelOption

/** How a saved model choice meets the fetched model options. */
class ModelChoiceTest {
    private fun option(key: String, provider: String, vararg levels: String) =
        RemoteModelOption(key, key, provider, levels.toList(), supportsImage = false)

    private val options = listOf(option("m1", "A", "low", "high"), option("m2", "B"), option("m3", "A", "low"))

    @Test
    fun availableDropsWhatTheOptionsNoLongerOffer() {
        val choice = ModelChoice("m1", "high")
        // An empty options list leaves the choice untouched.
        assertEquals(choice, choice.available(emptyList()))
        assertEquals(choice, choice.available(options))
        // m3 has no "high", so only the level is dropped; a model no longer offered clears both.
        assertEquals(ModelChoice("m3"), ModelChoice("m3", "high").available(options))
        assertEquals(ModelChoice(), ModelChoice("gone", "low").available(options))
    }

    @Test
    fun pickingKeepsTheLevelOnlyWhereTheNewModelSupportsIt() {
        assertEquals(ModelChoice("m3", "low"), ModelChoice("m1", "low").picking("m3", options))
        assertEquals(ModelChoice("m2"), ModelChoice("m1", "low").picking("m2", options))
    }

    @Test
    fun groupsFoldScatteredProvidersIntoTheirFirstPlace() {
        // A first appears at index 0, so m3 at index 2 joins that group, which stays ahead of B.
        assertEquals(
            listOf(ModelGroup("A", listOf(options[0], options[2])), ModelGroup("B", listOf(options[1]))),
            ModelChoice.groups(options),
        )
    }
}
