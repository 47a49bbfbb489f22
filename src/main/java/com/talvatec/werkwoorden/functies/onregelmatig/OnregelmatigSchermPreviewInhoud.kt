/*
 * Renders OnregelmatigScherm with a null argument for preview.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.runtime.Composable

@Composable
fun OnregelmatigSchermPreviewInhoud() {
    OnregelmatigScherm(null)
}
