/*
 * Declares the lazily built string resources of this package for Compose Multiplatform. Each one
 * points into two value files, one qualified for Chinese in China (language zh, region CN) and one
 * default with no qualifiers. Every property on Res.string builds a StringResource whose id is its
 * key with a "string:" prefix. Its two items give the file path, byte offset and byte length where
 * the text is stored. Nothing is read from disk here; the resource runtime picks the item that
 * fits the current environment and reads that slice when text is requested. The function at the
 * end registers every property under its bare key in a map the caller supplies.
 */
package org.obrotro.android.resources

import kotlin.collections.setOf
import kotlin.lazy
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Common path prefix for both value files. For example, the default item resolves to
 * composeResources/org.obrotro.android.resources/values/strings.commonMain.cvr. Changing it moves
 * every item in this file at once, so it has to match where the packaged files actually sit.
 */
private const val MD = "composeResources/org.obrotro.android.resources/"

/**
 * Built once on first access through lazy, which is synchronized by default, so concurrent first
 * reads share one instance. The zh-CN item covers bytes 5944 up to 5944 + 27 = 5971 (exclusive).
 * The empty qualifier set marks the fallback used when no qualified item fits; its slice runs from
 * 6318 to 6349.
 */
internal val Res.string.files_retry: StringResource by lazy {
      StringResource("string:files_retry", "files_retry", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5944, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6318, 31),
      ))
    }

/**
 * The zh-CN slice begins at 5972, one byte after files_retry ends at 5971. The default slice
 * likewise starts at 6350, right after 6318 + 31 = 6349. In both files the entries sit back to
 * back with a single byte between them.
 */
internal val Res.string.files_root: StringResource by lazy {
      StringResource("string:files_root", "files_root", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5972, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6350, 38),
      ))
    }

/**
 * Both items are 72 bytes long, yet the offsets differ (6007 against 6389) because each file has
 * its own preceding content. An offset only has meaning within its own file.
 */
internal val Res.string.files_rows_shown: StringResource by lazy {
      StringResource("string:files_rows_shown", "files_rows_shown", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6007, 72),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6389, 72),
      ))
    }

/**
 * Sizes count stored bytes in the file, not characters of the displayed text. Both items here span
 * 27 bytes, covering 6080–6106 and 6462–6488.
 */
internal val Res.string.files_share: StringResource by lazy {
      StringResource("string:files_share", "files_share", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6080, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6462, 27),
      ))
    }

/**
 * The zh-CN entry (57 bytes) is larger than the default one (53), so each size has to match its
 * own file. 6108 + 57 = 6165 leads to files_title at 6166.
 */
internal val Res.string.files_sheet_empty: StringResource by lazy {
      StringResource("string:files_sheet_empty", "files_sheet_empty", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6108, 57),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6490, 53),
      ))
    }

/**
 * The id adds the "string:" prefix to the bare key, and the bare key is the same one used in the
 * map registration below. Keeping them equal means lookup by name and access through this property
 * return the same resource.
 */
internal val Res.string.files_title: StringResource by lazy {
      StringResource("string:files_title", "files_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6166, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6544, 27),
      ))
    }

/**
 * The zh-CN slice ends at 6194 + 69 = 6263 and the default slice at 6572 + 73 = 6645. Each ends
 * one byte before half_hour_ago starts in its file.
 */
internal val Res.string.files_updated: StringResource by lazy {
      StringResource("string:files_updated", "files_updated", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6194, 69),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6572, 73),
      ))
    }

/**
 * Where a declaration appears in this file has no effect on lookup; only the path, offset and size
 * matter. The zh-CN offset 6264 equals files_updated's 6194 + 69 + 1.
 */
internal val Res.string.half_hour_ago: StringResource by lazy {
      StringResource("string:half_hour_ago", "half_hour_ago", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6264, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6646, 45),
      ))
    }

/**
 * The property is internal, so only this module can use it directly. Once resolved, it reads bytes
 * 6692–6732 of the default file or bytes 6302–6342 of the zh-CN file.
 */
internal val Res.string.home_all_sessions: StringResource by lazy {
      StringResource("string:home_all_sessions", "home_all_sessions", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6302, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6692, 41),
      ))
    }

/**
 * The zh-CN item is 45 bytes and the default item 53. The ends, 6344 + 45 = 6389 and 6734 + 53 =
 * 6787, place home_filter_status at 6390 and 6788.
 */
internal val Res.string.home_connect_computer: StringResource by lazy {
      StringResource("string:home_connect_computer", "home_connect_computer", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6344, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6734, 53),
      ))
    }

/**
 * The zh-CN slice ends at 6390 + 34 = 6424. The bytes from 6425 on belong to home_no_results_hint,
 * not to home_no_results, so the order in the file differs from the order of declarations here.
 */
internal val Res.string.home_filter_status: StringResource by lazy {
      StringResource("string:home_filter_status", "home_filter_status", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6390, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6788, 34),
      ))
    }

/**
 * Declared before its hint but stored after it. 6425 + 80 = 6505 puts this entry at 6506 in the
 * zh-CN file, and 6823 + 80 + 1 = 6904 puts it there in the default file. Editing offsets
 * therefore needs the real file layout, not the declaration sequence.
 */
internal val Res.string.home_no_results: StringResource by lazy {
      StringResource("string:home_no_results", "home_no_results", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6506, 67),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6904, 59),
      ))
    }

/**
 * Both items are 80 bytes. This entry comes before home_no_results in each file even though it is
 * declared after it.
 */
internal val Res.string.home_no_results_hint: StringResource by lazy {
      StringResource("string:home_no_results_hint", "home_no_results_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6425, 80),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6823, 80),
      ))
    }

/**
 * Starts right after home_no_results in both files. 6506 + 67 = 6573 and 6904 + 59 = 6963, so this
 * entry opens at 6574 and 6964.
 */
internal val Res.string.home_pick_project: StringResource by lazy {
      StringResource("string:home_pick_project", "home_pick_project", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6574, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6964, 45),
      ))
    }

/**
 * The same reversal as the no-results pair. The placeholder occupies 6616–6690 in the zh-CN file,
 * so this shorter key starts at 6692, after it.
 */
internal val Res.string.home_search: StringResource by lazy {
      StringResource("string:home_search", "home_search", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6692, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7098, 27),
      ))
    }

/**
 * The zh-CN entry is 75 bytes and the default entry 87. 7010 + 87 = 7097 places home_search at
 * 7098 in the default file.
 */
internal val Res.string.home_search_placeholder: StringResource by lazy {
      StringResource("string:home_search_placeholder", "home_search_placeholder", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6616, 75),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7010, 87),
      ))
    }

/**
 * Both items are 39 bytes. 6720 + 39 = 6759 and 7126 + 39 = 7165 lead to home_tasks at 6760 and
 * 7166.
 */
internal val Res.string.home_task_board: StringResource by lazy {
      StringResource("string:home_task_board", "home_task_board", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6720, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7126, 39),
      ))
    }

/**
 * The zh-CN entry ends at 6760 + 26 = 6786, so home_updated begins at 6787.
 */
internal val Res.string.home_tasks: StringResource by lazy {
      StringResource("string:home_tasks", "home_tasks", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6760, 26),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7166, 26),
      ))
    }

/**
 * 6787 + 40 = 6827 and 7193 + 36 = 7229. The next bytes hold invalid_pairing_invite_hint, again
 * ahead of its shorter sibling key.
 */
internal val Res.string.home_updated: StringResource by lazy {
      StringResource("string:home_updated", "home_updated", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6787, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7193, 36),
      ))
    }

/**
 * Stored after its hint. 6828 + 95 = 6923 gives 6924 in the zh-CN file, and 7230 + 103 = 7333
 * gives 7334 in the default file.
 */
internal val Res.string.invalid_pairing_invite: StringResource by lazy {
      StringResource("string:invalid_pairing_invite", "invalid_pairing_invite", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6924, 50),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7334, 58),
      ))
    }

/**
 * The zh-CN item is 95 bytes and the default item 103. It is one of the longer entries in this
 * part of the files.
 */
internal val Res.string.invalid_pairing_invite_hint: StringResource by lazy {
      StringResource("string:invalid_pairing_invite_hint", "invalid_pairing_invite_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6828, 95),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7230, 103),
      ))
    }

/**
 * 6924 + 50 = 6974 and 7334 + 58 = 7392, so this entry starts at 6975 and 7393. Its own zh-CN
 * slice ends at 6975 + 24 = 6999.
 */
internal val Res.string.just_now: StringResource by lazy {
      StringResource("string:just_now", "just_now", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 6975, 24),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7393, 28),
      ))
    }

/**
 * Both items are 34 bytes. link_connecting follows at 7035 and 7457.
 */
internal val Res.string.link_connected: StringResource by lazy {
      StringResource("string:link_connected", "link_connected", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7000, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7422, 34),
      ))
    }

/**
 * 7035 + 43 = 7078, one byte before link_latency at 7079 in the zh-CN file.
 */
internal val Res.string.link_connecting: StringResource by lazy {
      StringResource("string:link_connecting", "link_connecting", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7035, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7457, 43),
      ))
    }

/**
 * Both items are 32 bytes. 7079 + 32 = 7111 places link_live at 7112.
 */
internal val Res.string.link_latency: StringResource by lazy {
      StringResource("string:link_latency", "link_latency", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7079, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7501, 32),
      ))
    }

/**
 * 7112 + 25 = 7137 places link_offline at 7138 in the zh-CN file.
 */
internal val Res.string.link_live: StringResource by lazy {
      StringResource("string:link_live", "link_live", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7112, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7534, 25),
      ))
    }

/**
 * The zh-CN item is 36 bytes and the default item 44. 7560 + 44 = 7604 leads to link_reconnect at
 * 7605.
 */
internal val Res.string.link_offline: StringResource by lazy {
      StringResource("string:link_offline", "link_offline", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7138, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7560, 44),
      ))
    }

/**
 * 7138 + 36 = 7174 gives the zh-CN start 7175. Here the zh-CN entry (38 bytes) is longer than the
 * default one (34).
 */
internal val Res.string.link_reconnect: StringResource by lazy {
      StringResource("string:link_reconnect", "link_reconnect", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7175, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7605, 34),
      ))
    }

/**
 * 7175 + 38 = 7213 and 7605 + 34 = 7639, so this entry starts at 7214 and 7640.
 */
internal val Res.string.link_status: StringResource by lazy {
      StringResource("string:link_status", "link_status", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7214, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7640, 43),
      ))
    }

/**
 * The zh-CN item is 85 bytes and the default item 113. They end at 7334 and 7796, one byte before
 * link_unknown_pairing.
 */
internal val Res.string.link_unauthorized: StringResource by lazy {
      StringResource("string:link_unauthorized", "link_unauthorized", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7250, 85),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7684, 113),
      ))
    }

/**
 * The zh-CN slice spans 180 bytes, from 7336 to 7515, and the default slice 172 bytes, from 7798
 * to 7969.
 */
internal val Res.string.link_unknown_pairing: StringResource by lazy {
      StringResource("string:link_unknown_pairing", "link_unknown_pairing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7336, 180),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7798, 172),
      ))
    }

/**
 * 7336 + 180 = 7516 and 7798 + 172 = 7970 give starts of 7517 and 7971. Both items are 40 bytes.
 */
internal val Res.string.link_via_lan: StringResource by lazy {
      StringResource("string:link_via_lan", "link_via_lan", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7517, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7971, 40),
      ))
    }

/**
 * 7517 + 40 = 7557 places this at 7558 in the zh-CN file. The zh-CN item is 36 bytes and the
 * default item 40.
 */
internal val Res.string.link_via_p2p: StringResource by lazy {
      StringResource("string:link_via_p2p", "link_via_p2p", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7558, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8012, 40),
      ))
    }

/**
 * Both items are 38 bytes. 7595 + 38 = 7633 leads in the zh-CN file to
 * new_session_default_model_hint, not to new_session_default_model.
 */
internal val Res.string.link_via_relay: StringResource by lazy {
      StringResource("string:link_via_relay", "link_via_relay", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7595, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8053, 38),
      ))
    }

/**
 * Stored after its hint. 7634 + 78 = 7712 and 8092 + 86 = 8178, so this entry starts at 7713 and
 * 8179.
 */
internal val Res.string.new_session_default_model: StringResource by lazy {
      StringResource("string:new_session_default_model", "new_session_default_model", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7713, 49),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8179, 53),
      ))
    }

/**
 * Starts at 7634 and 8092, directly after link_via_relay in each file (8053 + 38 = 8091 for the
 * default file).
 */
internal val Res.string.new_session_default_model_hint: StringResource by lazy {
      StringResource("string:new_session_default_model_hint", "new_session_default_model_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7634, 78),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8092, 86),
      ))
    }

/**
 * 7713 + 49 = 7762 and 8179 + 53 = 8232, so this entry sits at 7763 and 8233. Both items are 36
 * bytes.
 */
internal val Res.string.new_session_greeting: StringResource by lazy {
      StringResource("string:new_session_greeting", "new_session_greeting", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7763, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8233, 36),
      ))
    }

/**
 * 7763 + 36 = 7799 gives 7800. The zh-CN entry (44 bytes) is longer than the default one (40).
 */
internal val Res.string.new_session_location: StringResource by lazy {
      StringResource("string:new_session_location", "new_session_location", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7800, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8270, 40),
      ))
    }

/**
 * 7800 + 44 = 7844 gives 7845. The items are 60 and 56 bytes.
 */
internal val Res.string.new_session_subtitle: StringResource by lazy {
      StringResource("string:new_session_subtitle", "new_session_subtitle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7845, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8311, 56),
      ))
    }

/**
 * 7845 + 60 = 7905 gives 7906. The zh-CN slice ends at 7942.
 */
internal val Res.string.new_session_title: StringResource by lazy {
      StringResource("string:new_session_title", "new_session_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7906, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8368, 41),
      ))
    }

/**
 * 7906 + 37 = 7943 and 8368 + 41 = 8409 give 7944 and 8410. The items are 43 and 55 bytes.
 */
internal val Res.string.notify_channel_link: StringResource by lazy {
      StringResource("string:notify_channel_link", "notify_channel_link", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7944, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8410, 55),
      ))
    }

/**
 * 7944 + 43 = 7987 and 8410 + 55 = 8465, so this entry opens at 7988 and 8466.
 */
internal val Res.string.notify_channel_quiet: StringResource by lazy {
      StringResource("string:notify_channel_quiet", "notify_channel_quiet", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 7988, 72),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8466, 76),
      ))
    }

/**
 * 7988 + 72 = 8060 gives 8061. The items are 47 and 51 bytes.
 */
internal val Res.string.notify_channel_sessions: StringResource by lazy {
      StringResource("string:notify_channel_sessions", "notify_channel_sessions", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8061, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8543, 51),
      ))
    }

/**
 * 8061 + 47 = 8108 gives 8109. The zh-CN entry is 37 bytes and the default one 49.
 */
internal val Res.string.notify_failed: StringResource by lazy {
      StringResource("string:notify_failed", "notify_failed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8109, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8595, 49),
      ))
    }

/**
 * 8109 + 37 = 8146 and 8595 + 49 = 8644 give 8147 and 8645. Both items are 35 bytes.
 */
internal val Res.string.notify_finished: StringResource by lazy {
      StringResource("string:notify_finished", "notify_finished", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8147, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8645, 35),
      ))
    }

/**
 * 8147 + 35 = 8182 gives 8183. The items are 68 and 88 bytes.
 */
internal val Res.string.notify_link_text: StringResource by lazy {
      StringResource("string:notify_link_text", "notify_link_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8183, 68),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8681, 88),
      ))
    }

/**
 * 8183 + 68 = 8251 and 8681 + 88 = 8769 give 8252 and 8770.
 */
internal val Res.string.notify_link_title: StringResource by lazy {
      StringResource("string:notify_link_title", "notify_link_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8252, 49),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8770, 49),
      ))
    }

/**
 * 8252 + 49 = 8301 gives 8302. The zh-CN slice ends at 8341, and notify_reply_failed follows it
 * rather than notify_reply.
 */
internal val Res.string.notify_needs_you: StringResource by lazy {
      StringResource("string:notify_needs_you", "notify_needs_you", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8302, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8820, 52),
      ))
    }

/**
 * Stored after both longer notify_reply keys. 8451 + 41 = 8492 and 8993 + 41 = 9034 put it at 8493
 * and 9035.
 */
internal val Res.string.notify_reply: StringResource by lazy {
      StringResource("string:notify_reply", "notify_reply", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8493, 28),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9035, 28),
      ))
    }

/**
 * 8302 + 40 = 8342 and 8820 + 52 = 8872 give 8343 and 8873. The items are 107 and 119 bytes.
 */
internal val Res.string.notify_reply_failed: StringResource by lazy {
      StringResource("string:notify_reply_failed", "notify_reply_failed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8343, 107),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8873, 119),
      ))
    }

/**
 * 8343 + 107 = 8450 gives 8451. Both items are 41 bytes, with notify_reply right after.
 */
internal val Res.string.notify_reply_hint: StringResource by lazy {
      StringResource("string:notify_reply_hint", "notify_reply_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8451, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8993, 41),
      ))
    }

/**
 * Far from its neighbours in both files. It follows notify_settings_set_time: 9346 + 48 = 9394
 * gives 9395, and 9964 + 44 = 10008 gives 10009. All the longer notify_settings keys come before
 * it.
 */
internal val Res.string.notify_settings: StringResource by lazy {
      StringResource("string:notify_settings", "notify_settings", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9395, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10009, 43),
      ))
    }

/**
 * 8493 + 28 = 8521 and 9035 + 28 = 9063 place it right after notify_reply, at 8522 and 9064.
 */
internal val Res.string.notify_settings_failed: StringResource by lazy {
      StringResource("string:notify_settings_failed", "notify_settings_failed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8522, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9064, 70),
      ))
    }

/**
 * 8522 + 46 = 8568 and 9064 + 70 = 9134 give 8569 and 9135.
 */
internal val Res.string.notify_settings_finished: StringResource by lazy {
      StringResource("string:notify_settings_finished", "notify_settings_finished", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8569, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9135, 56),
      ))
    }

/**
 * 8569 + 48 = 8617 gives 8618. The zh-CN entry (57 bytes) is longer than the default one (45).
 */
internal val Res.string.notify_settings_kinds: StringResource by lazy {
      StringResource("string:notify_settings_kinds", "notify_settings_kinds", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8618, 57),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9192, 45),
      ))
    }

/**
 * 8618 + 57 = 8675 gives 8676. The items are 110 and 138 bytes.
 */
internal val Res.string.notify_settings_needs_link: StringResource by lazy {
      StringResource("string:notify_settings_needs_link", "notify_settings_needs_link", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8676, 110),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9238, 138),
      ))
    }

/**
 * 8676 + 110 = 8786 and 9238 + 138 = 9376 give 8787 and 9377.
 */
internal val Res.string.notify_settings_needs_you: StringResource by lazy {
      StringResource("string:notify_settings_needs_you", "notify_settings_needs_you", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8787, 57),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9377, 69),
      ))
    }

/**
 * Stored after its hint. 8845 + 113 = 8958 and 9447 + 109 = 9556 put it at 8959 and 9557.
 */
internal val Res.string.notify_settings_projects: StringResource by lazy {
      StringResource("string:notify_settings_projects", "notify_settings_projects", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8959, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9557, 44),
      ))
    }

/**
 * 8787 + 57 = 8844 gives 8845. The zh-CN entry (113 bytes) is longer than the default one (109).
 */
internal val Res.string.notify_settings_projects_hint: StringResource by lazy {
      StringResource("string:notify_settings_projects_hint", "notify_settings_projects_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 8845, 113),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9447, 109),
      ))
    }

/**
 * Stored after all four longer quiet keys. 9255 + 40 = 9295 gives 9296, and 9881 + 36 = 9917 gives
 * 9918.
 */
internal val Res.string.notify_settings_quiet: StringResource by lazy {
      StringResource("string:notify_settings_quiet", "notify_settings_quiet", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9296, 49),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9918, 45),
      ))
    }

/**
 * 8959 + 40 = 8999 and 9557 + 44 = 9601 give 9000 and 9602. Both items are 42 bytes.
 */
internal val Res.string.notify_settings_quiet_from: StringResource by lazy {
      StringResource("string:notify_settings_quiet_from", "notify_settings_quiet_from", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9000, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9602, 42),
      ))
    }

/**
 * 9000 + 42 = 9042 gives 9043. The items are 150 and 182 bytes, ending at 9192 and 9826.
 */
internal val Res.string.notify_settings_quiet_hint: StringResource by lazy {
      StringResource("string:notify_settings_quiet_hint", "notify_settings_quiet_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9043, 150),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9645, 182),
      ))
    }

/**
 * 9043 + 150 = 9193 and 9645 + 182 = 9827 give 9194 and 9828.
 */
internal val Res.string.notify_settings_quiet_on: StringResource by lazy {
      StringResource("string:notify_settings_quiet_on", "notify_settings_quiet_on", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9194, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9828, 52),
      ))
    }

/**
 * 9194 + 60 = 9254 and 9828 + 52 = 9880 give 9255 and 9881.
 */
internal val Res.string.notify_settings_quiet_to: StringResource by lazy {
      StringResource("string:notify_settings_quiet_to", "notify_settings_quiet_to", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9255, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9881, 36),
      ))
    }

/**
 * 9296 + 49 = 9345 and 9918 + 45 = 9963 give 9346 and 9964. notify_settings follows it in both
 * files.
 */
internal val Res.string.notify_settings_set_time: StringResource by lazy {
      StringResource("string:notify_settings_set_time", "notify_settings_set_time", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9346, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9964, 44),
      ))
    }

/**
 * 9395 + 31 = 9426 and 10009 + 43 = 10052 give 9427 and 10053.
 */
internal val Res.string.pair_code_hint: StringResource by lazy {
      StringResource("string:pair_code_hint", "pair_code_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9427, 86),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10053, 106),
      ))
    }

/**
 * Stored after pair_connecting. 9514 + 51 = 9565 and 10160 + 63 = 10223 give 9566 and 10224.
 */
internal val Res.string.pair_connect: StringResource by lazy {
      StringResource("string:pair_connect", "pair_connect", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9566, 28),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10224, 32),
      ))
    }

/**
 * 9427 + 86 = 9513 and 10053 + 106 = 10159 give 9514 and 10160.
 */
internal val Res.string.pair_connecting: StringResource by lazy {
      StringResource("string:pair_connecting", "pair_connecting", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9514, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10160, 63),
      ))
    }

/**
 * 9566 + 28 = 9594 gives 9595. The items are 64 and 76 bytes.
 */
internal val Res.string.pair_failed_rejected: StringResource by lazy {
      StringResource("string:pair_failed_rejected", "pair_failed_rejected", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9595, 64),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10257, 76),
      ))
    }

/**
 * 9595 + 64 = 9659 and 10257 + 76 = 10333 give 9660 and 10334.
 */
internal val Res.string.pair_failed_unauthorized: StringResource by lazy {
      StringResource("string:pair_failed_unauthorized", "pair_failed_unauthorized", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9660, 92),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10334, 120),
      ))
    }

/**
 * 9660 + 92 = 9752 gives 9753. The default entry (163 bytes) is 44 bytes longer than the zh-CN one
 * (119).
 */
internal val Res.string.pair_failed_unreachable: StringResource by lazy {
      StringResource("string:pair_failed_unreachable", "pair_failed_unreachable", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9753, 119),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10455, 163),
      ))
    }

/**
 * 9753 + 119 = 9872 and 10455 + 163 = 10618 give 9873 and 10619.
 */
internal val Res.string.pair_grant_camera: StringResource by lazy {
      StringResource("string:pair_grant_camera", "pair_grant_camera", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9873, 49),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10619, 41),
      ))
    }

/**
 * Stored after every longer pair_invite key. 10919 + 110 = 11029 gives 11030, and 11749 + 114 =
 * 11863 gives 11864.
 */
internal val Res.string.pair_invite: StringResource by lazy {
      StringResource("string:pair_invite", "pair_invite", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11030, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11864, 47),
      ))
    }

/**
 * Stored after its title. 10129 + 50 = 10179 and 10915 + 66 = 10981 give 10180 and 10982.
 */
internal val Res.string.pair_invite_code: StringResource by lazy {
      StringResource("string:pair_invite_code", "pair_invite_code", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10180, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10982, 44),
      ))
    }

/**
 * 9873 + 49 = 9922 and 10619 + 41 = 10660 give 9923 and 10661. The items are 205 and 253 bytes.
 */
internal val Res.string.pair_invite_code_hint: StringResource by lazy {
      StringResource("string:pair_invite_code_hint", "pair_invite_code_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 9923, 205),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10661, 253),
      ))
    }

/**
 * 9923 + 205 = 10128 and 10661 + 253 = 10914 give 10129 and 10915.
 */
internal val Res.string.pair_invite_code_title: StringResource by lazy {
      StringResource("string:pair_invite_code_title", "pair_invite_code_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10129, 50),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10915, 66),
      ))
    }

/**
 * 10180 + 36 = 10216 gives 10217. Both items are 37 bytes.
 */
internal val Res.string.pair_invite_edit_code: StringResource by lazy {
      StringResource("string:pair_invite_edit_code", "pair_invite_edit_code", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10217, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11027, 37),
      ))
    }

/**
 * 10217 + 37 = 10254 gives 10255. The items are 36 and 32 bytes.
 */
internal val Res.string.pair_invite_next: StringResource by lazy {
      StringResource("string:pair_invite_next", "pair_invite_next", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10255, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11065, 32),
      ))
    }

/**
 * 10255 + 36 = 10291 gives 10292. The zh-CN entry (181 bytes) is longer than the default one
 * (161).
 */
internal val Res.string.pair_invite_not_found: StringResource by lazy {
      StringResource("string:pair_invite_not_found", "pair_invite_not_found", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10292, 181),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11098, 161),
      ))
    }

/**
 * Stored after its hint and title. 10576 + 50 = 10626 and 11378 + 58 = 11436 give 10627 and 11437.
 */
internal val Res.string.pair_invite_password: StringResource by lazy {
      StringResource("string:pair_invite_password", "pair_invite_password", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10627, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11437, 40),
      ))
    }

/**
 * 10292 + 181 = 10473 and 11098 + 161 = 11259 give 10474 and 11260.
 */
internal val Res.string.pair_invite_password_hint: StringResource by lazy {
      StringResource("string:pair_invite_password_hint", "pair_invite_password_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10474, 101),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11260, 117),
      ))
    }

/**
 * 10474 + 101 = 10575 and 11260 + 117 = 11377 give 10576 and 11378.
 */
internal val Res.string.pair_invite_password_title: StringResource by lazy {
      StringResource("string:pair_invite_password_title", "pair_invite_password_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10576, 50),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11378, 58),
      ))
    }

/**
 * Stored after its toggle. 10664 + 72 = 10736 and 11478 + 72 = 11550 give 10737 and 11551.
 */
internal val Res.string.pair_invite_relay: StringResource by lazy {
      StringResource("string:pair_invite_relay", "pair_invite_relay", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10737, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11551, 45),
      ))
    }

/**
 * 10627 + 36 = 10663 and 11437 + 40 = 11477 give 10664 and 11478. Both items are 72 bytes.
 */
internal val Res.string.pair_invite_relay_toggle: StringResource by lazy {
      StringResource("string:pair_invite_relay_toggle", "pair_invite_relay_toggle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10664, 72),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11478, 72),
      ))
    }

/**
 * 10737 + 41 = 10777 gives 10779 only after the one-byte gap at 10778. The items are 139 and 151
 * bytes.
 */
internal val Res.string.pair_invite_unreachable: StringResource by lazy {
      StringResource("string:pair_invite_unreachable", "pair_invite_unreachable", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10779, 139),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11597, 151),
      ))
    }

/**
 * 10779 + 139 = 10918 and 11597 + 151 = 11748 give 10919 and 11749.
 */
internal val Res.string.pair_invite_wrong_password: StringResource by lazy {
      StringResource("string:pair_invite_wrong_password", "pair_invite_wrong_password", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 10919, 110),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11749, 114),
      ))
    }

/**
 * Stored after every longer pair_manual key. 11319 + 41 = 11360 and 12157 + 49 = 12206 give 11361
 * and 12207.
 */
internal val Res.string.pair_manual: StringResource by lazy {
      StringResource("string:pair_manual", "pair_manual", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11361, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12207, 51),
      ))
    }

/**
 * Follows pair_invite in both files: 11030 + 43 = 11073 and 11864 + 47 = 11911 give 11074 and
 * 11912.
 */
internal val Res.string.pair_manual_hint: StringResource by lazy {
      StringResource("string:pair_manual_hint", "pair_manual_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11074, 112),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11912, 116),
      ))
    }

/**
 * 11074 + 112 = 11186 and 11912 + 116 = 12028 give 11187 and 12029.
 */
internal val Res.string.pair_manual_invalid: StringResource by lazy {
      StringResource("string:pair_manual_invalid", "pair_manual_invalid", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11187, 87),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12029, 83),
      ))
    }

/**
 * 11187 + 87 = 11274 and 12029 + 83 = 12112 give 11275 and 12113. Both items are 43 bytes.
 */
internal val Res.string.pair_manual_placeholder: StringResource by lazy {
      StringResource("string:pair_manual_placeholder", "pair_manual_placeholder", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11275, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12113, 43),
      ))
    }

/**
 * 11275 + 43 = 11318 and 12113 + 43 = 12156 give 11319 and 12157.
 */
internal val Res.string.pair_manual_title: StringResource by lazy {
      StringResource("string:pair_manual_title", "pair_manual_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11319, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12157, 49),
      ))
    }

/**
 * 11361 + 43 = 11404 and 12207 + 51 = 12258 give 11405 and 12259.
 */
internal val Res.string.pair_scan_hint: StringResource by lazy {
      StringResource("string:pair_scan_hint", "pair_scan_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11405, 58),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12259, 66),
      ))
    }

/**
 * 11405 + 58 = 11463 and 12259 + 66 = 12325 give 11464 and 12326.
 */
internal val Res.string.pair_title: StringResource by lazy {
      StringResource("string:pair_title", "pair_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11464, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12326, 42),
      ))
    }

/**
 * Stored after all three longer troubleshoot keys. 11826 + 143 = 11969 and 12732 + 155 = 12887
 * give 11970 and 12888.
 */
internal val Res.string.pair_troubleshoot: StringResource by lazy {
      StringResource("string:pair_troubleshoot", "pair_troubleshoot", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11970, 77),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12888, 81),
      ))
    }

/**
 * 11464 + 34 = 11498 and 12326 + 42 = 12368 give 11499 and 12369.
 */
internal val Res.string.pair_troubleshoot_firewall: StringResource by lazy {
      StringResource("string:pair_troubleshoot_firewall", "pair_troubleshoot_firewall", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11499, 146),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12369, 162),
      ))
    }

/**
 * 11499 + 146 = 11645 and 12369 + 162 = 12531 give 11646 and 12532. The items are 179 and 199
 * bytes.
 */
internal val Res.string.pair_troubleshoot_relay: StringResource by lazy {
      StringResource("string:pair_troubleshoot_relay", "pair_troubleshoot_relay", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11646, 179),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12532, 199),
      ))
    }

/**
 * 11646 + 179 = 11825 and 12532 + 199 = 12731 give 11826 and 12732.
 */
internal val Res.string.pair_troubleshoot_same_wifi: StringResource by lazy {
      StringResource("string:pair_troubleshoot_same_wifi", "pair_troubleshoot_same_wifi", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 11826, 143),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12732, 155),
      ))
    }

/**
 * 11970 + 77 = 12047 and 12888 + 81 = 12969 give 12048 and 13025 − 55 = 12970.
 */
internal val Res.string.pair_verification_code: StringResource by lazy {
      StringResource("string:pair_verification_code", "pair_verification_code", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 12048, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12970, 54),
      ))
    }

/**
 * 12048 + 42 = 12090 and 12970 + 54 = 13024 give 12091 and 13025.
 */
internal val Res.string.pair_waiting_approval: StringResource by lazy {
      StringResource("string:pair_waiting_approval", "pair_waiting_approval", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 12091, 93),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13025, 101),
      ))
    }

/**
 * 12091 + 93 = 12184 and 13025 + 101 = 13126 give 12185 and 13127. The slices end at 12237 and
 * 13195.
 */
internal val Res.string.remote_connect_failed: StringResource by lazy {
      StringResource("string:remote_connect_failed", "remote_connect_failed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 12185, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13127, 69),
      ))
    }

/**
 * Fills the given map with each property of this file under its bare key. Reading each Res.string
 * property forces its lazy initializer, so after the call every StringResource here exists.
 * MutableMap.put replaces any earlier value for the same key, so if the same map is filled from
 * several places, the last put for a key wins. The opt-in annotation makes callers acknowledge the
 * internal resource API.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // The key string must equal the resource's own key argument, "files_retry", so a lookup by name
  // returns the same object the property gives.
  map.put("files_retry", Res.string.files_retry)
  map.put("files_root", Res.string.files_root)
  map.put("files_rows_shown", Res.string.files_rows_shown)
  map.put("files_share", Res.string.files_share)
  map.put("files_sheet_empty", Res.string.files_sheet_empty)
  map.put("files_title", Res.string.files_title)
  map.put("files_updated", Res.string.files_updated)
  map.put("half_hour_ago", Res.string.half_hour_ago)
  map.put("home_all_sessions", Res.string.home_all_sessions)
  map.put("home_connect_computer", Res.string.home_connect_computer)
  map.put("home_filter_status", Res.string.home_filter_status)
  map.put("home_no_results", Res.string.home_no_results)
  map.put("home_no_results_hint", Res.string.home_no_results_hint)
  map.put("home_pick_project", Res.string.home_pick_project)
  map.put("home_search", Res.string.home_search)
  map.put("home_search_placeholder", Res.string.home_search_placeholder)
  map.put("home_task_board", Res.string.home_task_board)
  map.put("home_tasks", Res.string.home_tasks)
  map.put("home_updated", Res.string.home_updated)
  // Registers the shorter key after its hint in declaration order. The map is keyed by name, so
  // registration order has no effect on lookup.
  map.put("invalid_pairing_invite", Res.string.invalid_pairing_invite)
  map.put("invalid_pairing_invite_hint", Res.string.invalid_pairing_invite_hint)
  map.put("just_now", Res.string.just_now)
  map.put("link_connected", Res.string.link_connected)
  map.put("link_connecting", Res.string.link_connecting)
  map.put("link_latency", Res.string.link_latency)
  map.put("link_live", Res.string.link_live)
  map.put("link_offline", Res.string.link_offline)
  map.put("link_reconnect", Res.string.link_reconnect)
  map.put("link_status", Res.string.link_status)
  map.put("link_unauthorized", Res.string.link_unauthorized)
  map.put("link_unknown_pairing", Res.string.link_unknown_pairing)
  map.put("link_via_lan", Res.string.link_via_lan)
  map.put("link_via_p2p", Res.string.link_via_p2p)
  map.put("link_via_relay", Res.string.link_via_relay)
  map.put("new_session_default_model", Res.string.new_session_default_model)
  map.put("new_session_default_model_hint", Res.string.new_session_default_model_hint)
  map.put("new_session_greeting", Res.string.new_session_greeting)
  map.put("new_session_location", Res.string.new_session_location)
  map.put("new_session_subtitle", Res.string.new_session_subtitle)
  map.put("new_session_title", Res.string.new_session_title)
  map.put("notify_channel_link", Res.string.notify_channel_link)
  map.put("notify_channel_quiet", Res.string.notify_channel_quiet)
  map.put("notify_channel_sessions", Res.string.notify_channel_sessions)
  map.put("notify_failed", Res.string.notify_failed)
  map.put("notify_finished", Res.string.notify_finished)
  map.put("notify_link_text", Res.string.notify_link_text)
  map.put("notify_link_title", Res.string.notify_link_title)
  map.put("notify_needs_you", Res.string.notify_needs_you)
  map.put("notify_reply", Res.string.notify_reply)
  map.put("notify_reply_failed", Res.string.notify_reply_failed)
  map.put("notify_reply_hint", Res.string.notify_reply_hint)
  // This entry is stored far later in both files than its neighbours, but registration only stores
  // the object, so file position does not matter here.
  map.put("notify_settings", Res.string.notify_settings)
  map.put("notify_settings_failed", Res.string.notify_settings_failed)
  map.put("notify_settings_finished", Res.string.notify_settings_finished)
  map.put("notify_settings_kinds", Res.string.notify_settings_kinds)
  map.put("notify_settings_needs_link", Res.string.notify_settings_needs_link)
  map.put("notify_settings_needs_you", Res.string.notify_settings_needs_you)
  map.put("notify_settings_projects", Res.string.notify_settings_projects)
  map.put("notify_settings_projects_hint", Res.string.notify_settings_projects_hint)
  map.put("notify_settings_quiet", Res.string.notify_settings_quiet)
  map.put("notify_settings_quiet_from", Res.string.notify_settings_quiet_from)
  map.put("notify_settings_quiet_hint", Res.string.notify_settings_quiet_hint)
  map.put("notify_settings_quiet_on", Res.string.notify_settings_quiet_on)
  map.put("notify_settings_quiet_to", Res.string.notify_settings_quiet_to)
  map.put("notify_settings_set_time", Res.string.notify_settings_set_time)
  map.put("pair_code_hint", Res.string.pair_code_hint)
  map.put("pair_connect", Res.string.pair_connect)
  map.put("pair_connecting", Res.string.pair_connecting)
  map.put("pair_failed_rejected", Res.string.pair_failed_rejected)
  map.put("pair_failed_unauthorized", Res.string.pair_failed_unauthorized)
  map.put("pair_failed_unreachable", Res.string.pair_failed_unreachable)
  map.put("pair_grant_camera", Res.string.pair_grant_camera)
  // Each put returns the previous value for the key, or null if there was none; the result is
  // ignored here.
  map.put("pair_invite", Res.string.pair_invite)
  map.put("pair_invite_code", Res.string.pair_invite_code)
  map.put("pair_invite_code_hint", Res.string.pair_invite_code_hint)
  map.put("pair_invite_code_title", Res.string.pair_invite_code_title)
  map.put("pair_invite_edit_code", Res.string.pair_invite_edit_code)
  map.put("pair_invite_next", Res.string.pair_invite_next)
  map.put("pair_invite_not_found", Res.string.pair_invite_not_found)
  map.put("pair_invite_password", Res.string.pair_invite_password)
  map.put("pair_invite_password_hint", Res.string.pair_invite_password_hint)
  map.put("pair_invite_password_title", Res.string.pair_invite_password_title)
  map.put("pair_invite_relay", Res.string.pair_invite_relay)
  map.put("pair_invite_relay_toggle", Res.string.pair_invite_relay_toggle)
  map.put("pair_invite_unreachable", Res.string.pair_invite_unreachable)
  map.put("pair_invite_wrong_password", Res.string.pair_invite_wrong_password)
  map.put("pair_manual", Res.string.pair_manual)
  map.put("pair_manual_hint", Res.string.pair_manual_hint)
  map.put("pair_manual_invalid", Res.string.pair_manual_invalid)
  map.put("pair_manual_placeholder", Res.string.pair_manual_placeholder)
  map.put("pair_manual_title", Res.string.pair_manual_title)
  map.put("pair_scan_hint", Res.string.pair_scan_hint)
  map.put("pair_title", Res.string.pair_title)
  map.put("pair_troubleshoot", Res.string.pair_troubleshoot)
  map.put("pair_troubleshoot_firewall", Res.string.pair_troubleshoot_firewall)
  map.put("pair_troubleshoot_relay", Res.string.pair_troubleshoot_relay)
  map.put("pair_troubleshoot_same_wifi", Res.string.pair_troubleshoot_same_wifi)
  map.put("pair_verification_code", Res.string.pair_verification_code)
  map.put("pair_waiting_approval", Res.string.pair_waiting_approval)
  // This is the last registration in this function. Any key added to this file needs a matching
  // put here to be reachable by name.
  map.put("remote_connect_failed", Res.string.remote_connect_failed)
}
