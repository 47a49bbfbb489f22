/*
 * Renders OnregelmatigLijstRegel for one hand-built sample Werkwoord, so the row can be previewed
 * without loading data.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.runtime.Composable
import com.talvatec.werkwoorden.data.Werkwoord

@Composable
fun OnregelmatigLijstRegelPreviewInhoud() {
    // The constructor is positional with seventeen values; the long description string shows how
    // the row looks with lengthy text.
    OnregelmatigLijstRegel(
        Werkwoord(
            0,
            "denken",
            null,
            "1",
            "S",
            "false",
            "false",
            "false",
            "false",
            "true",
            "false",
            null,
            null,
            "heeft een lange omschrijving of toch niet, maar misschien wel toch, niet dan",
            "1",
            "K",
            "B"
        )
    )
}
