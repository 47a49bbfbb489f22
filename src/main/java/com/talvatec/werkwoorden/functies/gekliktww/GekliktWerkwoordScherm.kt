/*
 * Renders the screen for one tapped verb with Jetpack Compose, reading all of its data from
 * GekliktWerkwoordViewModel. When the screen enters composition, a LaunchedEffect asks the model
 * to fill the heading and work out the conjugations. The composables then read the model's state
 * values and snapshot lists, so the screen recomposes as those fill in. A row with the back button
 * and title sits above the formatted verb. Below it comes either the conjugation list, with the
 * grammar buttons under its last row, or, once the free limit flag is set, preview rows with a
 * limit notice drawn over them.
 */
package com.talvatec.werkwoorden.functies.gekliktww

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel

import com.talvatec.werkwoorden.functies.vervoeging.GrammaticaSectieScherm
import com.talvatec.werkwoorden.functies.vervoeging.VervoegingLijstRegel
import com.talvatec.werkwoorden.model.PADDING_HALF
import com.talvatec.werkwoorden.model.PADDING_KWART
import com.talvatec.werkwoorden.model.PADDING_STANDAARD
import com.talvatec.werkwoorden.model.VervoegingRegel
import com.talvatec.werkwoorden.ui.OpgemaaktWerkwoord
import com.talvatec.werkwoorden.ui.RoundedButton
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme

import studio.talvatec.werkwoorden.R

// De UI van dit scherm; de berekeningen en state zitten in GekliktWerkwoordViewModel.
//  Dit scherm toont de vervoeging en de knop om terug te gaan.
@Composable
fun GekliktWerkwoordScherm(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    model: GekliktWerkwoordViewModel = viewModel(),
) {
    // The key is a constant, so the effect starts when the screen enters composition and is not
    // restarted by later recompositions.
    LaunchedEffect(Unit) {
        model.vulKopEnBepaalVervoegingen()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = PADDING_STANDAARD, vertical = PADDING_HALF)
    ) {
        // The back button comes first, so the title sits to its right in the same row.
        Row (modifier = Modifier.fillMaxWidth()) {
            RoundedButton(Modifier, onBack)
            GekliktWerkwoordTitel(model = model)
        }
        // Reading the value here subscribes this composable to it, so a later update of the
        // formatted verb redraws it.
        OpgemaaktWerkwoord(
            annotatedString = model.opgemaaktWerkwoord.value,
            modifier = Modifier.padding(bottom = PADDING_HALF)
        )
        // The model is passed along with two of its own lists, since the limit branch reads other
        // model fields than these lists.
        GekliktVervoegingenLijst(
            model,
            model.vervoegingenRegels,
            model.grammaticaKnoppenNummers
        )
    }
}


@Composable
private fun GekliktWerkwoordTitel(
    modifier: Modifier = Modifier,
    model: GekliktWerkwoordViewModel
) {
    Text(
        model.kopRegelScherm.value,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall
    )
}


// Bouw een lijst op met de vervoegingsregels; onder de laatste regel komen de grammaticaknoppen.
@Composable
private fun GekliktVervoegingenLijst(
    model: GekliktWerkwoordViewModel,
    vervoegingen: SnapshotStateList<VervoegingRegel>,
    knoppenNummers: SnapshotStateList<Int>
) {
    // The list state is created before the branch, so it is kept across recompositions whichever
    // branch is shown.
    val state = rememberLazyListState()
    // Zodra de gratis limiet bereikt is tonen we voorbeeldregels met een toelichting.
    if (model.gratisLimietBereikt.value) {
        // This branch reads the model's preview rows instead of the conjugation list passed in,
        // which goes unused while the limit flag is set.
        GekliktVervoegingIAPLimietSectie(model)
    }
    else {
        // The grammar buttons are emitted only inside the item for the last index. With five
        // rules, only index 4 gets them. With an empty list no item is emitted, so the buttons do
        // not appear at all.
        LazyColumn(state = state) {
            // Itereer over alle vervoegingsregels.
            itemsIndexed(vervoegingen) { regelNummer, vervoeging ->
                if (regelNummer == vervoegingen.size - 1) {
                    // Onder de laatste regel komen de grammaticaknoppen.
                    Column {
                        VervoegingLijstRegel(
                            vervoeging.opgemaakteTekst,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // Placing the buttons in the same Column as the last row lets them scroll
                        // with the list instead of staying fixed below it.
                        GrammaticaSectieScherm(knoppenNummers = knoppenNummers)
                    }
                } else {
                    VervoegingLijstRegel(
                        vervoeging.opgemaakteTekst,
                        Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}


@Composable
private fun GekliktVervoegingIAPLimietSectie (model: GekliktWerkwoordViewModel) {
    // A Box draws its children in order, so the Column declared second lies on top of the preview
    // list.
    Box (contentAlignment = Alignment.TopStart) {
        LazyColumn {
            // Toon de voorbeeldregels; de limietmelding komt eroverheen.
            itemsIndexed(model.vervoegingenRegelsPreview) { _, vervoeging ->
                VervoegingLijstRegel(
                    vervoeging.opgemaakteTekst,
                    Modifier.fillMaxWidth()
                )
            }
        }
        // Filling the whole Box and centring vertically puts the notice in the middle of the area,
        // whatever the length of the list beneath it.
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            GekliktVervoegingKop(stringResource(id = R.string.iap_vervoeging_gratis_limiet_kop))
            // The daily maximum is passed as a format argument and placed into the explanation
            // string.
            GekliktVervoegingTekst(
                stringResource(
                    id = R.string.iap_vervoeging_gratis_limiet_toelichting,
                    model.maximumWerkwoordenPerDag.value,
                )
            )
        }
    }
}


// Kop van de limietmelding, vet en in de foutkleur.
@Composable
private fun GekliktVervoegingKop(
    kopTekst: String,
    modifier: Modifier = Modifier
) {
    // The heading fills the width, so its centred text alignment centres it across the full screen
    // width.
    Text(
        text = kopTekst,
        modifier = modifier
            .padding(top = PADDING_KWART, bottom = PADDING_KWART)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall
    )
}


// Toelichtende tekst van de limietmelding.
@Composable
private fun GekliktVervoegingTekst(
    paragraafTekst: String,
    modifier: Modifier = Modifier
) {
    // Unlike the heading, this text does not fill the width and sets no alignment, so it uses the
    // default start alignment.
    Text(
        text = paragraafTekst,
        modifier = modifier
            .padding(top = PADDING_KWART, bottom = PADDING_KWART),
        style = MaterialTheme.typography.bodyLarge
    )
}


// Preview voor ontwikkeldoeleinden.
@Preview()
@Composable
fun GekliktWerkwoordPreview() {
    // The preview draws its content inside the app theme, so colours and typography match the
    // running app.
    MyApplicationTheme(ComposableSingletonsGekliktWerkwoordScherm.previewInhoud)
}
