/*
 * Shows a searchable list of translations: a search field whose text lives in saveable state and
 * is passed to the view model on every accepted change, above a list built from the view model's
 * current translations. On first composition the screen asks the view model to load translations,
 * passing the saved search text along. Tapping a row stores that translation in the view model and
 * then calls the optional navigation callback. The software keyboard is hidden on the search or
 * done action and while the list scrolls.
 */
package com.talvatec.werkwoorden.functies.vertalingen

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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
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
 * With a null navigation callback, tapping a row only stores the translation. The default view
 * model comes from viewModel(), so the search field and the list share one instance.
 */
@Composable
fun VertalingenScherm(navigateToGekliktWerkwoord: (() -> Unit)?, vertalingenViewModel: VertalingenViewModel = viewModel()) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // rememberSaveable keeps the query across recreation such as rotation; it starts out empty.
    var zoekArgument by rememberSaveable { mutableStateOf("")}

    // The Unit key runs this once when the screen enters composition, not on every keystroke;
    // later edits reach the view model through verwerkZoekArgumentChange.
    LaunchedEffect(Unit) {
        vertalingenViewModel.ladenVertalingen(zoekArgument)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = PADDING_STANDAARD, vertical = PADDING_HALF),
    ) {

        // Het scherm kopje
        SchermKop(stringResource(id = R.string.fragment_vertaling))

        // Het zoekveld
        val zoekbalkShape: Shape = RoundedCornerShape(HOEK_STRAAL_ZOEK_BALK)
        OutlinedTextField(
            value = zoekArgument,
            onValueChange = {
                // Invoer langer dan 15 tekens wordt genegeerd
                if (!checkInvoerLengteOverschreden(it, MAXIMUM_AANTAL_KARAKTERS_FILTER_INVOER)) {
                    // Reached only when the length check passes; otherwise both the field and the
                    // view model keep the previous text, so the extra character seems to be
                    // ignored.
                    zoekArgument = it
                    // The view model gets the same text as the local state, so the field and the
                    // filter stay in step.
                    vertalingenViewModel.verwerkZoekArgumentChange(it)
                }
            },
            placeholder = ComposableSingletonsVertalingenScherm.zoekHint,
            leadingIcon = ComposableSingletonsVertalingenScherm.zoekIcoon,
            trailingIcon = {
                if (zoekArgument.isNotEmpty()) IconButton(
                    onClick = {
                        zoekArgument = ""
                        vertalingenViewModel.verwerkZoekArgumentChange(zoekArgument)
                    }, content = ComposableSingletonsVertalingenScherm.wisIcoon)
            },
            singleLine = true,
            shape = zoekbalkShape,
            textStyle = MaterialTheme.typography.titleLarge,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() },
                onSearch = { keyboardController?.hide() }
            ),
            modifier = Modifier
                .padding(vertical = PADDING_DRIE_KWART)
                .fillMaxWidth(),
        )

        // The keyboard controller can be null, so every use of it below goes through a safe call.
        VertalingenLijst(vertalingenViewModel, navigateToGekliktWerkwoord, keyboardController)
    }
}

/**
 * When huidigeVertalingen is empty, an empty-list message is shown instead of the LazyColumn.
 */
@Composable
private fun VertalingenLijst(model: VertalingenViewModel, navigateToGekliktWerkwoord: (() -> Unit)?, keyboardController: SoftwareKeyboardController?) {
    // Created unconditionally so the scroll check at the end can always read it; while the empty
    // message shows, it is attached to nothing and reports no scrolling.
    val lijstState = rememberLazyListState()
    if (model.huidigeVertalingen.isEmpty()) {
        LegeLijstMelding(stringResource(R.string.vertalingen_lege_lijst))
    } else {
        LazyColumn(state = lijstState) {
            items(model.huidigeVertalingen) { vertaling ->
                VertalingLijstRegel(
                    vertaling,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The translation is stored before navigating, and with a null
                            // callback only the store happens.
                            model.bewaarVertaling(vertaling)
                            navigateToGekliktWerkwoord?.invoke()
                        }
                )
            }
        }
    }

    // isScrollInProgress is state, so a drag that starts while the user is typing triggers
    // recomposition and hides the keyboard.
    if (lijstState.isScrollInProgress) {
        keyboardController?.hide()
    }
}

@Preview(showSystemUi = false)
@Composable
fun VertalingenPreview() {
    // Renders the preview content inside the app theme without creating a view model.
    MyApplicationTheme(ComposableSingletonsVertalingenScherm.previewInhoud)
}
