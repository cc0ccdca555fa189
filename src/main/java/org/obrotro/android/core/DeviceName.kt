package org.obrotro.android.core

/** Picks the name this device shows to the desktop it pairs with. */
object DeviceName {
    /**
     * [preferred] when it is set; else the model, led by the manufacturer unless the model already
     * names it ("samsung", "SM-S911B" gives "Samsung SM-S911B"; "Google", "Google Pixel 8" gives
     * "Google Pixel 8"). Null when nothing is known.
     */
    fun pick(preferred: String?, manufacturer: String, model: String): String? {
        preferred?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        val maker = manufacturer.trim().replaceFirstChar { it.titlecase() }
        val name = model.trim()
        return when {
            name.isEmpty() -> maker.ifEmpty { null }
            maker.isEmpty() || name.startsWith(maker, ignoreCase = true) -> name
            else -> "$maker $name"
        }
    }
}
