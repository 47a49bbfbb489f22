/*
 * Shows a search field above a list of verbs that OnregelmatigViewModel supplies. Each accepted
 * keystroke or clear-button tap passes the search text to the view model, and the list redraws
 * from the model's huidigeWerkwoorden. Tapping a row stores that verb in the model and then calls
 * the navigation callback. The search text lives in saveable composable state, while the filtered
 * list lives in the view model.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel

import com.talvatec.werkwoorden.model.HOEK_STRAAL_ZOEK_BALK
import com.talvatec.werkwoorden.model.MAXIMUM_AANTAL_KARAKTERS_FILTER_INVOER
import com.talvatec.werkwoorden.model.PADDING_DRIE_KWART
import com.talvatec.werkwoorden.model.PADDING_HALF
import com.talvatec.werkwoorden.model.PADDING_STANDAARD
import com.talvatec.werkwoorden.ui.LegeLijstMelding
import com.talvatec.werkwoorden.ui.SchermKop
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme
import com.talvatec.werkwoorden.util.checkInvoerLengteOverschreden

import studio.talvatec.werkwoorden.R

/**
 * The navigation callback may be null. In that case, tapping a row still stores the verb but
 * navigates nowhere.
 */
@Composable
fun OnregelmatigScherm(
    navigateToGekliktWerkwoord: (() -> Unit)?,
    onregelmatigViewModel: OnregelmatigViewModel = viewModel(),
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // rememberSaveable keeps the typed text across configuration changes, so the initial load
    // below can use the restored text and not an empty one.
    var zoekArgument by rememberSaveable { mutableStateOf("") }

    // With a Unit key, this effect runs once each time the screen enters composition. It loads the
    // list with the current search text so the list matches what the field shows.
    LaunchedEffect(key1 = Unit) {
        onregelmatigViewModel.ladenWerkwoorden(zoekArgument)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = PADDING_STANDAARD, vertical = PADDING_HALF)
    ) {
        SchermKop(kopTekst = stringResource(R.string.fragment_onregelmatig))

        val roundedCornerShape = RoundedCornerShape(HOEK_STRAAL_ZOEK_BALK)

        val zoekArgumentKeyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search
        )
        // Done and Search both just hide the keyboard, because filtering has already happened on
        // every text change.
        val zoekArgumentKeyboardActions = KeyboardActions(
            onDone = { softwareKeyboardController?.hide() },
            onSearch = { softwareKeyboardController?.hide() }
        )

        OutlinedTextField(
            value = zoekArgument,
            onValueChange = {
                // Input longer than 15 characters is ignored
                if (!checkInvoerLengteOverschreden(it, MAXIMUM_AANTAL_KARAKTERS_FILTER_INVOER)) {
                    // The field is controlled: when the length check rejects the new text, the
                    // state is not updated. The field then keeps showing the previous value and
                    // the view model is not called.
                    zoekArgument = it
                    onregelmatigViewModel.verwerkZoekArgumentChange(zoekArgument)
                }
            },
            modifier = Modifier
                .padding(vertical = PADDING_DRIE_KWART)
                .fillMaxWidth(),
            shape = roundedCornerShape,
            textStyle = MaterialTheme.typography.titleLarge,
            keyboardOptions = zoekArgumentKeyboardOptions,
            keyboardActions = zoekArgumentKeyboardActions,
            placeholder = {
                OnregelmatigSchermZoekHint()
            },
            leadingIcon = {
                OnregelmatigSchermZoekIcoon()
            },
            trailingIcon = {
                if (zoekArgument.isNotEmpty()) {
                    // The clear button appears only while there is text. It takes the same path as
                    // typing, resetting the state and passing the empty string to the view model.
                    IconButton(onClick = {
                        zoekArgument = ""
                        onregelmatigViewModel.verwerkZoekArgumentChange(zoekArgument)
                    }
                    ) {
                        OnregelmatigSchermWisIcoon()
                    }
                }
            },
            singleLine = true
        )

        // The keyboard controller is passed down so the list can hide the keyboard while it is
        // being scrolled.
        OnregelmatigeWerkwoordenLijst(
            model = onregelmatigViewModel,
            navigateToGekliktWerkwoord = navigateToGekliktWerkwoord,
            softwareKeyboardController = softwareKeyboardController
        )
    }
}

/**
 * Shows the empty-list message when the model has no verbs, and otherwise a scrollable, clickable
 * list.
 */
@Composable
private fun OnregelmatigeWerkwoordenLijst(
    model: OnregelmatigViewModel,
    navigateToGekliktWerkwoord: (() -> Unit)?,
    softwareKeyboardController: SoftwareKeyboardController?
) {
    // The list state is created on every path, including the empty-list branch. The scroll check
    // below can therefore always read it.
    val lazyListState = rememberLazyListState()

    if (model.huidigeWerkwoorden.size == 0) {
        LegeLijstMelding(tekst = stringResource(R.string.onregelmatig_lege_lijst))
    } else {
        LazyColumn(
            state = lazyListState
        ) {
            items(items = model.huidigeWerkwoorden) { werkwoord ->
                OnregelmatigLijstRegel(
                    werkwoord = werkwoord,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The verb is stored before the callback runs, so the model already
                            // holds the tapped verb when navigation starts.
                            model.bewaarWerkwoord(werkwoord)
                            navigateToGekliktWerkwoord?.invoke()
                        }
                )
            }
        }
    }
    // Hide the keyboard while the list is being scrolled
    if (lazyListState.isScrollInProgress) {
        // isScrollInProgress is read during composition, so this runs again on each recomposition
        // while a scroll is in progress.
        softwareKeyboardController?.hide()
    }
}

/**
 * Renders the preview content inside the app theme.
 */
@Preview
@Composable
fun OnregelmatigPreview() {
    MyApplicationTheme {
        OnregelmatigSchermPreviewInhoud()
    }
}
