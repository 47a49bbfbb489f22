package com.talvatec.werkwoorden.functies.vervoeging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvatec.werkwoorden.model.HOEK_STRAAL_ZOEK_BALK
import com.talvatec.werkwoorden.model.MAXIMUM_AANTAL_KARAKTERS_VERVOEGING_INVOER
import com.talvatec.werkwoorden.model.PADDING_DRIE_KWART
import com.talvatec.werkwoorden.model.PADDING_HALF
import com.talvatec.werkwoorden.model.PADDING_KWART
import com.talvatec.werkwoorden.model.PADDING_STANDAARD
import com.talvatec.werkwoorden.ui.FoutMelding
import com.talvatec.werkwoorden.ui.LegeLijstMelding
import com.talvatec.werkwoorden.ui.OpgemaaktWerkwoord
import com.talvatec.werkwoorden.ui.SchermKop
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme
import com.talvatec.werkwoorden.util.checkInvoerLengteOverschreden
import studio.talvatec.werkwoorden.R

/**
 * Scherm voor het vervoegen van een ingevoerd werkwoord.
 */
@Composable
fun VervoegingenScherm(
    model: VervoegingenViewModel = viewModel()
) {
    // Can be null when no software keyboard is available, so every hide call is null-safe.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Saved across configuration changes and passed once to vervoegLaatsteWerkwoord when the
    // screen first appears.
    val werkwoordInvoer = rememberSaveable { mutableStateOf("") }
    // Eenmalig het laatste werkwoord vervoegen
    LaunchedEffect(Unit) { model.vervoegLaatsteWerkwoord(werkwoordInvoer.value) }

    // Totale layout-opzet van het scherm
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = PADDING_STANDAARD, vertical = PADDING_HALF),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Koptekst beschrijft de functie van het venster
        SchermKop(stringResource(R.string.fragment_vervoegingen))

        // Afronding van de hoeken van de invoerbalk
        val zoekVenstervorm = RoundedCornerShape(HOEK_STRAAL_ZOEK_BALK)
        // Speciale keyboardopties voor werkwoorden als tekstinput i.p.v. getallen
        val werkwoordKeyboardOpties = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        )
        // Done, Go and Search all hide the keyboard and search the current input, so the search
        // runs whichever action the keyboard sends.
        val werkwoordKeyboardActie = KeyboardActions(
            onDone = {
                keyboardController?.hide()
                model.zoekWerkwoorden(werkwoordInvoer.value)
            },
            onGo = {
                keyboardController?.hide()
                model.zoekWerkwoorden(werkwoordInvoer.value)
            },
            onSearch = {
                keyboardController?.hide()
                model.zoekWerkwoorden(werkwoordInvoer.value)
            })
        // Aanpassen van de tekststijl van het invoerveld
        val invoerTekstStijl = MaterialTheme.typography.titleLarge
        // Zoekbalk voor invoer van werkwoorden
        OutlinedTextField(
            value = werkwoordInvoer.value,
            onValueChange = {
                if (!checkInvoerLengteOverschreden(it, MAXIMUM_AANTAL_KARAKTERS_VERVOEGING_INVOER)) werkwoordInvoer.value = it
            },
            modifier = Modifier
                .padding(top = PADDING_DRIE_KWART, bottom = PADDING_KWART)
                .fillMaxWidth(),
            textStyle = invoerTekstStijl,
            placeholder = { Text(stringResource(R.string.fragment_vervoegingen)) },
            leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
            keyboardOptions = werkwoordKeyboardOpties,
            keyboardActions = werkwoordKeyboardActie,
            singleLine = true,
            shape = zoekVenstervorm,
            trailingIcon = {
                // Wiskruis tonen zolang er tekst is ingevoerd
                if (werkwoordInvoer.value.isNotEmpty()) {
                    // Clearing only empties the input field. The shown conjugations stay until the
                    // next search.
                    IconButton(onClick = { werkwoordInvoer.value = "" }) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            })
        // Toon informatie over het *laatste* ingetypte werkwoord
        OpgemaaktWerkwoord(
            annotatedString = model.opgemaaktWerkwoord.value,
            modifier = Modifier.padding(bottom = PADDING_HALF)
        )

        // Toon een dialoog als er een keus moet worden gemaakt voor een werkwoord
        if (model.toonWerkwoordKeuze.value) WerkwoordKeuzeDialoog(model = model)

        // Nummers van de grammaticaknoppen
        val grammaticaKnoppenNummers = model.grammaticaKnoppenNummers

        // Laat lijst met resultaten zien
        VervoegingenLijst(model, grammaticaKnoppenNummers, keyboardController)
    }
}

/**
 * Laat de lijst met vervoegingen zien, of de limietsectie als de gratis limiet bereikt is.
 */
@Composable
private fun VervoegingenLijst(
    model: VervoegingenViewModel,
    grammaticaKnoppenNummers: SnapshotStateList<Int>,
    keyboardController: SoftwareKeyboardController?,
) {
    // Beheert de status van de verticale scrolbalk; laat deze bovenaan starten
    val lijstStatus = rememberLazyListState()
    // Keyed on the remembered list state, so this runs on the first composition only. A new search
    // does not re-run it or scroll back to the top.
    LaunchedEffect(lijstStatus) {
        keyboardController?.hide()
        // Laat resultaten bovenaan beginnen
        lijstStatus.scrollToItem(0)
    }

    // Items in this Box share one top-start slot. The empty-list message and the list can overlap,
    // but the message only appears when the list is empty.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        val vervoegingenVerzameling = model.vervoegingenRegels
        // Mededeling als er geen werkwoorden gezocht worden of geen resultaten zijn
        if (vervoegingenVerzameling.size == 0) {
            // An input error takes priority over the plain "no conjugations" message when the list
            // is empty.
            if (model.invoerFout.value) FoutMelding(stringResource(id = R.string.geenWerkwoordInvoer))
            else LegeLijstMelding(stringResource(id = R.string.geenVervoegingenInTabel))
        }
        // Toon IAP limiet-sectie als limiet bereikt is
        if (model.gratisLimietBereikt.value) {
            // Once the free limit is reached, the real rows are hidden and only the preview rows
            // with the limit text appear.
            VervoegingIAPLimietSectie(model)
        } else {
            LazyColumn(state = lijstStatus) {
                // The item value is ignored. Each row gets the whole list plus its index and reads
                // its own data from there.
                itemsIndexed(vervoegingenVerzameling) { vervoegingIndex, _ ->
                    // Voeg een grammaticarij inclusief categorielabel en grammaticavorm toe aan de lazy column
                    VervoegingenLijstItem(
                        vervoegingenVerzameling,
                        vervoegingIndex,
                        model,
                        grammaticaKnoppenNummers
                    )
                }
            }
        }
    }
    // Toetsenbord verbergen zodra er wordt gescrold
    if (lijstStatus.isScrollInProgress) keyboardController?.hide()
}

/** Dialoog om een werkwoord te kunnen kiezen uit meerdere gevonden werkwoorden */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WerkwoordKeuzeDialoog(
    modifier: Modifier = Modifier,
    model: VervoegingenViewModel
) {
    // Dismissing the dialog counts as choosing the first found verb, so the list must hold at
    // least one entry whenever the dialog is shown.
    AlertDialog(
        onDismissRequest = { model.bepaalVervoegingen(model.gevondenWerkwoordenStateList[0]) },
        modifier = Modifier
    ) {
        // Maak het achterliggende scherm iets donkerder via de parent
        val dialoogVenster: DialogWindowProvider =
            (LocalView.current.parent as DialogWindowProvider)
        // Dims everything behind the dialog to half brightness; 0f would leave it undimmed and 1f
        // would black it out.
        dialoogVenster.window.setDimAmount(0.5f)
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PADDING_STANDAARD),
            shape = RoundedCornerShape(HOEK_STRAAL_ZOEK_BALK)) {
            WerkwoordKeuzeDialoogInhoud(model)
        }
    }
}

/**
 * Shown instead of the conjugation list when the free limit is reached: preview rows with a
 * heading and explanation on top.
 */
@Composable
private fun VervoegingIAPLimietSectie(model: VervoegingenViewModel,) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        val voorbeeldVerzameling = model.vervoegingenRegelsPreview
        // No state is passed, so the preview list always starts at the top.
        LazyColumn {
            itemsIndexed(voorbeeldVerzameling) { previewIndex, _ ->
                // Voeg een grammaticarij inclusief categorielabel en grammaticavorm toe aan de lazy column
                VervoegingenPreviewItem(voorbeeldVerzameling, previewIndex)
            }
        }
        // This fills the whole Box and is drawn after the LazyColumn, so the limit text sits
        // centred on top of the preview rows.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            VervoegingKop(stringResource(R.string.iap_vervoeging_gratis_limiet_kop))
            // The daily maximum from the model is inserted as the format argument of the
            // explanation string.
            VervoegingTekst(stringResource(R.string.iap_vervoeging_gratis_limiet_toelichting, model.maximumWerkwoordenPerDag.value ))
        }
    }
}

/**
 * Heading in the error colour, bold and centred across the full width.
 */
@Composable
private fun VervoegingKop(tekst: String, modifier: Modifier = Modifier) {
    // Extra witruimte boven en onder de tekst
    Text(modifier = modifier
        .padding(top = PADDING_KWART, bottom = PADDING_KWART)
        .fillMaxWidth(),
        text = tekst,
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall)
}

/**
 * Body text for the limit explanation, aligned to the start.
 */
@Composable
private fun VervoegingTekst(tekst: String, modifier: Modifier = Modifier) {
    // Extra witruimte boven en onder de tekst
    Text(modifier = modifier
        .padding(top = PADDING_KWART, bottom = PADDING_KWART),
        text = tekst,
        style = MaterialTheme.typography.bodyLarge)
}

@Composable
@Preview(showBackground = true, widthDp = 320, heightDp = 640)
private fun VervoegingenPreview() {
    MyApplicationTheme { }
}
