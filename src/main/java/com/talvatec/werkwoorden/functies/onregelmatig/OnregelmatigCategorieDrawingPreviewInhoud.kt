/*
 * Renders OnregelmatigCategorieDrawing with the sample label "C" at full width and 150 dp height,
 * so it can be previewed at a fixed size.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun OnregelmatigCategorieDrawingPreviewInhoud() {
    OnregelmatigCategorieDrawing("C", Modifier.height(150.dp).fillMaxWidth())
}
