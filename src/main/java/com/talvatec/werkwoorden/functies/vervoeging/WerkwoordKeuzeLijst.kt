/*
 * Adds rows to a LazyListScope, so it must be called inside a lazy list builder, and the model
 * both supplies the rows and receives the taps.
 */
package com.talvatec.werkwoorden.functies.vervoeging

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier

import com.talvatec.werkwoorden.model.PADDING_STANDAARD

// De gevonden werkwoorden als keuzeregels; een tik vervoegt het gekozen werkwoord.
fun LazyListScope.werkwoordKeuzeLijst(model: VervoegingenViewModel) {
    // clickable sits outside the padding, so the padded edges also respond to a tap.
    items(model.gevondenWerkwoordenStateList) { werkwoord ->
        WerkwoordKeuzeLijstRegel(
            werkwoord,
            Modifier
                .clickable { model.bepaalVervoegingen(werkwoord) }
                .padding(horizontal = PADDING_STANDAARD)
        )
    }
}
