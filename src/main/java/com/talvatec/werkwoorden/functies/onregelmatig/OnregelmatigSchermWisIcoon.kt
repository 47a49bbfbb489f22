/*
 * Draws the filled Clear icon with "Clear" as its content description, which screen readers
 * announce.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun OnregelmatigSchermWisIcoon() {
    Icon(Icons.Filled.Clear, contentDescription = "Clear")
}
