/*
 * Defines fixed, fully opaque colors as 0xAARRGGBB literals: one standalone orange, light and dark
 * sets named after Material 3 color-scheme roles, and two CustomColorsPalette instances. Top-level
 * vals are created once and shared, so editing one value changes every screen that reads it. Each
 * on* color is meant for content drawn over its matching role, so changing one side of a pair
 * affects their contrast.
 */
package com.talvatec.werkwoorden.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Sits outside the light and dark sets, so it has one value whatever the mode.
 */
val primaryColor = Color(0xFFFF9800)

// LIGHT mode
val md_theme_light_primary = Color(0xFFB02F00)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFFFDBD1)
val md_theme_light_onPrimaryContainer = Color(0xFF3B0900)
val md_theme_light_secondary = Color(0xFF006A60)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFF74F8E5)
val md_theme_light_onSecondaryContainer = Color(0xFF00201C)
val md_theme_light_tertiary = Color(0xFF6C5D2F)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFF5E1A7)
val md_theme_light_onTertiaryContainer = Color(0xFF231B00)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
val md_theme_light_background = Color(0xFFFFFBFF)
val md_theme_light_onBackground = Color(0xFF201A18)
val md_theme_light_surface = Color(0xFFFFFBFF)
val md_theme_light_onSurface = Color(0xFF201A18)
val md_theme_light_surfaceVariant = Color(0xFFF5DED8)
val md_theme_light_onSurfaceVariant = Color(0xFF53433F)
val md_theme_light_outline = Color(0xFF85736E)
val md_theme_light_inverseOnSurface = Color(0xFFFBEEEB)
val md_theme_light_inverseSurface = Color(0xFF362F2D)
/**
 * Equals the dark primary, just as the dark inversePrimary equals the light primary, so the two
 * sets mirror each other.
 */
val md_theme_light_inversePrimary = Color(0xFFFFB5A0)
val md_theme_light_shadow = Color(0xFF000000)
/**
 * Equals the light primary; Material 3 tints elevated surfaces with this role, so it carries the
 * primary hue.
 */
val md_theme_light_surfaceTint = Color(0xFFB02F00)
val md_theme_light_outlineVariant = Color(0xFFD8C2BC)
val md_theme_light_scrim = Color(0xFF000000)

// DARK mode
val md_theme_dark_primary = Color(0xFFFFB5A0)
val md_theme_dark_onPrimary = Color(0xFF5F1500)
val md_theme_dark_primaryContainer = Color(0xFF862200)
val md_theme_dark_onPrimaryContainer = Color(0xFFFFDBD1)
val md_theme_dark_secondary = Color(0xFF53DBC9)
val md_theme_dark_onSecondary = Color(0xFF003731)
val md_theme_dark_secondaryContainer = Color(0xFF005048)
val md_theme_dark_onSecondaryContainer = Color(0xFF74F8E5)
val md_theme_dark_tertiary = Color(0xFFD8C58D)
val md_theme_dark_onTertiary = Color(0xFF3B2F05)
val md_theme_dark_tertiaryContainer = Color(0xFF534619)
val md_theme_dark_onTertiaryContainer = Color(0xFFF5E1A7)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
/**
 * Background and surface share this value, which the dark set also uses for inverseOnSurface.
 */
val md_theme_dark_background = Color(0xFF201A18)
val md_theme_dark_onBackground = Color(0xFFEDE0DC)
val md_theme_dark_surface = Color(0xFF201A18)
val md_theme_dark_onSurface = Color(0xFFEDE0DC)
val md_theme_dark_surfaceVariant = Color(0xFF53433F)
val md_theme_dark_onSurfaceVariant = Color(0xFFD8C2BC)
val md_theme_dark_outline = Color(0xFFA08C87)
val md_theme_dark_inverseOnSurface = Color(0xFF201A18)
val md_theme_dark_inverseSurface = Color(0xFFEDE0DC)
val md_theme_dark_inversePrimary = Color(0xFFB02F00)
val md_theme_dark_shadow = Color(0xFF000000)
val md_theme_dark_surfaceTint = Color(0xFFFFB5A0)
val md_theme_dark_outlineVariant = Color(0xFF53433F)
val md_theme_dark_scrim = Color(0xFF000000)


/**
 * Deeper tones for light surroundings, e.g. foutmeldingRood D32F2F here against EF9A9A in the dark
 * palette.
 */
val OnLightCustomColorsPalette = CustomColorsPalette(
    relevantieOranje = Color(0xFFEF6C00),
    verledenTijdPaars = Color(0xFF6A1B9A),
    foutmeldingRood = Color(0xFFD32F2F),
    custom2OnSurface = Color(0xFFD81B60),
    other1 = Color(0xFF006064),
    other2 = Color(0xFF643700)
)

/**
 * Lighter tones of the same slots, except custom2OnSurface, which is darker here (AD1457) than in
 * the light palette (D81B60).
 */
val OnDarkCustomColorsPalette = CustomColorsPalette(
    relevantieOranje = Color(0xFFFFAB91),
    verledenTijdPaars = Color(0xFFEA80FC),
    foutmeldingRood = Color(0xFFEF9A9A),
    custom2OnSurface = Color(0xFFAD1457),
    other1 = Color(0xFF00897B),
    other2 = Color(0xFF896200)
)
