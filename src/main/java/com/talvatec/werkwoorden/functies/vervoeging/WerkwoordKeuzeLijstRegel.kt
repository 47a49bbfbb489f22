/*
 * Renders one row of a verb selection list as a full-width column: the formatted verb as a large
 * centred title, with its Dutch description beneath it in body text, aligned to the start.
 */
package com.talvatec.werkwoorden.functies.vervoeging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.model.PADDING_STANDAARD

@Composable
fun WerkwoordKeuzeLijstRegel(werkwoord: Werkwoord, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ) {
        // align centres the title within the column, and wrapContentSize centres the text within
        // its own measured bounds; the padding adds space only above the title.
        Text(
            text = werkwoord.geefOpgemaaktWerkwoord(),
            modifier = Modifier.padding(top = PADDING_STANDAARD)
                .align(Alignment.CenterHorizontally)
                .wrapContentSize(Alignment.Center),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        Text(
            text = werkwoord.geefNlOmschrijving(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
