/*
 * Holds six app colors beyond the Material scheme; each defaults to Color.Unspecified, so any
 * argument left out stays unset.
 */
package com.talvatec.werkwoorden.ui.theme

import androidx.compose.ui.graphics.Color

data class CustomColorsPalette(
    val relevantieOranje: Color = Color.Unspecified,
    val verledenTijdPaars: Color = Color.Unspecified,
    val foutmeldingRood: Color = Color.Unspecified,
    val custom2OnSurface: Color = Color.Unspecified,
    val other1: Color = Color.Unspecified,
    val other2: Color = Color.Unspecified
)
