package org.obrotro.android.app

/** How the app picks light or dark: following the system, or always one of them. */
enum class ThemeMode { System, Light, Dark }
