/*
 * Exposes the preview content for the clicked-verb screen as a replaceable composable lambda.
 */
package com.talvatec.werkwoorden.functies.gekliktww

import androidx.compose.runtime.Composable

object ComposableSingletonsGekliktWerkwoordScherm {
    internal var previewInhoud: @Composable () -> Unit = GekliktWerkwoordSchermPreview.schermMetLegeTerugactie
}
