/*
 * Bundles two strings with opgemaaktInfinitief held as a Compose AnnotatedString.
 */
package com.talvatec.werkwoorden.model

import androidx.compose.ui.text.AnnotatedString

data class VervoegingResultaat(
    val knoppenNummersBalk: String,
    val opgemaaktInfinitief: AnnotatedString,
    val vervoegdePrimaireSleutel: String)
