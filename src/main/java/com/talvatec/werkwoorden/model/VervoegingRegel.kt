/*
 * Holds one line as plain String and AnnotatedString, with two flags.
 */
package com.talvatec.werkwoorden.model

import androidx.compose.ui.text.AnnotatedString

data class VervoegingRegel(
    val tekst: String,
    val opgemaakteTekst: AnnotatedString,
    val vetgedrukt: Boolean,
    val voorafgaandeSeparator: Boolean
)
