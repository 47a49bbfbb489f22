/*
 * Renders one list row from a single Werkwoord, reading its formatted verb, its
 * sterkWerkwoordGroep code and its optional Dutch description, and it holds no state of its own.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.model.PADDING_KWART
import com.talvatec.werkwoorden.ui.LijstRijDivider

/**
 * One list row: the verb and its relevance circles, the description below when present, then a
 * divider.
 */
@Composable
fun OnregelmatigLijstRegel(werkwoord: Werkwoord, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so the PADDING_KWART above and below is added inside
    // whatever size or click handling the caller sets.
    Column(modifier = modifier.padding(top = PADDING_KWART, bottom = PADDING_KWART)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both children of the row get weight(1f), so the verb and the drawing each take half
            // the width, and a long verb wraps instead of squeezing the drawing.
            Text(
                text = werkwoord.geefOpgemaaktWerkwoord(),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge
            )
            // The drawing is given a fixed 24.dp height.
            OnregelmatigCategorieDrawing(
                werkwoord.sterkWerkwoordGroep,
                Modifier.weight(1f).height(24.dp)
            )
        }
        // When there is no description, the divider follows the verb row directly.
        if (werkwoord.heeftOmschrijving()) {
            Text(
                text = werkwoord.geefNlOmschrijving(),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The top padding separates the divider from the last text above it.
        LijstRijDivider(Modifier.padding(top = PADDING_KWART))
    }
}
