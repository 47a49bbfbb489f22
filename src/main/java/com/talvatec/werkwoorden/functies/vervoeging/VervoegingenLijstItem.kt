/*
 * Shows conjugation lines from a shared SnapshotStateList of VervoegingRegel, each drawn from its
 * preformatted AnnotatedString. The list item and preview item both delegate to
 * VervoegingLijstRegel, and only the list item can add the grammar section.
 */
package com.talvatec.werkwoorden.functies.vervoeging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

import com.talvatec.werkwoorden.model.VervoegingRegel

/**
 * Eén vervoegingsregel; kleur en vet staan al in de opgemaakte tekst.
 */
@Composable
fun VervoegingLijstRegel(tekst: AnnotatedString, modifier: Modifier = Modifier) {
    // bodyLarge is only the base style, so the spans in the AnnotatedString take precedence over
    // it.
    Text(
        text = tekst,
        modifier = modifier,
        style = MaterialTheme.typography.bodyLarge
    )
}

// Regel uit de vervoegingenlijst; onder de laatste regel komen de grammaticaknoppen.
@Composable
fun VervoegingenLijstItem(
    regels: SnapshotStateList<VervoegingRegel>,
    index: Int,
    model: VervoegingenViewModel,
    knoppenNummers: SnapshotStateList<Int>
) {
    Column {
        // index must lie within regels, or this lookup throws.
        VervoegingLijstRegel(regels[index].opgemaakteTekst, Modifier.fillMaxWidth())
        // The size is read at each recomposition, so when lines are added the buttons move to the
        // new last line.
        if (index == regels.size - 1) GrammaticaSectieScherm(knoppenNummers = knoppenNummers)
    }
}

// Voorbeeldregel onder de limietmelding.
@Composable
fun VervoegingenPreviewItem(regels: SnapshotStateList<VervoegingRegel>, index: Int) {
    // The same line as the list item, but it never adds the grammar section.
    VervoegingLijstRegel(regels[index].opgemaakteTekst, Modifier.fillMaxWidth())
}
