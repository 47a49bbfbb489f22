package com.talvatec.werkwoorden.functies.gekliktww

import androidx.compose.runtime.Composable

/**
 * Created once on first access, so every use shares this same lambda.
 */
internal object GekliktWerkwoordSchermPreview {
    // Toont het scherm met een lege terugactie, de rest standaardwaarden
    val schermMetLegeTerugactie: @Composable () -> Unit = {
        GekliktWerkwoordScherm(onBack = {})
    }
}
