/*
 * Draws the outlined Search icon with a null content description, so accessibility services treat
 * it as decorative.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun OnregelmatigSchermZoekIcoon() {
    Icon(Icons.Outlined.Search, contentDescription = null)
}
