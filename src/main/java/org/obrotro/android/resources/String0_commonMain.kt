/*
 * Holds the app's shared localized strings as StringResource objects, each pointing at byte ranges
 * inside two .cvr string files: one for Chinese in the CN region and one with no qualifiers.
 * Private lazy values build the objects on demand. Public extension properties on Res.string
 * expose each object under its key, and _collectCommonMainString0Resources copies all of them into
 * a map the caller owns. When a string is resolved, the Compose resources library matches the
 * current environment against each item's qualifiers and falls back to the item whose qualifier
 * set is empty. No StringResource exists until its property is first read or the collector runs.
 */
package org.obrotro.android.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below. It ends in a slash so that appending
 * "values/strings.commonMain.cvr" gives
 * composeResources/org.obrotro.android.resources/values/strings.commonMain.cvr with no doubled or
 * missing separator. It is a plain val set when the file is initialized, so it already holds its
 * value when any lazy block later reads it.
 */
private val MD: String = "composeResources/org.obrotro.android.resources/"

/**
 * Built on first read through Kotlin's lazy, which synchronizes initialization by default, so
 * concurrent first reads still share one instance. The zh-CN item occupies bytes 697 through 728
 * (697 + 32 − 1) of its file. The default item occupies 1059 through 1090 of the unqualified file.
 */
private val appNameRes: StringResource by lazy {
      // Arguments are the id with a "string:" prefix, the bare key, and a set of ResourceItems.
      // Each item holds qualifiers, file path, byte offset and byte size. Offsets count from the
      // start of each file separately, so 697 and 1059 are positions in two different files and
      // cannot be compared.
      StringResource(
  "string:app_name", 
    "app_name",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 697, 32), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1059, 32), 
    )
)
}

/**
 * The zh-CN entry starts at 730, one byte past the end of app_name's entry (697 + 32 = 729). The
 * default entry at 1092 likewise follows 1059 + 32 = 1091. The sizes differ by language (26
 * against 34), so offsets in the two files drift further apart as entries accumulate.
 */
private val appearanceRes: StringResource by lazy {
      StringResource(
  "string:appearance", 
    "appearance",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 730, 26), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1092, 34), 
    )
)
}

/**
 * Both items are 20 bytes, yet their offsets (757 and 1127) differ because every earlier entry's
 * size in each file adds to the position. Editing any earlier string in one file moves this offset
 * in that file only, so these numbers hold only for the exact .cvr files they describe.
 */
private val backRes: StringResource by lazy {
      StringResource(
  "string:back", 
    "back",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 757, 20), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1127, 20), 
    )
)
}

/**
 * Stored after board_empty_description, not before it. In the zh-CN file that entry spans 778 +
 * 135 = 913, and this one starts at 914; in the default file 1148 + 123 = 1271 is followed by
 * 1272. Storage order differs from declaration order, so each offset must stay paired with its own
 * key and cannot be inferred from its position in this list.
 */
private val boardEmptyRes: StringResource by lazy {
      StringResource(
  "string:board_empty", 
    "board_empty",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 914, 71), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1272, 67), 
    )
)
}

/**
 * Comes straight after back in both files (757 + 20 = 777 then 778; 1127 + 20 = 1147 then 1148).
 * At 135 and 123 bytes it is among the larger entries, so a change to its text shifts every later
 * offset by a noticeable amount.
 */
private val boardEmptyDescriptionRes: StringResource by lazy {
      StringResource(
  "string:board_empty_description", 
    "board_empty_description",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 778, 135), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1148, 123), 
    )
)
}

/**
 * Follows its _empty variant in both files: zh-CN 986 + 71 = 1057 then 1058, and default 1340 + 59
 * = 1399 then 1400. A shorter key is stored after the longer key that extends it.
 */
private val boardSectionRunningRes: StringResource by lazy {
      StringResource(
  "string:board_section_running", 
    "board_section_running",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1058, 45), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1400, 45), 
    )
)
}

/**
 * If no item's qualifiers match the current environment, the library serves the item with the
 * empty qualifier set. Here that is the 59-byte entry at 1340 in the default file rather than the
 * 71-byte zh-CN entry at 986.
 */
private val boardSectionRunningEmptyRes: StringResource by lazy {
      StringResource(
  "string:board_section_running_empty", 
    "board_section_running_empty",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 986, 71), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1340, 59), 
    )
)
}

/**
 * Same pattern as the running pair: zh-CN board_section_stopped_empty ends at 1104 + 75 = 1179 and
 * this key starts at 1180. The default file ends that entry at 1446 + 63 = 1509 and resumes at
 * 1510.
 */
private val boardSectionStoppedRes: StringResource by lazy {
      StringResource(
  "string:board_section_stopped", 
    "board_section_stopped",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1180, 49), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1510, 45), 
    )
)
}

private val boardSectionStoppedEmptyRes: StringResource by lazy {
      StringResource(
  "string:board_section_stopped_empty", 
    "board_section_stopped_empty",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1104, 75), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1446, 63), 
    )
)
}

/**
 * Stored after board_section_waiting_empty in both files (1230 + 75 = 1305 then 1306; 1556 + 71 =
 * 1627 then 1628). Here the zh-CN item (45) is smaller than the default (49), the reverse of the
 * stopped pair (49 against 45), so neither file is uniformly larger.
 */
private val boardSectionWaitingRes: StringResource by lazy {
      StringResource(
  "string:board_section_waiting", 
    "board_section_waiting",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1306, 45), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1628, 49), 
    )
)
}

private val boardSectionWaitingEmptyRes: StringResource by lazy {
      StringResource(
  "string:board_section_waiting_empty", 
    "board_section_waiting_empty",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1230, 75), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1556, 71), 
    )
)
}

/**
 * zh-CN 1352 + 63 = 1415 leads directly into board_view_all at 1416. The default 1678 + 59 = 1737
 * leads into 1738, so the board_ entries form one unbroken run in each file.
 */
private val boardStaleRes: StringResource by lazy {
      StringResource(
  "string:board_stale", 
    "board_stale",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1352, 63), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1678, 59), 
    )
)
}

private val boardViewAllRes: StringResource by lazy {
      StringResource(
  "string:board_view_all", 
    "board_view_all",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1416, 38), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1738, 34), 
    )
)
}

/**
 * The default item (78 bytes at 1773) is larger than the zh-CN one (74 bytes at 1455). Sizes are
 * byte counts of the stored entries, so they cannot be assumed equal across languages even for the
 * same key.
 */
private val cameraPermissionRequiredRes: StringResource by lazy {
      StringResource(
  "string:camera_permission_required", 
    "camera_permission_required",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1455, 74), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1773, 78), 
    )
)
}

/**
 * The default entry is 102 bytes against 78 for zh-CN. It ends at 1852 + 102 = 1954, and cancel
 * starts at 1955. In the zh-CN file, 1530 + 78 = 1608 leads to cancel at 1609.
 */
private val cameraUnavailableRes: StringResource by lazy {
      StringResource(
  "string:camera_unavailable", 
    "camera_unavailable",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1530, 78), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1852, 102), 
    )
)
}

/**
 * Once built, every read of this resource returns the same instance. Two reads of
 * Res.string.cancel therefore compare equal by identity, and the object can be used as a stable
 * key, for example when remembering it in UI state.
 */
private val cancelRes: StringResource by lazy {
      StringResource(
  "string:cancel", 
    "cancel",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1609, 22), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1955, 22), 
    )
)
}

/**
 * zh-CN 1609 + 22 = 1631 ends cancel, and this entry starts at 1632. The default file shows the
 * same one-byte step from 1955 + 22 = 1977 to 1978.
 */
private val chatAssistantNameRes: StringResource by lazy {
      StringResource(
  "string:chat_assistant_name", 
    "chat_assistant_name",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1632, 35), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1978, 35), 
    )
)
}

/**
 * Declared first among the chat_attach keys but stored last. zh-CN chat_attach_too_large ends at
 * 1982 + 97 = 2079 and this entry begins at 2080; the default file goes from 2328 + 105 = 2433 to
 * 2434. Before it in storage come chat_attach_camera, chat_attach_files_hint, chat_attach_files,
 * chat_attach_photos, chat_attach_skills_hint, chat_attach_skills and chat_attach_too_large.
 */
private val chatAttachRes: StringResource by lazy {
      StringResource(
  "string:chat_attach", 
    "chat_attach",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2080, 35), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2434, 39), 
    )
)
}

/**
 * First of the chat_attach group in storage. It sits right after chat_assistant_name (1632 + 35 =
 * 1667 in zh-CN, 1978 + 35 = 2013 in default), giving offsets 1668 and 2014.
 */
private val chatAttachCameraRes: StringResource by lazy {
      StringResource(
  "string:chat_attach_camera", 
    "chat_attach_camera",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1668, 34), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2014, 34), 
    )
)
}

/**
 * Stored after its _hint variant: 1703 + 98 = 1801 then 1802 in zh-CN, and 2049 + 90 = 2139 then
 * 2140 in the default file.
 */
private val chatAttachFilesRes: StringResource by lazy {
      StringResource(
  "string:chat_attach_files", 
    "chat_attach_files",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1802, 33), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2140, 33), 
    )
)
}

private val chatAttachFilesHintRes: StringResource by lazy {
      StringResource(
  "string:chat_attach_files_hint", 
    "chat_attach_files_hint",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1703, 98), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2049, 90), 
    )
)
}

/**
 * zh-CN 1802 + 33 = 1835 ends chat_attach_files, so photos starts at 1836. In the default file
 * 2140 + 33 = 2173 gives 2174.
 */
private val chatAttachPhotosRes: StringResource by lazy {
      StringResource(
  "string:chat_attach_photos", 
    "chat_attach_photos",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1836, 34), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2174, 34), 
    )
)
}

/**
 * Stored after chat_attach_skills_hint: zh-CN 1871 + 75 = 1946 then 1947, and default 2209 + 83 =
 * 2292 then 2293.
 */
private val chatAttachSkillsRes: StringResource by lazy {
      StringResource(
  "string:chat_attach_skills", 
    "chat_attach_skills",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1947, 34), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2293, 34), 
    )
)
}

private val chatAttachSkillsHintRes: StringResource by lazy {
      StringResource(
  "string:chat_attach_skills_hint", 
    "chat_attach_skills_hint",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1871, 75), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2209, 83), 
    )
)
}

/**
 * zh-CN 1947 + 34 = 1981 then 1982, and default 2293 + 34 = 2327 then 2328. It is the last of the
 * longer chat_attach keys before the bare chat_attach entry.
 */
private val chatAttachTooLargeRes: StringResource by lazy {
      StringResource(
  "string:chat_attach_too_large", 
    "chat_attach_too_large",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 1982, 97), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2328, 105), 
    )
)
}

/**
 * Placed after the bare chat_attach entry: zh-CN 2080 + 35 = 2115 then 2116, and default 2434 + 39
 * = 2473 then 2474. At 118 bytes it is one of the larger zh-CN entries.
 */
private val chatCameraDeniedRes: StringResource by lazy {
      StringResource(
  "string:chat_camera_denied", 
    "chat_camera_denied",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2116, 118), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2474, 110), 
    )
)
}

private val chatCameraUnavailableRes: StringResource by lazy {
      StringResource(
  "string:chat_camera_unavailable", 
    "chat_camera_unavailable",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2235, 79), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2585, 83), 
    )
)
}

/**
 * zh-CN 2235 + 79 = 2314 ends chat_camera_unavailable, and this entry starts at 2315. The default
 * file goes from 2585 + 83 = 2668 to 2669.
 */
private val chatCompactedRes: StringResource by lazy {
      StringResource(
  "string:chat_compacted", 
    "chat_compacted",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2315, 46), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2669, 46), 
    )
)
}

private val chatCompactingRes: StringResource by lazy {
      StringResource(
  "string:chat_compacting", 
    "chat_compacting",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2362, 51), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2716, 47), 
    )
)
}

/**
 * The default item is 73 bytes against 61 in zh-CN. It ends at 2764 + 73 = 2836, and
 * chat_dictation_cancel starts at 2838, one byte after that last byte.
 */
private val chatComposerPlaceholderRes: StringResource by lazy {
      StringResource(
  "string:chat_composer_placeholder", 
    "chat_composer_placeholder",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2414, 61), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2764, 73), 
    )
)
}

private val chatDictationCancelRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_cancel", 
    "chat_dictation_cancel",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2476, 45), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2838, 53), 
    )
)
}

/**
 * One of the few keys whose zh-CN entry (125) is larger than its default entry (109). The zh-CN
 * file therefore gains 16 bytes of offset relative to the default file at this point.
 */
private val chatDictationDeniedRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_denied", 
    "chat_dictation_denied",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2522, 125), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2892, 109), 
    )
)
}

private val chatDictationHintRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_hint", 
    "chat_dictation_hint",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2648, 63), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3002, 79), 
    )
)
}

private val chatDictationHoldRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_hold", 
    "chat_dictation_hold",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2712, 43), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3082, 43), 
    )
)
}

private val chatDictationKeyboardRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_keyboard", 
    "chat_dictation_keyboard",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2756, 51), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3126, 47), 
    )
)
}

/**
 * The chat_dictation_ keys sit in alphabetical order in both files, from cancel at 2476 to voice
 * ending at 2928 + 44 = 2972 in zh-CN. No prefix-extended key interrupts that run.
 */
private val chatDictationListeningRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_listening", 
    "chat_dictation_listening",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2808, 48), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3174, 48), 
    )
)
}

private val chatDictationUnavailableRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_unavailable", 
    "chat_dictation_unavailable",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2857, 70), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3223, 86), 
    )
)
}

private val chatDictationVoiceRes: StringResource by lazy {
      StringResource(
  "string:chat_dictation_voice", 
    "chat_dictation_voice",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2928, 44), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3310, 44), 
    )
)
}

/**
 * StringResource itself stores no format arguments. Any arguments a caller passes are applied only
 * when the string is looked up, not here.
 */
private val chatDurationMsRes: StringResource by lazy {
      StringResource(
  "string:chat_duration_ms", 
    "chat_duration_ms",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 2973, 36), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3355, 36), 
    )
)
}

/**
 * The eight chat_level_ items are stored contiguously in alphabetical order. In zh-CN: high 3010 +
 * 27 = 3037, low 3038, max 3065, medium 3096, minimal 3126, none 3161, off 3197, and xhigh from
 * 3228 ending at 3260.
 */
private val chatLevelHighRes: StringResource by lazy {
      StringResource(
  "string:chat_level_high", 
    "chat_level_high",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3010, 27), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3392, 31), 
    )
)
}

private val chatLevelLowRes: StringResource by lazy {
      StringResource(
  "string:chat_level_low", 
    "chat_level_low",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3038, 26), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3424, 26), 
    )
)
}

private val chatLevelMaxRes: StringResource by lazy {
      StringResource(
  "string:chat_level_max", 
    "chat_level_max",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3065, 30), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3451, 26), 
    )
)
}

private val chatLevelMediumRes: StringResource by lazy {
      StringResource(
  "string:chat_level_medium", 
    "chat_level_medium",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3096, 29), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3478, 33), 
    )
)
}

private val chatLevelMinimalRes: StringResource by lazy {
      StringResource(
  "string:chat_level_minimal", 
    "chat_level_minimal",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3126, 34), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3512, 38), 
    )
)
}

private val chatLevelNoneRes: StringResource by lazy {
      StringResource(
  "string:chat_level_none", 
    "chat_level_none",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3161, 35), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3551, 31), 
    )
)
}

private val chatLevelOffRes: StringResource by lazy {
      StringResource(
  "string:chat_level_off", 
    "chat_level_off",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3197, 30), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3583, 26), 
    )
)
}

/**
 * Last level entry. zh-CN 3228 + 32 = 3260 is followed by chat_loading_history at 3261, and
 * default 3610 + 40 = 3650 is followed by 3651.
 */
private val chatLevelXhighRes: StringResource by lazy {
      StringResource(
  "string:chat_level_xhigh", 
    "chat_level_xhigh",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3228, 32), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3610, 40), 
    )
)
}

private val chatLoadingHistoryRes: StringResource by lazy {
      StringResource(
  "string:chat_loading_history", 
    "chat_loading_history",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3261, 56), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3651, 48), 
    )
)
}

/**
 * Stored after chat_models_loading, whose key extends it in the same way: zh-CN 3318 + 55 = 3373
 * then 3374, and default 3700 + 51 = 3751 then 3752.
 */
private val chatModelRes: StringResource by lazy {
      StringResource(
  "string:chat_model", 
    "chat_model",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3374, 26), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3752, 26), 
    )
)
}

/**
 * Sits between chat_loading_history and chat_model in storage (3261 + 56 = 3317 then 3318 in
 * zh-CN). This is why its offset is smaller than chat_model's even though it is declared later.
 */
private val chatModelsLoadingRes: StringResource by lazy {
      StringResource(
  "string:chat_models_loading", 
    "chat_models_loading",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3318, 55), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3700, 51), 
    )
)
}

private val chatMoreRes: StringResource by lazy {
      StringResource(
  "string:chat_more", 
    "chat_more",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3401, 25), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3779, 25), 
    )
)
}

private val chatQuestionMultiHintRes: StringResource by lazy {
      StringResource(
  "string:chat_question_multi_hint", 
    "chat_question_multi_hint",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3427, 44), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3805, 52), 
    )
)
}

private val chatQuestionNextRes: StringResource by lazy {
      StringResource(
  "string:chat_question_next", 
    "chat_question_next",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3472, 38), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3858, 34), 
    )
)
}

/**
 * Follows chat_question_other_placeholder in storage: 3511 + 67 = 3578 then 3579 in zh-CN, and
 * 3893 + 67 = 3960 then 3961 in default.
 */
private val chatQuestionOtherRes: StringResource by lazy {
      StringResource(
  "string:chat_question_other", 
    "chat_question_other",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3579, 63), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3961, 55), 
    )
)
}

/**
 * Both items are 67 bytes, so the placeholder shifts later entries equally in both files. That
 * keeps chat_question_other's offsets 382 apart (3579 and 3961), the same gap as here (3511 and
 * 3893).
 */
private val chatQuestionOtherPlaceholderRes: StringResource by lazy {
      StringResource(
  "string:chat_question_other_placeholder", 
    "chat_question_other_placeholder",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3511, 67), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3893, 67), 
    )
)
}

private val chatQuestionSubmitRes: StringResource by lazy {
      StringResource(
  "string:chat_question_submit", 
    "chat_question_submit",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3643, 36), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4017, 36), 
    )
)
}

/**
 * zh-CN 3643 + 36 = 3679 then 3680, and default 4017 + 36 = 4053 then 4054. Storage runs submit,
 * tab, title, matching the alphabetical order of those keys.
 */
private val chatQuestionTabRes: StringResource by lazy {
      StringResource(
  "string:chat_question_tab", 
    "chat_question_tab",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3680, 41), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4054, 45), 
    )
)
}

private val chatQuestionTitleRes: StringResource by lazy {
      StringResource(
  "string:chat_question_title", 
    "chat_question_title",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3722, 67), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4100, 67), 
    )
)
}

private val chatRemoveAttachmentRes: StringResource by lazy {
      StringResource(
  "string:chat_remove_attachment", 
    "chat_remove_attachment",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3790, 46), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4168, 46), 
    )
)
}

/**
 * zh-CN 3790 + 46 = 3835 is followed by 3837, one byte past the last byte at 3836. The default
 * file goes from 4168 + 46 = 4214 to 4215.
 */
private val chatResyncRes: StringResource by lazy {
      StringResource(
  "string:chat_resync", 
    "chat_resync",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3837, 27), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4215, 31), 
    )
)
}

private val chatRetryingRes: StringResource by lazy {
      StringResource(
  "string:chat_retrying", 
    "chat_retrying",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3865, 57), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4247, 49), 
    )
)
}

private val chatScrollToBottomRes: StringResource by lazy {
      StringResource(
  "string:chat_scroll_to_bottom", 
    "chat_scroll_to_bottom",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3923, 45), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4297, 53), 
    )
)
}

/**
 * Stored after all three longer chat_thinking_ keys (activity, level, live). zh-CN
 * chat_thinking_live ends at 4064 + 42 = 4106 and this starts at 4107; the default file goes from
 * 4442 + 42 = 4484 to 4485.
 */
private val chatThinkingRes: StringResource by lazy {
      StringResource(
  "string:chat_thinking", 
    "chat_thinking",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4107, 37), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4485, 33), 
    )
)
}

/**
 * First of the chat_thinking group in storage. It directly follows chat_scroll_to_bottom (3923 +
 * 45 = 3968 in zh-CN, 4297 + 53 = 4350 in default).
 */
private val chatThinkingActivityRes: StringResource by lazy {
      StringResource(
  "string:chat_thinking_activity", 
    "chat_thinking_activity",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 3969, 50), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4351, 50), 
    )
)
}

private val chatThinkingLevelRes: StringResource by lazy {
      StringResource(
  "string:chat_thinking_level", 
    "chat_thinking_level",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4020, 43), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4402, 39), 
    )
)
}

private val chatThinkingLiveRes: StringResource by lazy {
      StringResource(
  "string:chat_thinking_live", 
    "chat_thinking_live",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4064, 42), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4442, 42), 
    )
)
}

/**
 * After the chat_thinking group: zh-CN 4107 + 37 = 4144 then 4145, and default 4485 + 33 = 4518
 * then 4519.
 */
private val chatTodayAtRes: StringResource by lazy {
      StringResource(
  "string:chat_today_at", 
    "chat_today_at",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4145, 37), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4519, 37), 
    )
)
}

private val chatToolDoneRes: StringResource by lazy {
      StringResource(
  "string:chat_tool_done", 
    "chat_tool_done",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4183, 34), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4557, 30), 
    )
)
}

private val chatToolFailedRes: StringResource by lazy {
      StringResource(
  "string:chat_tool_failed", 
    "chat_tool_failed",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4218, 32), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4588, 32), 
    )
)
}

private val chatToolGeneratingRes: StringResource by lazy {
      StringResource(
  "string:chat_tool_generating", 
    "chat_tool_generating",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4251, 40), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4621, 40), 
    )
)
}

/**
 * The chat_tool_ items run done, failed, generating, running in both files. zh-CN ends at 4292 +
 * 37 = 4329, and chat_waiting_model follows at 4330.
 */
private val chatToolRunningRes: StringResource by lazy {
      StringResource(
  "string:chat_tool_running", 
    "chat_tool_running",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4292, 37), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4662, 37), 
    )
)
}

private val chatWaitingModelRes: StringResource by lazy {
      StringResource(
  "string:chat_waiting_model", 
    "chat_waiting_model",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4330, 50), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4700, 62), 
    )
)
}

private val chatWorkingRes: StringResource by lazy {
      StringResource(
  "string:chat_working", 
    "chat_working",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4381, 40), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4763, 44), 
    )
)
}

/**
 * zh-CN 4381 + 40 = 4421 ends chat_working and this starts at 4422. The default file goes from
 * 4763 + 44 = 4807 to 4808. The chat_ block ends here in both files.
 */
private val closeRes: StringResource by lazy {
      StringResource(
  "string:close", 
    "close",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4422, 21), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4808, 21), 
    )
)
}

private val codeRes: StringResource by lazy {
      StringResource(
  "string:code", 
    "code",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4444, 20), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4830, 20), 
    )
)
}

private val commonDoneRes: StringResource by lazy {
      StringResource(
  "string:common_done", 
    "common_done",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4465, 27), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4851, 27), 
    )
)
}

/**
 * The zh-CN item (23) is larger than the default (19) here. Small one-key differences like this
 * add up, which is why the two files' offsets are not a fixed distance apart.
 */
private val confirmRes: StringResource by lazy {
      StringResource(
  "string:confirm", 
    "confirm",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4493, 23), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4879, 19), 
    )
)
}

private val copiedRes: StringResource by lazy {
      StringResource(
  "string:copied", 
    "copied",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4517, 26), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4899, 22), 
    )
)
}

private val copyRes: StringResource by lazy {
      StringResource(
  "string:copy", 
    "copy",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4544, 20), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4922, 20), 
    )
)
}

/**
 * zh-CN 4544 + 20 = 4564 ends copy and this starts at 4565. The default file goes from 4922 + 20 =
 * 4942 to 4943.
 */
private val directAccountRes: StringResource by lazy {
      StringResource(
  "string:direct_account", 
    "direct_account",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4565, 30), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4943, 34), 
    )
)
}

private val directGroupDefaultRes: StringResource by lazy {
      StringResource(
  "string:direct_group_default", 
    "direct_group_default",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4596, 40), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4978, 40), 
    )
)
}

private val directGroupSmartRes: StringResource by lazy {
      StringResource(
  "string:direct_group_smart", 
    "direct_group_smart",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4637, 46), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5019, 38), 
    )
)
}

private val directGroupVipRes: StringResource by lazy {
      StringResource(
  "string:direct_group_vip", 
    "direct_group_vip",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4684, 36), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5058, 36), 
    )
)
}

/**
 * zh-CN 4684 + 36 = 4720 then 4721. It is stored before the sign_out keys because sign_in sorts
 * ahead of them and no longer key extends it.
 */
private val directSignInRes: StringResource by lazy {
      StringResource(
  "string:direct_sign_in", 
    "direct_sign_in",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4721, 46), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5095, 50), 
    )
)
}

/**
 * Stored after both direct_sign_out_confirm and direct_sign_out_hint. zh-CN hint ends at 4848 +
 * 148 = 4996 and this starts at 4997; default hint ends at 5230 + 152 = 5382 and this starts at
 * 5383.
 */
private val directSignOutRes: StringResource by lazy {
      StringResource(
  "string:direct_sign_out", 
    "direct_sign_out",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4997, 39), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5383, 35), 
    )
)
}

private val directSignOutConfirmRes: StringResource by lazy {
      StringResource(
  "string:direct_sign_out_confirm", 
    "direct_sign_out_confirm",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4768, 79), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5146, 83), 
    )
)
}

/**
 * Largest item in each file among these declarations: 148 bytes in zh-CN and 152 in default. It
 * spans 4848 through 4995 and 5230 through 5381 respectively.
 */
private val directSignOutHintRes: StringResource by lazy {
      StringResource(
  "string:direct_sign_out_hint", 
    "direct_sign_out_hint",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 4848, 148), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5230, 152), 
    )
)
}

/**
 * First files_ entry. It follows direct_sign_out (4997 + 39 = 5036 then 5037 in zh-CN, and 5383 +
 * 35 = 5418 then 5419 in default).
 */
private val filesEmptyRes: StringResource by lazy {
      StringResource(
  "string:files_empty", 
    "files_empty",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5037, 51), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5419, 47), 
    )
)
}

private val filesErrorFailedRes: StringResource by lazy {
      StringResource(
  "string:files_error_failed", 
    "files_error_failed",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5089, 54), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5467, 62), 
    )
)
}

private val filesErrorForbiddenRes: StringResource by lazy {
      StringResource(
  "string:files_error_forbidden", 
    "files_error_forbidden",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5144, 97), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5530, 89), 
    )
)
}

private val filesErrorNotAFileRes: StringResource by lazy {
      StringResource(
  "string:files_error_not_a_file", 
    "files_error_not_a_file",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5242, 62), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5620, 54), 
    )
)
}

private val filesErrorNotFoundRes: StringResource by lazy {
      StringResource(
  "string:files_error_not_found", 
    "files_error_not_found",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5305, 77), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5675, 81), 
    )
)
}

private val filesErrorOfflineRes: StringResource by lazy {
      StringResource(
  "string:files_error_offline", 
    "files_error_offline",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5383, 55), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5757, 71), 
    )
)
}

private val filesErrorTooLargeRes: StringResource by lazy {
      StringResource(
  "string:files_error_too_large", 
    "files_error_too_large",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5439, 93), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5829, 109), 
    )
)
}

/**
 * The widest language gap among these entries: 139 bytes in zh-CN against 111 in default. The
 * zh-CN item spans 5533 to 5671, and files_loading starts at 5673.
 */
private val filesErrorUnsupportedDesktopRes: StringResource by lazy {
      StringResource(
  "string:files_error_unsupported_desktop", 
    "files_error_unsupported_desktop",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5533, 139), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5939, 111), 
    )
)
}

private val filesLoadingRes: StringResource by lazy {
      StringResource(
  "string:files_loading", 
    "files_loading",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5673, 41), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6051, 37), 
    )
)
}

/**
 * zh-CN 5673 + 41 = 5714 then 5715, and default 6051 + 37 = 6088 then 6089. The files_ entries
 * stay in alphabetical order because none of these keys is extended by a longer one.
 */
private val filesNoAppRes: StringResource by lazy {
      StringResource(
  "string:files_no_app", 
    "files_no_app",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5715, 84), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6089, 80), 
    )
)
}

private val filesOpenWithRes: StringResource by lazy {
      StringResource(
  "string:files_open_with", 
    "files_open_with",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5800, 51), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6170, 51), 
    )
)
}

private val filesPreviewUnsupportedRes: StringResource by lazy {
      StringResource(
  "string:files_preview_unsupported", 
    "files_preview_unsupported",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5852, 61), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6222, 61), 
    )
)
}

/**
 * Last entry in both files as declared here. The zh-CN item ends at byte 5942 (5914 + 29 − 1) and
 * the default item at byte 6316 (6284 + 33 − 1).
 */
private val filesRefreshRes: StringResource by lazy {
      StringResource(
  "string:files_refresh", 
    "files_refresh",
    setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/strings.commonMain.cvr", 5914, 29), 
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6284, 33), 
    )
)
}

/**
 * Extension properties cannot have backing fields, so each getter returns the private lazy value.
 * The first read anywhere constructs the object, and every later read returns that stored
 * instance.
 */
public val Res.string.app_name: StringResource
  get() = appNameRes

public val Res.string.appearance: StringResource
  get() = appearanceRes

public val Res.string.back: StringResource
  get() = backRes

public val Res.string.board_empty: StringResource
  get() = boardEmptyRes

public val Res.string.board_empty_description: StringResource
  get() = boardEmptyDescriptionRes

public val Res.string.board_section_running: StringResource
  get() = boardSectionRunningRes

public val Res.string.board_section_running_empty: StringResource
  get() = boardSectionRunningEmptyRes

public val Res.string.board_section_stopped: StringResource
  get() = boardSectionStoppedRes

public val Res.string.board_section_stopped_empty: StringResource
  get() = boardSectionStoppedEmptyRes

public val Res.string.board_section_waiting: StringResource
  get() = boardSectionWaitingRes

public val Res.string.board_section_waiting_empty: StringResource
  get() = boardSectionWaitingEmptyRes

public val Res.string.board_stale: StringResource
  get() = boardStaleRes

public val Res.string.board_view_all: StringResource
  get() = boardViewAllRes

public val Res.string.camera_permission_required: StringResource
  get() = cameraPermissionRequiredRes

public val Res.string.camera_unavailable: StringResource
  get() = cameraUnavailableRes

/**
 * Reading this getter is the only public way to reach cancelRes. Renaming the private value
 * requires changing only the right-hand side here, while callers keep using Res.string.cancel.
 */
public val Res.string.cancel: StringResource
  get() = cancelRes

public val Res.string.chat_assistant_name: StringResource
  get() = chatAssistantNameRes

/**
 * chat_attach and chat_attach_camera are separate resources despite the shared prefix. Each getter
 * names its own lazy value, and swapping the right-hand names would compile because both are
 * StringResource.
 */
public val Res.string.chat_attach: StringResource
  get() = chatAttachRes

public val Res.string.chat_attach_camera: StringResource
  get() = chatAttachCameraRes

public val Res.string.chat_attach_files: StringResource
  get() = chatAttachFilesRes

public val Res.string.chat_attach_files_hint: StringResource
  get() = chatAttachFilesHintRes

public val Res.string.chat_attach_photos: StringResource
  get() = chatAttachPhotosRes

public val Res.string.chat_attach_skills: StringResource
  get() = chatAttachSkillsRes

public val Res.string.chat_attach_skills_hint: StringResource
  get() = chatAttachSkillsHintRes

public val Res.string.chat_attach_too_large: StringResource
  get() = chatAttachTooLargeRes

public val Res.string.chat_camera_denied: StringResource
  get() = chatCameraDeniedRes

public val Res.string.chat_camera_unavailable: StringResource
  get() = chatCameraUnavailableRes

public val Res.string.chat_compacted: StringResource
  get() = chatCompactedRes

public val Res.string.chat_compacting: StringResource
  get() = chatCompactingRes

public val Res.string.chat_composer_placeholder: StringResource
  get() = chatComposerPlaceholderRes

public val Res.string.chat_dictation_cancel: StringResource
  get() = chatDictationCancelRes

public val Res.string.chat_dictation_denied: StringResource
  get() = chatDictationDeniedRes

public val Res.string.chat_dictation_hint: StringResource
  get() = chatDictationHintRes

public val Res.string.chat_dictation_hold: StringResource
  get() = chatDictationHoldRes

public val Res.string.chat_dictation_keyboard: StringResource
  get() = chatDictationKeyboardRes

public val Res.string.chat_dictation_listening: StringResource
  get() = chatDictationListeningRes

public val Res.string.chat_dictation_unavailable: StringResource
  get() = chatDictationUnavailableRes

public val Res.string.chat_dictation_voice: StringResource
  get() = chatDictationVoiceRes

/**
 * Returns the same StringResource regardless of locale. Choosing between the zh-CN and default
 * items happens later, when the string is read with the current environment.
 */
public val Res.string.chat_duration_ms: StringResource
  get() = chatDurationMsRes

public val Res.string.chat_level_high: StringResource
  get() = chatLevelHighRes

public val Res.string.chat_level_low: StringResource
  get() = chatLevelLowRes

public val Res.string.chat_level_max: StringResource
  get() = chatLevelMaxRes

public val Res.string.chat_level_medium: StringResource
  get() = chatLevelMediumRes

public val Res.string.chat_level_minimal: StringResource
  get() = chatLevelMinimalRes

public val Res.string.chat_level_none: StringResource
  get() = chatLevelNoneRes

public val Res.string.chat_level_off: StringResource
  get() = chatLevelOffRes

public val Res.string.chat_level_xhigh: StringResource
  get() = chatLevelXhighRes

public val Res.string.chat_loading_history: StringResource
  get() = chatLoadingHistoryRes

public val Res.string.chat_model: StringResource
  get() = chatModelRes

public val Res.string.chat_models_loading: StringResource
  get() = chatModelsLoadingRes

public val Res.string.chat_more: StringResource
  get() = chatMoreRes

public val Res.string.chat_question_multi_hint: StringResource
  get() = chatQuestionMultiHintRes

public val Res.string.chat_question_next: StringResource
  get() = chatQuestionNextRes

public val Res.string.chat_question_other: StringResource
  get() = chatQuestionOtherRes

/**
 * The placeholder and plain chat_question_other getters point at different lazy values. A mix-up
 * between them would show one key's text under the other's name with no compile error.
 */
public val Res.string.chat_question_other_placeholder: StringResource
  get() = chatQuestionOtherPlaceholderRes

public val Res.string.chat_question_submit: StringResource
  get() = chatQuestionSubmitRes

public val Res.string.chat_question_tab: StringResource
  get() = chatQuestionTabRes

public val Res.string.chat_question_title: StringResource
  get() = chatQuestionTitleRes

public val Res.string.chat_remove_attachment: StringResource
  get() = chatRemoveAttachmentRes

public val Res.string.chat_resync: StringResource
  get() = chatResyncRes

public val Res.string.chat_retrying: StringResource
  get() = chatRetryingRes

public val Res.string.chat_scroll_to_bottom: StringResource
  get() = chatScrollToBottomRes

public val Res.string.chat_thinking: StringResource
  get() = chatThinkingRes

public val Res.string.chat_thinking_activity: StringResource
  get() = chatThinkingActivityRes

public val Res.string.chat_thinking_level: StringResource
  get() = chatThinkingLevelRes

public val Res.string.chat_thinking_live: StringResource
  get() = chatThinkingLiveRes

public val Res.string.chat_today_at: StringResource
  get() = chatTodayAtRes

public val Res.string.chat_tool_done: StringResource
  get() = chatToolDoneRes

public val Res.string.chat_tool_failed: StringResource
  get() = chatToolFailedRes

public val Res.string.chat_tool_generating: StringResource
  get() = chatToolGeneratingRes

public val Res.string.chat_tool_running: StringResource
  get() = chatToolRunningRes

public val Res.string.chat_waiting_model: StringResource
  get() = chatWaitingModelRes

public val Res.string.chat_working: StringResource
  get() = chatWorkingRes

public val Res.string.close: StringResource
  get() = closeRes

public val Res.string.code: StringResource
  get() = codeRes

public val Res.string.common_done: StringResource
  get() = commonDoneRes

public val Res.string.confirm: StringResource
  get() = confirmRes

public val Res.string.copied: StringResource
  get() = copiedRes

public val Res.string.copy: StringResource
  get() = copyRes

public val Res.string.direct_account: StringResource
  get() = directAccountRes

public val Res.string.direct_group_default: StringResource
  get() = directGroupDefaultRes

public val Res.string.direct_group_smart: StringResource
  get() = directGroupSmartRes

public val Res.string.direct_group_vip: StringResource
  get() = directGroupVipRes

public val Res.string.direct_sign_in: StringResource
  get() = directSignInRes

/**
 * direct_sign_out and its _confirm and _hint variants are three independent resources. Reading one
 * does not build the others, since each has its own lazy value.
 */
public val Res.string.direct_sign_out: StringResource
  get() = directSignOutRes

public val Res.string.direct_sign_out_confirm: StringResource
  get() = directSignOutConfirmRes

public val Res.string.direct_sign_out_hint: StringResource
  get() = directSignOutHintRes

public val Res.string.files_empty: StringResource
  get() = filesEmptyRes

public val Res.string.files_error_failed: StringResource
  get() = filesErrorFailedRes

public val Res.string.files_error_forbidden: StringResource
  get() = filesErrorForbiddenRes

public val Res.string.files_error_not_a_file: StringResource
  get() = filesErrorNotAFileRes

public val Res.string.files_error_not_found: StringResource
  get() = filesErrorNotFoundRes

public val Res.string.files_error_offline: StringResource
  get() = filesErrorOfflineRes

public val Res.string.files_error_too_large: StringResource
  get() = filesErrorTooLargeRes

public val Res.string.files_error_unsupported_desktop: StringResource
  get() = filesErrorUnsupportedDesktopRes

public val Res.string.files_loading: StringResource
  get() = filesLoadingRes

public val Res.string.files_no_app: StringResource
  get() = filesNoAppRes

public val Res.string.files_open_with: StringResource
  get() = filesOpenWithRes

public val Res.string.files_preview_unsupported: StringResource
  get() = filesPreviewUnsupportedRes

/**
 * Final accessor. Every Res.string property in this file follows the same one-line pattern: a
 * get() that returns the matching private lazy value.
 */
public val Res.string.files_refresh: StringResource
  get() = filesRefreshRes

/**
 * Callers must opt in to InternalResourceApi. The function fills the caller's mutable map with the
 * 100 string resources of this file, keyed by bare name. Each Res.string read forces its lazy
 * value, so one call constructs all 100 objects at once. put replaces any existing value for a
 * key, so running it twice changes nothing, and a key already supplied by another source ends up
 * holding this file's resource.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The map key is the bare key, the same as the second StringResource argument and the property
  // name, not the "string:app_name" id. A lookup by id would therefore find nothing.
  map.put("app_name", Res.string.app_name)
  map.put("appearance", Res.string.appearance)
  map.put("back", Res.string.back)
  // Insertion order follows these lines, which is declaration order, not file storage order.
  // board_empty is inserted before board_empty_description even though its bytes come later, so an
  // insertion-ordered map would iterate in this order.
  map.put("board_empty", Res.string.board_empty)
  map.put("board_empty_description", Res.string.board_empty_description)
  map.put("board_section_running", Res.string.board_section_running)
  map.put("board_section_running_empty", Res.string.board_section_running_empty)
  map.put("board_section_stopped", Res.string.board_section_stopped)
  map.put("board_section_stopped_empty", Res.string.board_section_stopped_empty)
  map.put("board_section_waiting", Res.string.board_section_waiting)
  map.put("board_section_waiting_empty", Res.string.board_section_waiting_empty)
  map.put("board_stale", Res.string.board_stale)
  map.put("board_view_all", Res.string.board_view_all)
  map.put("camera_permission_required", Res.string.camera_permission_required)
  map.put("camera_unavailable", Res.string.camera_unavailable)
  map.put("cancel", Res.string.cancel)
  map.put("chat_assistant_name", Res.string.chat_assistant_name)
  // chat_attach is inserted before its longer-named siblings although it is stored after them. Map
  // order and storage order are independent.
  map.put("chat_attach", Res.string.chat_attach)
  map.put("chat_attach_camera", Res.string.chat_attach_camera)
  map.put("chat_attach_files", Res.string.chat_attach_files)
  map.put("chat_attach_files_hint", Res.string.chat_attach_files_hint)
  map.put("chat_attach_photos", Res.string.chat_attach_photos)
  map.put("chat_attach_skills", Res.string.chat_attach_skills)
  map.put("chat_attach_skills_hint", Res.string.chat_attach_skills_hint)
  map.put("chat_attach_too_large", Res.string.chat_attach_too_large)
  map.put("chat_camera_denied", Res.string.chat_camera_denied)
  map.put("chat_camera_unavailable", Res.string.chat_camera_unavailable)
  map.put("chat_compacted", Res.string.chat_compacted)
  map.put("chat_compacting", Res.string.chat_compacting)
  map.put("chat_composer_placeholder", Res.string.chat_composer_placeholder)
  map.put("chat_dictation_cancel", Res.string.chat_dictation_cancel)
  map.put("chat_dictation_denied", Res.string.chat_dictation_denied)
  map.put("chat_dictation_hint", Res.string.chat_dictation_hint)
  map.put("chat_dictation_hold", Res.string.chat_dictation_hold)
  map.put("chat_dictation_keyboard", Res.string.chat_dictation_keyboard)
  map.put("chat_dictation_listening", Res.string.chat_dictation_listening)
  map.put("chat_dictation_unavailable", Res.string.chat_dictation_unavailable)
  map.put("chat_dictation_voice", Res.string.chat_dictation_voice)
  // Storing the resource object rather than a resolved string keeps the map valid across locale
  // changes. Each later lookup still chooses between the zh-CN and default items at read time.
  map.put("chat_duration_ms", Res.string.chat_duration_ms)
  map.put("chat_level_high", Res.string.chat_level_high)
  map.put("chat_level_low", Res.string.chat_level_low)
  map.put("chat_level_max", Res.string.chat_level_max)
  map.put("chat_level_medium", Res.string.chat_level_medium)
  map.put("chat_level_minimal", Res.string.chat_level_minimal)
  map.put("chat_level_none", Res.string.chat_level_none)
  map.put("chat_level_off", Res.string.chat_level_off)
  map.put("chat_level_xhigh", Res.string.chat_level_xhigh)
  map.put("chat_loading_history", Res.string.chat_loading_history)
  // chat_model and chat_models_loading are distinct keys, so neither put overwrites the other.
  // They occupy two map entries.
  map.put("chat_model", Res.string.chat_model)
  map.put("chat_models_loading", Res.string.chat_models_loading)
  map.put("chat_more", Res.string.chat_more)
  map.put("chat_question_multi_hint", Res.string.chat_question_multi_hint)
  map.put("chat_question_next", Res.string.chat_question_next)
  map.put("chat_question_other", Res.string.chat_question_other)
  map.put("chat_question_other_placeholder", Res.string.chat_question_other_placeholder)
  map.put("chat_question_submit", Res.string.chat_question_submit)
  map.put("chat_question_tab", Res.string.chat_question_tab)
  map.put("chat_question_title", Res.string.chat_question_title)
  map.put("chat_remove_attachment", Res.string.chat_remove_attachment)
  map.put("chat_resync", Res.string.chat_resync)
  map.put("chat_retrying", Res.string.chat_retrying)
  map.put("chat_scroll_to_bottom", Res.string.chat_scroll_to_bottom)
  map.put("chat_thinking", Res.string.chat_thinking)
  map.put("chat_thinking_activity", Res.string.chat_thinking_activity)
  map.put("chat_thinking_level", Res.string.chat_thinking_level)
  map.put("chat_thinking_live", Res.string.chat_thinking_live)
  map.put("chat_today_at", Res.string.chat_today_at)
  map.put("chat_tool_done", Res.string.chat_tool_done)
  map.put("chat_tool_failed", Res.string.chat_tool_failed)
  map.put("chat_tool_generating", Res.string.chat_tool_generating)
  map.put("chat_tool_running", Res.string.chat_tool_running)
  map.put("chat_waiting_model", Res.string.chat_waiting_model)
  map.put("chat_working", Res.string.chat_working)
  map.put("close", Res.string.close)
  map.put("code", Res.string.code)
  map.put("common_done", Res.string.common_done)
  map.put("confirm", Res.string.confirm)
  map.put("copied", Res.string.copied)
  map.put("copy", Res.string.copy)
  map.put("direct_account", Res.string.direct_account)
  map.put("direct_group_default", Res.string.direct_group_default)
  map.put("direct_group_smart", Res.string.direct_group_smart)
  map.put("direct_group_vip", Res.string.direct_group_vip)
  map.put("direct_sign_in", Res.string.direct_sign_in)
  map.put("direct_sign_out", Res.string.direct_sign_out)
  map.put("direct_sign_out_confirm", Res.string.direct_sign_out_confirm)
  // With put, a duplicate key here would silently replace the earlier value instead of failing.
  // Keeping the key strings identical to the property names avoids accidental overlap.
  map.put("direct_sign_out_hint", Res.string.direct_sign_out_hint)
  map.put("files_empty", Res.string.files_empty)
  map.put("files_error_failed", Res.string.files_error_failed)
  map.put("files_error_forbidden", Res.string.files_error_forbidden)
  map.put("files_error_not_a_file", Res.string.files_error_not_a_file)
  map.put("files_error_not_found", Res.string.files_error_not_found)
  map.put("files_error_offline", Res.string.files_error_offline)
  map.put("files_error_too_large", Res.string.files_error_too_large)
  map.put("files_error_unsupported_desktop", Res.string.files_error_unsupported_desktop)
  map.put("files_loading", Res.string.files_loading)
  map.put("files_no_app", Res.string.files_no_app)
  map.put("files_open_with", Res.string.files_open_with)
  map.put("files_preview_unsupported", Res.string.files_preview_unsupported)
  // Last insertion. The map grows by 100 entries when none of these keys was present before. Keys
  // that were already there are replaced, so the size grows by less.
  map.put("files_refresh", Res.string.files_refresh)
}
