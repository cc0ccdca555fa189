/*
 * Maps each string key of this group to a StringResource that knows where its text sits for two
 * locales: a zh-CN variant and an unqualified default. Every resource is an extension property on
 * Res.string, built lazily on first read. Each one names a .cvr file path plus a byte offset and
 * byte size inside that file. The collector function reads every one of these properties and puts
 * it into a caller-supplied map under its key, so calling it also builds every lazy property here.
 * Offsets and sizes must stay in step with the exact byte layout of both .cvr files.
 */
package org.obrotro.android.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Opt-in marker from the Compose resources library: any caller of this function must opt in to
 * InternalResourceApi or compilation fails. The function is internal, so only code in the same
 * module can call it. It fills the given map in place and returns nothing. It does not clear the
 * map first, so keys already present that are not listed here stay as they were.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Each put reads the property on the right, which runs its lazy initializer the first time, so
  // one call builds all the StringResource objects declared below. MutableMap.put replaces any
  // value already stored under the same key, so a map already holding "remote_control" ends up
  // with this resource. The key string must equal the property's own key argument,
  // "remote_control" here; otherwise a lookup by that text would return a resource whose key
  // differs.
  map.put("remote_control", Res.string.remote_control)
  map.put("remote_control_hint", Res.string.remote_control_hint)
  map.put("remote_control_not_allowed", Res.string.remote_control_not_allowed)
  map.put("remote_control_offline", Res.string.remote_control_offline)
  map.put("remote_details", Res.string.remote_details)
  map.put("remote_frames_per_second", Res.string.remote_frames_per_second)
  map.put("remote_input_permission_denied", Res.string.remote_input_permission_denied)
  map.put("remote_keyboard", Res.string.remote_keyboard)
  map.put("remote_keyboard_hint", Res.string.remote_keyboard_hint)
  map.put("remote_picture_delay", Res.string.remote_picture_delay)
  map.put("remote_rotate", Res.string.remote_rotate)
  map.put("remote_round_trip", Res.string.remote_round_trip)
  map.put("remote_route_direct", Res.string.remote_route_direct)
  map.put("remote_route_internet", Res.string.remote_route_internet)
  map.put("remote_route_lan", Res.string.remote_route_lan)
  map.put("remote_route_relayed", Res.string.remote_route_relayed)
  map.put("remote_route_vpn", Res.string.remote_route_vpn)
  map.put("remote_screen_permission_denied", Res.string.remote_screen_permission_denied)
  // Puts follow alphabetical key order, so "save" comes right after the remote_ keys. That order
  // only matters if the caller passes a map that keeps insertion order, such as a LinkedHashMap; a
  // HashMap ignores it. It has no link to where each string sits in the .cvr files, which have
  // their own layout, as the offsets below show.
  map.put("save", Res.string.save)
  map.put("send", Res.string.send)
  // session_delete is put before session_delete_message here, yet in both .cvr files the message
  // text is stored first: in the zh-CN file the message is at offset 13956 and session_delete at
  // 14124. Map order and byte layout are independent, so reordering these put lines never requires
  // touching any offset.
  map.put("session_delete", Res.string.session_delete)
  map.put("session_delete_message", Res.string.session_delete_message)
  map.put("session_delete_title", Res.string.session_delete_title)
  map.put("session_name", Res.string.session_name)
  map.put("session_pin", Res.string.session_pin)
  map.put("session_pinned", Res.string.session_pinned)
  map.put("session_rename", Res.string.session_rename)
  map.put("session_rename_title", Res.string.session_rename_title)
  map.put("session_unpin", Res.string.session_unpin)
  map.put("settings_background_link", Res.string.settings_background_link)
  map.put("settings_background_link_denied", Res.string.settings_background_link_denied)
  map.put("settings_background_link_hint", Res.string.settings_background_link_hint)
  map.put("settings_link_computer", Res.string.settings_link_computer)
  map.put("settings_link_idle", Res.string.settings_link_idle)
  map.put("settings_link_phone", Res.string.settings_link_phone)
  map.put("settings_notification_rules", Res.string.settings_notification_rules)
  map.put("settings_title", Res.string.settings_title)
  map.put("share_title", Res.string.share_title)
  map.put("sheet_handle", Res.string.sheet_handle)
  map.put("skills_empty", Res.string.skills_empty)
  map.put("skills_failed", Res.string.skills_failed)
  map.put("skills_loading", Res.string.skills_loading)
  map.put("skills_remove", Res.string.skills_remove)
  map.put("skills_retry", Res.string.skills_retry)
  map.put("skills_scene", Res.string.skills_scene)
  map.put("skills_search", Res.string.skills_search)
  map.put("skills_title", Res.string.skills_title)
  map.put("stop", Res.string.stop)
  map.put("theme_dark", Res.string.theme_dark)
  map.put("theme_light", Res.string.theme_light)
  map.put("theme_system", Res.string.theme_system)
  map.put("tool_action", Res.string.tool_action)
  map.put("tool_ask_question", Res.string.tool_ask_question)
  map.put("tool_edit_file", Res.string.tool_edit_file)
  map.put("tool_integration", Res.string.tool_integration)
  map.put("tool_read_file", Res.string.tool_read_file)
  map.put("tool_run_command", Res.string.tool_run_command)
  map.put("tool_search_files", Res.string.tool_search_files)
  map.put("tool_write_file", Res.string.tool_write_file)
  map.put("unlinked_description", Res.string.unlinked_description)
  map.put("unlinked_not_cached", Res.string.unlinked_not_cached)
  map.put("unlinked_pill", Res.string.unlinked_pill)
  map.put("unlinked_readonly", Res.string.unlinked_readonly)
  map.put("unlinked_this_computer", Res.string.unlinked_this_computer)
  map.put("unlinked_title_computer", Res.string.unlinked_title_computer)
  map.put("unlinked_title_here", Res.string.unlinked_title_here)
  map.put("unlinked_view_sessions", Res.string.unlinked_view_sessions)
  map.put("version_number", Res.string.version_number)
  // A key must appear only once in this function. A second put with the same key would replace the
  // first value without any error, leaving whichever line runs later in the map.
  map.put("work_clear_filters", Res.string.work_clear_filters)
  map.put("work_conversation", Res.string.work_conversation)
  map.put("work_empty", Res.string.work_empty)
  map.put("work_empty_description", Res.string.work_empty_description)
  map.put("work_empty_filtered", Res.string.work_empty_filtered)
  map.put("work_empty_filtered_description", Res.string.work_empty_filtered_description)
  map.put("work_error_not_connected", Res.string.work_error_not_connected)
  map.put("work_error_unknown", Res.string.work_error_unknown)
  map.put("work_group_done", Res.string.work_group_done)
  map.put("work_group_processing", Res.string.work_group_processing)
  map.put("work_group_waiting", Res.string.work_group_waiting)
  map.put("work_kind_project", Res.string.work_kind_project)
  map.put("work_settings_haptics", Res.string.work_settings_haptics)
  map.put("work_settings_live_thinking", Res.string.work_settings_live_thinking)
  map.put("work_settings_online", Res.string.work_settings_online)
  map.put("work_settings_rescan", Res.string.work_settings_rescan)
  map.put("work_settings_scan", Res.string.work_settings_scan)
  map.put("work_settings_unpair", Res.string.work_settings_unpair)
  map.put("work_settings_unpair_confirm", Res.string.work_settings_unpair_confirm)
  map.put("work_settings_unpair_hint", Res.string.work_settings_unpair_hint)
  map.put("work_status_all", Res.string.work_status_all)
  map.put("work_status_error", Res.string.work_status_error)
  map.put("work_status_running", Res.string.work_status_running)
  map.put("work_status_thinking", Res.string.work_status_thinking)
  map.put("work_status_waiting", Res.string.work_status_waiting)
  map.put("work_title", Res.string.work_title)
  map.put("work_unpaired_description", Res.string.work_unpaired_description)
  map.put("work_unpaired_scan", Res.string.work_unpaired_scan)
  map.put("work_unpaired_title", Res.string.work_unpaired_title)
  // This is the last put. A new string in this group needs both a property below and a put line
  // here. Without the put, key-based lookups through the map miss the string, even though direct
  // use of the Res.string property still works.
  map.put("work_untitled", Res.string.work_untitled)
}

/**
 * The trailing slash is required because this prefix is glued directly to the folder name. For
 * example, "${MD}values/strings.commonMain.cvr" becomes
 * "composeResources/org.obrotro.android.resources/values/strings.commonMain.cvr", and without the
 * slash the two folder names would run together into one. As a private const it is visible in this
 * file only.
 */
private const val MD: String = "composeResources/org.obrotro.android.resources/"

/**
 * Each ResourceItem takes a qualifier set, a file path, a byte offset and a byte size, and the
 * library reads exactly size bytes starting at offset. Here the zh-CN text covers bytes 12773 to
 * 12810 (12773 + 38 = 12811, exclusive), and the default text covers 13795 to 13836 (13795 + 42 =
 * 13837). remote_details starts at 12812 and 13838, so in both files one byte lies between the two
 * entries. A wrong size would cut the text short or read into that byte and beyond.
 */
public val Res.string.remote_control: StringResource by lazy {
  // The first argument is the id, always "string:" followed by the key. The second is the key,
  // which matches the property name and the map key above. From the set, the library picks the
  // item whose qualifiers fit the current environment: a device set to zh-CN gets the
  // values-zh-rCN text. A device set to, say, en-US matches no qualified item and falls back to
  // the item with the empty qualifier set. Dropping that default item would leave such locales
  // with no item to choose.
  StringResource("string:remote_control", "remote_control", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 12773, 38),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 13795, 42),
  ))
}

/**
 * The .cvr files are not laid out in declaration order. In the zh-CN file this hint spans 12239 +
 * 159 = 12398, remote_control_not_allowed runs 12399 to 12676, and remote_control_offline runs
 * 12678 to 12771. Only then does remote_control begin, at 12773. So remote_control is declared
 * first but stored fourth, and an offset can never be guessed from where a property is declared
 * here.
 */
public val Res.string.remote_control_hint: StringResource by lazy {
  StringResource("string:remote_control_hint", "remote_control_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 12239, 159),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 13197, 191),
  ))
}

/**
 * The two items carry different sizes, 278 bytes for zh-CN and 302 for the default, because each
 * file has its own layout and its own encoded text. An offset or size copied from one locale's
 * item to the other's would point into an unrelated part of the other file.
 */
public val Res.string.remote_control_not_allowed: StringResource by lazy {
  StringResource("string:remote_control_not_allowed", "remote_control_not_allowed", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 12399, 278),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 13389, 302),
  ))
}

/**
 * Default-file trace: 13692 + 102 = 13794, so this text ends at byte 13793, byte 13794 separates
 * it, and remote_control begins at 13795. The zh-CN file shows the same one-byte step: 12678 + 94
 * = 12772, then remote_control at 12773.
 */
public val Res.string.remote_control_offline: StringResource by lazy {
  StringResource("string:remote_control_offline", "remote_control_offline", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 12678, 94),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 13692, 102),
  ))
}

/**
 * by lazy uses the synchronized mode unless told otherwise. If two threads read this property for
 * the first time together, only one StringResource is built and both receive it. Every later read
 * returns that cached instance, so the collector function and any direct caller share one object
 * per key.
 */
public val Res.string.remote_details: StringResource by lazy {
  StringResource("string:remote_details", "remote_details", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 12812, 38),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 13838, 46),
  ))
}

/**
 * Matching uses the qualifier set, not the folder name in the path; the path only says which file
 * to open. The values-zh-rCN folder and the zh plus CN qualifiers must therefore be kept in
 * agreement by hand whenever a locale is added or renamed, since nothing here checks one against
 * the other.
 */
public val Res.string.remote_frames_per_second: StringResource by lazy {
  StringResource("string:remote_frames_per_second", "remote_frames_per_second", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 12851, 44),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 13885, 44),
  ))
}

/**
 * One of the longer entries. The zh-CN text runs 12896 to 13153 (12896 + 258 = 13154), and the
 * next bytes belong to remote_keyboard_hint at 13155, not to remote_keyboard, even though
 * remote_keyboard is declared first. In the default file 13930 + 242 = 14172, and
 * remote_keyboard_hint again follows at 14173.
 */
public val Res.string.remote_input_permission_denied: StringResource by lazy {
  StringResource("string:remote_input_permission_denied", "remote_input_permission_denied", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 12896, 258),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 13930, 242),
  ))
}

/**
 * Stored after its hint in both files. zh-CN: 13236 + 31 = 13267, then remote_picture_delay at
 * 13268. Default: 14258 + 35 = 14293, then remote_picture_delay at 14294.
 */
public val Res.string.remote_keyboard: StringResource by lazy {
  StringResource("string:remote_keyboard", "remote_keyboard", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13236, 31),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14258, 35),
  ))
}

/**
 * Default-file trace: 14173 + 84 = 14257, so this hint ends at 14256 and remote_keyboard begins at
 * 14258. Moving either text in the file means updating both offsets, since each item fixes its own
 * start rather than deriving it from a neighbour.
 */
public val Res.string.remote_keyboard_hint: StringResource by lazy {
  StringResource("string:remote_keyboard_hint", "remote_keyboard_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13155, 80),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14173, 84),
  ))
}

public val Res.string.remote_picture_delay: StringResource by lazy {
  StringResource("string:remote_picture_delay", "remote_picture_delay", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13268, 52),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14294, 52),
  ))
}

public val Res.string.remote_rotate: StringResource by lazy {
  StringResource("string:remote_rotate", "remote_rotate", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13321, 37),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14347, 29),
  ))
}

public val Res.string.remote_round_trip: StringResource by lazy {
  StringResource("string:remote_round_trip", "remote_round_trip", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13359, 45),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14377, 45),
  ))
}

/**
 * The five route strings sit back to back in key order in both files. In zh-CN, direct runs 13405
 * to 13475, then internet starts at 13477, lan at 13523, relayed at 13568 and vpn at 13609. Each
 * start is the previous offset plus size plus one. Default: internet 14499 + 61 = 14560, then lan
 * at 14561.
 */
public val Res.string.remote_route_direct: StringResource by lazy {
  StringResource("string:remote_route_direct", "remote_route_direct", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13405, 71),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14423, 75),
  ))
}

public val Res.string.remote_route_internet: StringResource by lazy {
  StringResource("string:remote_route_internet", "remote_route_internet", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13477, 45),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14499, 61),
  ))
}

public val Res.string.remote_route_lan: StringResource by lazy {
  StringResource("string:remote_route_lan", "remote_route_lan", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13523, 44),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14561, 44),
  ))
}

public val Res.string.remote_route_relayed: StringResource by lazy {
  StringResource("string:remote_route_relayed", "remote_route_relayed", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13568, 40),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14606, 40),
  ))
}

public val Res.string.remote_route_vpn: StringResource by lazy {
  StringResource("string:remote_route_vpn", "remote_route_vpn", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13609, 40),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14647, 44),
  ))
}

/**
 * The largest sizes among the remote_ strings: 263 bytes for zh-CN, ending before byte 13913
 * (13650 + 263), and 283 for the default, ending before 14975 (14692 + 283). In each file the save
 * text then starts one byte later, at 13914 and 14976.
 */
public val Res.string.remote_screen_permission_denied: StringResource by lazy {
  StringResource("string:remote_screen_permission_denied", "remote_screen_permission_denied", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13650, 263),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14692, 283),
  ))
}

/**
 * save and send both have size 20 in both locales. send starts 21 bytes after save in each file
 * (13935 − 13914 and 14997 − 14976): 20 bytes of text plus the one separating byte seen throughout
 * this group.
 */
public val Res.string.save: StringResource by lazy {
  StringResource("string:save", "save", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13914, 20),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14976, 20),
  ))
}

public val Res.string.send: StringResource by lazy {
  StringResource("string:send", "send", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13935, 20),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 14997, 20),
  ))
}

/**
 * Declared before its message and title but stored after them. zh-CN: message 13956 to 14065,
 * title 14067 to 14122, then session_delete at 14124. Default: message ends at 15018 + 110 =
 * 15128, title runs 15129 to 15184, and session_delete starts at 15186. The sizes of these three
 * match across locales, but each offset still differs by 1062 between files, because the bytes
 * stored before them differ in total length.
 */
public val Res.string.session_delete: StringResource by lazy {
  StringResource("string:session_delete", "session_delete", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14124, 30),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15186, 30),
  ))
}

public val Res.string.session_delete_message: StringResource by lazy {
  StringResource("string:session_delete_message", "session_delete_message", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 13956, 110),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15018, 110),
  ))
}

public val Res.string.session_delete_title: StringResource by lazy {
  StringResource("string:session_delete_title", "session_delete_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14067, 56),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15129, 56),
  ))
}

public val Res.string.session_name: StringResource by lazy {
  StringResource("string:session_name", "session_name", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14155, 36),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15217, 36),
  ))
}

/**
 * session_pinned comes before session_pin in the files. zh-CN: pinned runs to 14192 + 34 = 14226,
 * so session_pin starts at 14227. Default: pinned runs to 15254 + 30 = 15284, and session_pin
 * starts at 15285.
 */
public val Res.string.session_pin: StringResource by lazy {
  StringResource("string:session_pin", "session_pin", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14227, 27),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15285, 23),
  ))
}

public val Res.string.session_pinned: StringResource by lazy {
  StringResource("string:session_pinned", "session_pinned", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14192, 34),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15254, 30),
  ))
}

public val Res.string.session_rename: StringResource by lazy {
  StringResource("string:session_rename", "session_rename", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14304, 34),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15358, 30),
  ))
}

public val Res.string.session_rename_title: StringResource by lazy {
  StringResource("string:session_rename_title", "session_rename_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14255, 48),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15309, 48),
  ))
}

/**
 * Last of the session strings in both files. zh-CN: 14339 + 37 = 14376, and
 * settings_background_link_denied starts at 14377. Default: 15389 + 29 = 15418, with the denied
 * text at 15419.
 */
public val Res.string.session_unpin: StringResource by lazy {
  StringResource("string:session_unpin", "session_unpin", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14339, 37),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15389, 29),
  ))
}

/**
 * Stored after both of its variants. zh-CN: denied 14377 to 14495, hint 14497 to 14625, this text
 * from 14627. Default: denied 15419 + 135 = 15554, hint 15555 + 173 = 15728, this text from 15729.
 * Lengthening the hint in one .cvr file would shift this offset too, in that file only.
 */
public val Res.string.settings_background_link: StringResource by lazy {
  StringResource("string:settings_background_link", "settings_background_link", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14627, 56),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15729, 76),
  ))
}

public val Res.string.settings_background_link_denied: StringResource by lazy {
  StringResource("string:settings_background_link_denied", "settings_background_link_denied", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14377, 119),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15419, 135),
  ))
}

public val Res.string.settings_background_link_hint: StringResource by lazy {
  StringResource("string:settings_background_link_hint", "settings_background_link_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14497, 129),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15555, 173),
  ))
}

public val Res.string.settings_link_computer: StringResource by lazy {
  StringResource("string:settings_link_computer", "settings_link_computer", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14684, 38),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15806, 42),
  ))
}

public val Res.string.settings_link_idle: StringResource by lazy {
  StringResource("string:settings_link_idle", "settings_link_idle", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14723, 42),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15849, 50),
  ))
}

public val Res.string.settings_link_phone: StringResource by lazy {
  StringResource("string:settings_link_phone", "settings_link_phone", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14766, 43),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15900, 43),
  ))
}

public val Res.string.settings_notification_rules: StringResource by lazy {
  StringResource("string:settings_notification_rules", "settings_notification_rules", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14810, 51),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 15944, 59),
  ))
}

public val Res.string.settings_title: StringResource by lazy {
  StringResource("string:settings_title", "settings_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14862, 30),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16004, 34),
  ))
}

public val Res.string.share_title: StringResource by lazy {
  StringResource("string:share_title", "share_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14893, 51),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16039, 47),
  ))
}

public val Res.string.sheet_handle: StringResource by lazy {
  StringResource("string:sheet_handle", "sheet_handle", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 14945, 60),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16087, 52),
  ))
}

public val Res.string.skills_empty: StringResource by lazy {
  StringResource("string:skills_empty", "skills_empty", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15006, 48),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16140, 44),
  ))
}

public val Res.string.skills_failed: StringResource by lazy {
  StringResource("string:skills_failed", "skills_failed", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15055, 49),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16185, 57),
  ))
}

public val Res.string.skills_loading: StringResource by lazy {
  StringResource("string:skills_loading", "skills_loading", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15105, 50),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16243, 46),
  ))
}

public val Res.string.skills_remove: StringResource by lazy {
  StringResource("string:skills_remove", "skills_remove", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15156, 37),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16290, 37),
  ))
}

public val Res.string.skills_retry: StringResource by lazy {
  StringResource("string:skills_retry", "skills_retry", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15194, 28),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16328, 32),
  ))
}

public val Res.string.skills_scene: StringResource by lazy {
  StringResource("string:skills_scene", "skills_scene", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15223, 28),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16361, 28),
  ))
}

public val Res.string.skills_search: StringResource by lazy {
  StringResource("string:skills_search", "skills_search", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15252, 37),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16390, 41),
  ))
}

public val Res.string.skills_title: StringResource by lazy {
  StringResource("string:skills_title", "skills_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15290, 28),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16432, 28),
  ))
}

/**
 * stop follows skills_title directly. zh-CN: 15290 + 28 = 15318, then stop at 15319 and theme_dark
 * at 15340 (15319 + 20 + 1). Default: 16432 + 28 = 16460, stop at 16461, theme_dark at 16482.
 */
public val Res.string.stop: StringResource by lazy {
  StringResource("string:stop", "stop", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15319, 20),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16461, 20),
  ))
}

public val Res.string.theme_dark: StringResource by lazy {
  StringResource("string:theme_dark", "theme_dark", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15340, 26),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16482, 26),
  ))
}

public val Res.string.theme_light: StringResource by lazy {
  StringResource("string:theme_light", "theme_light", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15367, 27),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16509, 27),
  ))
}

public val Res.string.theme_system: StringResource by lazy {
  StringResource("string:theme_system", "theme_system", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15395, 36),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16537, 28),
  ))
}

/**
 * The eight tool_ strings are stored contiguously in key order. In the zh-CN file they start at
 * 15432, and tool_write_file ends at 15712 + 39 = 15751, where unlinked_description begins at
 * 15752. Inserting another entry among them in a file would shift every later offset in that same
 * file.
 */
public val Res.string.tool_action: StringResource by lazy {
  StringResource("string:tool_action", "tool_action", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15432, 35),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16566, 27),
  ))
}

public val Res.string.tool_ask_question: StringResource by lazy {
  StringResource("string:tool_ask_question", "tool_ask_question", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15468, 41),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16594, 57),
  ))
}

public val Res.string.tool_edit_file: StringResource by lazy {
  StringResource("string:tool_edit_file", "tool_edit_file", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15510, 38),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16652, 34),
  ))
}

public val Res.string.tool_integration: StringResource by lazy {
  StringResource("string:tool_integration", "tool_integration", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15549, 40),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16687, 44),
  ))
}

public val Res.string.tool_read_file: StringResource by lazy {
  StringResource("string:tool_read_file", "tool_read_file", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15590, 38),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16732, 34),
  ))
}

public val Res.string.tool_run_command: StringResource by lazy {
  StringResource("string:tool_run_command", "tool_run_command", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15629, 40),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16767, 40),
  ))
}

public val Res.string.tool_search_files: StringResource by lazy {
  StringResource("string:tool_search_files", "tool_search_files", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15670, 41),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16808, 33),
  ))
}

public val Res.string.tool_write_file: StringResource by lazy {
  StringResource("string:tool_write_file", "tool_write_file", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15712, 39),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16842, 39),
  ))
}

/**
 * Same size, 208 bytes, in both locales. zh-CN runs 15752 to 15959 and default 16882 to 17089.
 * unlinked_not_cached follows at 15961 and 17091.
 */
public val Res.string.unlinked_description: StringResource by lazy {
  StringResource("string:unlinked_description", "unlinked_description", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15752, 208),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 16882, 208),
  ))
}

public val Res.string.unlinked_not_cached: StringResource by lazy {
  StringResource("string:unlinked_not_cached", "unlinked_not_cached", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 15961, 135),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17091, 127),
  ))
}

public val Res.string.unlinked_pill: StringResource by lazy {
  StringResource("string:unlinked_pill", "unlinked_pill", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16097, 41),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17219, 33),
  ))
}

public val Res.string.unlinked_readonly: StringResource by lazy {
  StringResource("string:unlinked_readonly", "unlinked_readonly", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16139, 105),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17253, 101),
  ))
}

public val Res.string.unlinked_this_computer: StringResource by lazy {
  StringResource("string:unlinked_this_computer", "unlinked_this_computer", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16245, 46),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17355, 50),
  ))
}

public val Res.string.unlinked_title_computer: StringResource by lazy {
  StringResource("string:unlinked_title_computer", "unlinked_title_computer", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16292, 91),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17406, 71),
  ))
}

public val Res.string.unlinked_title_here: StringResource by lazy {
  StringResource("string:unlinked_title_here", "unlinked_title_here", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16384, 67),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17478, 59),
  ))
}

public val Res.string.unlinked_view_sessions: StringResource by lazy {
  StringResource("string:unlinked_view_sessions", "unlinked_view_sessions", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16452, 58),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17538, 58),
  ))
}

public val Res.string.version_number: StringResource by lazy {
  StringResource("string:version_number", "version_number", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16511, 38),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17597, 38),
  ))
}

public val Res.string.work_clear_filters: StringResource by lazy {
  StringResource("string:work_clear_filters", "work_clear_filters", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16550, 42),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17636, 46),
  ))
}

public val Res.string.work_conversation: StringResource by lazy {
  StringResource("string:work_conversation", "work_conversation", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16593, 33),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17683, 41),
  ))
}

/**
 * Stored last of its four-key family, after the two descriptions and work_empty_filtered. zh-CN:
 * empty_description 16627 to 16764, filtered_description 16766 to 16840, filtered 16842 to 16904,
 * then work_empty at 16906. Default: 17725 + 122 = 17847, 17848 + 71 = 17919, 17920 + 55 = 17975,
 * then work_empty at 17976.
 */
public val Res.string.work_empty: StringResource by lazy {
  StringResource("string:work_empty", "work_empty", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16906, 38),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17976, 38),
  ))
}

public val Res.string.work_empty_description: StringResource by lazy {
  StringResource("string:work_empty_description", "work_empty_description", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16627, 138),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17725, 122),
  ))
}

public val Res.string.work_empty_filtered: StringResource by lazy {
  StringResource("string:work_empty_filtered", "work_empty_filtered", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16842, 63),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17920, 55),
  ))
}

public val Res.string.work_empty_filtered_description: StringResource by lazy {
  StringResource("string:work_empty_filtered_description", "work_empty_filtered_description", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16766, 75),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 17848, 71),
  ))
}

public val Res.string.work_error_not_connected: StringResource by lazy {
  StringResource("string:work_error_not_connected", "work_error_not_connected", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 16945, 92),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18015, 108),
  ))
}

public val Res.string.work_error_unknown: StringResource by lazy {
  StringResource("string:work_error_unknown", "work_error_unknown", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17038, 70),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18124, 86),
  ))
}

public val Res.string.work_group_done: StringResource by lazy {
  StringResource("string:work_group_done", "work_group_done", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17109, 35),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18211, 31),
  ))
}

public val Res.string.work_group_processing: StringResource by lazy {
  StringResource("string:work_group_processing", "work_group_processing", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17145, 41),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18243, 45),
  ))
}

public val Res.string.work_group_waiting: StringResource by lazy {
  StringResource("string:work_group_waiting", "work_group_waiting", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17187, 42),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18289, 38),
  ))
}

public val Res.string.work_kind_project: StringResource by lazy {
  StringResource("string:work_kind_project", "work_kind_project", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17230, 33),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18328, 37),
  ))
}

public val Res.string.work_settings_haptics: StringResource by lazy {
  StringResource("string:work_settings_haptics", "work_settings_haptics", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17264, 61),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18366, 65),
  ))
}

public val Res.string.work_settings_live_thinking: StringResource by lazy {
  StringResource("string:work_settings_live_thinking", "work_settings_live_thinking", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17326, 67),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18432, 75),
  ))
}

public val Res.string.work_settings_online: StringResource by lazy {
  StringResource("string:work_settings_online", "work_settings_online", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17394, 48),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18508, 52),
  ))
}

public val Res.string.work_settings_rescan: StringResource by lazy {
  StringResource("string:work_settings_rescan", "work_settings_rescan", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17443, 44),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18561, 44),
  ))
}

public val Res.string.work_settings_scan: StringResource by lazy {
  StringResource("string:work_settings_scan", "work_settings_scan", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17488, 50),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18606, 62),
  ))
}

/**
 * Stored after its confirm and hint variants. zh-CN: work_settings_scan ends at 17488 + 50 =
 * 17538, confirm runs 17539 to 17758, hint runs 17760 to 17960, and this text starts at 17962.
 * Default: confirm 18669 + 196 = 18865, hint 18866 + 221 = 19087, this text at 19088.
 */
public val Res.string.work_settings_unpair: StringResource by lazy {
  StringResource("string:work_settings_unpair", "work_settings_unpair", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17962, 44),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19088, 36),
  ))
}

public val Res.string.work_settings_unpair_confirm: StringResource by lazy {
  StringResource("string:work_settings_unpair_confirm", "work_settings_unpair_confirm", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17539, 220),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18669, 196),
  ))
}

public val Res.string.work_settings_unpair_hint: StringResource by lazy {
  StringResource("string:work_settings_unpair_hint", "work_settings_unpair_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 17760, 201),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 18866, 221),
  ))
}

/**
 * Follows work_settings_unpair in both files: zh-CN 17962 + 44 = 18006, then this text at 18007;
 * default 19088 + 36 = 19124, then 19125.
 */
public val Res.string.work_status_all: StringResource by lazy {
  StringResource("string:work_status_all", "work_status_all", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18007, 31),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19125, 27),
  ))
}

public val Res.string.work_status_error: StringResource by lazy {
  StringResource("string:work_status_error", "work_status_error", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18039, 33),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19153, 33),
  ))
}

public val Res.string.work_status_running: StringResource by lazy {
  StringResource("string:work_status_running", "work_status_running", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18073, 39),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19187, 39),
  ))
}

public val Res.string.work_status_thinking: StringResource by lazy {
  StringResource("string:work_status_thinking", "work_status_thinking", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18113, 40),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19227, 40),
  ))
}

public val Res.string.work_status_waiting: StringResource by lazy {
  StringResource("string:work_status_waiting", "work_status_waiting", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18154, 43),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19268, 39),
  ))
}

public val Res.string.work_title: StringResource by lazy {
  StringResource("string:work_title", "work_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18198, 34),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19308, 30),
  ))
}

public val Res.string.work_unpaired_description: StringResource by lazy {
  StringResource("string:work_unpaired_description", "work_unpaired_description", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18233, 165),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19339, 189),
  ))
}

public val Res.string.work_unpaired_scan: StringResource by lazy {
  StringResource("string:work_unpaired_scan", "work_unpaired_scan", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18399, 42),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19529, 46),
  ))
}

public val Res.string.work_unpaired_title: StringResource by lazy {
  StringResource("string:work_unpaired_title", "work_unpaired_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18442, 55),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19576, 55),
  ))
}

/**
 * The highest byte ranges this group reads: zh-CN 18498 to 18538 (18498 + 41 = 18539) and default
 * 19632 to 19672 (19632 + 41 = 19673). work_unpaired_title ends just before, at 18442 + 55 = 18497
 * and 19576 + 55 = 19631, leaving the usual single byte.
 */
public val Res.string.work_untitled: StringResource by lazy {
  StringResource("string:work_untitled", "work_untitled", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
      "${MD}values-zh-rCN/strings.commonMain.cvr", 18498, 41),
    ResourceItem(setOf(),
      "${MD}values/strings.commonMain.cvr", 19632, 41),
  ))
}
