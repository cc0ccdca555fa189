/*
 * Builds name-keyed lookup tables for each resource kind. Each table is filled once, on first
 * read, by passing a fresh mutable map to that kind's collector functions. The tables are exposed
 * as read-only Map, and the string-array and font tables stay empty because nothing fills them.
 */
@file:OptIn(InternalResourceApi::class)

package org.obrotro.android.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().also { map -> _collectCommonMainDrawable0Resources(map) }
}

internal val Res.allStringResources: Map<String, StringResource> by lazy {
    // The three collectors write into one map in order, so a key put twice keeps the value from
    // the later call.
    mutableMapOf<String, StringResource>().also { map -> _collectCommonMainString0Resources(map); _collectCommonMainString1Resources(map); _collectCommonMainString2Resources(map) }
}

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>()
}

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().also { map -> _collectCommonMainPlurals0Resources(map) }
}

internal val Res.allFontResources: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>()
}
