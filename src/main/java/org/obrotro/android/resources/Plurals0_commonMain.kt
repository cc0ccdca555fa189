/*
 * Declares ten plural string resources. Each is built lazily on first read and has two entries:
 * one for the zh-CN locale and one qualifier-free default. Both entries point into packed .cvr
 * files under the shared prefix. Each entry gives a byte offset and a length inside its file, so
 * many strings share one file. The collector at the end reads every property, which forces all ten
 * to be built, and stores each under its short key.
 */
package org.obrotro.android.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem

/**
 * The same path prefix that Res uses for reads. It is private to this file, so other files can
 * declare their own MD without a clash.
 */
private const val MD: String = "composeResources/org.obrotro.android.resources/"

/**
 * The entry with LanguageQualifier("zh") and RegionQualifier("CN") serves that locale, and the
 * empty qualifier set is the fallback for all other locales. Offsets run through each file in
 * declaration order: here the zh-CN entry takes 45 bytes from offset 10, ending at 55, and the
 * next zh-CN entry starts at 56.
 */
public val Res.plurals.board_more: PluralStringResource by lazy {
      PluralStringResource("plurals:board_more", "board_more", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 54),
      )
    )
  }

/**
 * The default entry starts at 65, just past the 10 + 54 = 64 bytes used by the default board_more
 * entry, so the entries in each file keep the same order.
 */
public val Res.plurals.chat_attach_too_many: PluralStringResource by lazy {
      PluralStringResource("plurals:chat_attach_too_many", "chat_attach_too_many", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 56, 83),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 65, 128),
      )
    )
  }

/**
 * The default text is 91 bytes against 62 bytes for zh-CN, so the two files fall out of step. The
 * same key can sit at different offsets in each file, here 194 and 140.
 */
public val Res.plurals.chat_steps_done: PluralStringResource by lazy {
      PluralStringResource("plurals:chat_steps_done", "chat_steps_done", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 140, 62),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 194, 91),
      )
    )
  }

public val Res.plurals.days_ago: PluralStringResource by lazy {
      PluralStringResource("plurals:days_ago", "days_ago", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 203, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 286, 64),
      )
    )
  }

public val Res.plurals.home_session_count: PluralStringResource by lazy {
      PluralStringResource("plurals:home_session_count", "home_session_count", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 243, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 351, 74),
      )
    )
  }

public val Res.plurals.hours_ago: PluralStringResource by lazy {
      PluralStringResource("plurals:hours_ago", "hours_ago", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 297, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 426, 69),
      )
    )
  }

public val Res.plurals.link_reconnecting: PluralStringResource by lazy {
      PluralStringResource("plurals:link_reconnecting", "link_reconnecting", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 342, 80),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 496, 109),
      )
    )
  }

public val Res.plurals.minutes_ago: PluralStringResource by lazy {
      PluralStringResource("plurals:minutes_ago", "minutes_ago", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 423, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 606, 63),
      )
    )
  }

public val Res.plurals.notify_summary: PluralStringResource by lazy {
      PluralStringResource("plurals:notify_summary", "notify_summary", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 470, 65),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 670, 94),
      )
    )
  }

/**
 * This is the last and largest entry in both files: 160 bytes for zh-CN and 293 bytes for the
 * default.
 */
public val Res.plurals.share_skipped: PluralStringResource by lazy {
      PluralStringResource("plurals:share_skipped", "share_skipped", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 536, 160),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 765, 293),
      )
    )
  }

/**
 * Reading each property here triggers its lazy initializer, so calling this builds all ten
 * resources at once. A key put twice would replace the earlier value.
 */
@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("board_more", Res.plurals.board_more)
  map.put("chat_attach_too_many", Res.plurals.chat_attach_too_many)
  map.put("chat_steps_done", Res.plurals.chat_steps_done)
  map.put("days_ago", Res.plurals.days_ago)
  map.put("home_session_count", Res.plurals.home_session_count)
  map.put("hours_ago", Res.plurals.hours_ago)
  map.put("link_reconnecting", Res.plurals.link_reconnecting)
  map.put("minutes_ago", Res.plurals.minutes_ago)
  map.put("notify_summary", Res.plurals.notify_summary)
  map.put("share_skipped", Res.plurals.share_skipped)
}
