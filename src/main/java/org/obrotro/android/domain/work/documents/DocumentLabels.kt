package org.obrotro.android.domain.work.documents

/**
 * The localized texts a rendered document page shows, filled by the UI from its strings:
 * [sheetEmpty] (`files_sheet_empty`), [rowsShown] (`files_rows_shown` as written, with its
 * `%1$d` shown and `%2$d` total rows) and [unreadable] (`files_preview_unsupported`).
 */
class DocumentLabels(
    val sheetEmpty: String,
    val rowsShown: String,
    val unreadable: String,
)
