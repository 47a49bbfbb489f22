/*
 * Renders one translation as a list row, with the translated infinitive, its context and the Dutch
 * infinitive side by side and a divider below. The three texts share the row width by weight, 1 to
 * 0.7 to 1, so the context column is the narrowest. Each text is styled from the current
 * MaterialTheme typography.
 */
package com.talvatec.werkwoorden.functies.vertalingen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.talvatec.werkwoorden.data.Vertaling
import com.talvatec.werkwoorden.model.PADDING_KWART
import com.talvatec.werkwoorden.ui.LijstRijDivider
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme

@Composable
fun VertalingLijstRegel(
    vertaling: Vertaling,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and the top and bottom padding of PADDING_KWART is then
    // added to it.
    Column(
        modifier = modifier.padding(
            top = PADDING_KWART,
            bottom = PADDING_KWART,

            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row takes the full width, so the weights split all of it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = PADDING_KWART),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = vertaling.infinitiefVertaald,
                modifier = Modifier.weight(1f),

                style = MaterialTheme.typography.bodyLarge
            )
            // Of a total weight of 2.7, this column gets 0.7/2.7, about 26% of the row, and each
            // infinitive column gets about 37%.
            Text(
                text = vertaling.geefContext(),
                modifier = Modifier.weight(0.7f),

                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = vertaling.infinitief,
                modifier = Modifier.weight(1f),

                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The row's bottom padding and this top padding together place two PADDING_KWART of space
        // between the texts and the divider.
        LijstRijDivider(Modifier.padding(top = PADDING_KWART ))

    }
}

@Composable
@Preview
private fun VertalingLijstRegelPreview() {
    // Shows previewInhoud inside the app theme, so the preview uses the same typography as the
    // app.
    MyApplicationTheme(ComposableSingletonsVertalingLijstRegel.previewInhoud)
}
