/*
 * Supplies the app's Material 3 theme in a light and a dark variant, plus a second set of colours
 * that Material 3 has no slot for. ObrotroTheme picks both sets with one darkTheme flag, which
 * follows the system setting unless the caller passes one, so the Material scheme and the extra
 * colours always come from the same variant. Composables read the extras through
 * MaterialTheme.obrotroExtra, which resolves the static composition local set by ObrotroTheme.
 * Outside any ObrotroTheme, that getter yields the light extras.
 */
package org.obrotro.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Calm neutral greys carry the pages; one blue accent marks what can be acted on.
private val LightColors = lightColorScheme(
    primary = Color(0xFF2F6FD6),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFDCE7FA),
    onPrimaryContainer = Color(0xFF0B2A5C),
    secondary = Color(0xFF5C6470),
    onSecondary = Color.White,
    background = Color(0xFFF5F5F3),
    onBackground = Color(0xFF1C1C1E),
    surface = Color.White,
    onSurface = Color(0xFF1C1C1E),
    surfaceVariant = Color(0xFFEDEDEA),
    onSurfaceVariant = Color(0xFF6B6B70),
    outline = Color(0xFFD4D4D0),
    error = Color(0xFFC62F2F),
)

/**
 * These are the dark counterparts of the same slots. Any slot not named here keeps
 * darkColorScheme's own default, just as the light scheme keeps lightColorScheme's.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF8AB4F8),
    onPrimary = Color(0xFF0B2A5C),
    primaryContainer = Color(0xFF1F3D6E),
    onPrimaryContainer = Color(0xFFDCE7FA),
    secondary = Color(0xFFB4BAC4),
    onSecondary = Color(0xFF24282E),
    background = Color(0xFF111113),
    onBackground = Color(0xFFEDEDEF),
    surface = Color(0xFF1C1C1F),
    onSurface = Color(0xFFEDEDEF),
    surfaceVariant = Color(0xFF2A2A2E),
    onSurfaceVariant = Color(0xFFA0A0A6),
    outline = Color(0xFF3A3A3F),
    error = Color(0xFFF28B82),
)

/**
 * pageBackground, secondaryText and chipBackground repeat the light scheme's background,
 * onSurfaceVariant and surfaceVariant values. Change them together, or pages drawn with these
 * extras will drift from Material surfaces.
 */
private val LightExtra = ObrotroExtraColors(
    pageBackground = Color(0xFFF5F5F3),
    secondaryText = Color(0xFF6B6B70),
    border = Color(0xFFE0E0DC),
    chipBackground = Color(0xFFEDEDEA),
    success = Color(0xFF2E9E5B),
)

/**
 * pageBackground and secondaryText repeat the dark scheme's background and onSurfaceVariant
 * values, the same pairing as in the light set.
 */
private val DarkExtra = ObrotroExtraColors(
    pageBackground = Color(0xFF111113),
    secondaryText = Color(0xFFA0A0A6),
    border = Color(0xFF303034),
    chipBackground = Color(0xFF2E2E33),
    success = Color(0xFF5CCB8A),
)

/** The extra colours of the current theme; light ones outside any [ObrotroTheme]. */
private val LocalObrotroExtraColors = staticCompositionLocalOf { LightExtra }

/** The colours Material 3 has no slot for, from the enclosing [ObrotroTheme]. */
val MaterialTheme.obrotroExtra: ObrotroExtraColors
    /**
     * ReadOnlyComposable fits because the getter only reads the composition local and never emits
     * UI.
     */
    @Composable
    @ReadOnlyComposable
    get() = LocalObrotroExtraColors.current

/** The app theme: Material 3 light or dark colours plus the matching [ObrotroExtraColors]. */
@Composable
fun ObrotroTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Because the local is static, a change of darkTheme recomposes everything inside this
    // provider rather than only the composables that read it.
    CompositionLocalProvider(LocalObrotroExtraColors provides if (darkTheme) DarkExtra else LightExtra) {
        // The Material scheme sits inside the provider, so content sees both colour sets chosen by
        // the same flag.
        MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
    }
}
