/*
 * Builds a scrolling Compose preferences screen: a back button and title, then sections for the
 * personal pronoun choice, irregular verbs and translation language, separated by dividers. Every
 * control reads its current value from state held by VoorkeurenViewModel during composition and
 * reports user input back through one of the view model's ...Gewijzigd methods. Because those
 * values are read from Compose state, a change made by the view model makes the affected controls
 * recompose with the new selection. The radio-button sections share one generic group that picks
 * the view model callback from a key string.
 */
package com.talvatec.werkwoorden.functies.voorkeuren

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvatec.werkwoorden.model.PADDING_HALF
import com.talvatec.werkwoorden.model.PADDING_STANDAARD
import com.talvatec.werkwoorden.model.RADIO_OPTIE_RIJ_HOOGTE
import com.talvatec.werkwoorden.model.TAAL_NAMEN
import com.talvatec.werkwoorden.ui.RoundedButton
import com.talvatec.werkwoorden.ui.SchermKop
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme
import studio.talvatec.werkwoorden.R

/**
 * The view model defaults to the one scoped to the current ViewModelStoreOwner, so every section
 * on this screen shares a single instance; callers can pass their own, as the preview does.
 */
@Composable
fun VoorkeurenScherm(
    onBack: () -> Unit,
    voorkeurenViewModel: VoorkeurenViewModel = viewModel()
) {
    // Vertical scrolling keeps the lower sections reachable when the content is taller than the
    // screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = PADDING_STANDAARD, vertical = PADDING_HALF)
            .verticalScroll(rememberScrollState())
    ) {
        // onBack is only passed to RoundedButton; the screen does no navigation of its own.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = PADDING_HALF)) {
            RoundedButton(Modifier, onBack)
            SchermKop(stringResource(id = R.string.fragment_voorkeuren))
        }
        /* Persoonlijk voornaamwoord */
        VoorkeurRadioGroup(
            voorkeurenViewModel = voorkeurenViewModel,
            voorkeurNaam = "EEN_PVNW",
            voorkeurLabel = stringResource(id = R.string.preference_kort_persoonlijk_voornaamwoord),
            voorkeurOpties = listOf(
                stringResource(id = R.string.preference_pvnw_een),
                stringResource(id = R.string.preference_pvnw_alle)
            ),
            selectedOption = voorkeurenViewModel.prefEenPvnw
        )
        VoorkeurenDivider()
        /* Onregelmatige werkwoorden */
        VoorkeurOnregelmatigSelectie(voorkeurenViewModel)
        // The key strings passed as voorkeurNaam must match the cases in VoorkeurRadioGroup's
        // when, or taps on that group call nothing.
        VoorkeurRadioGroup(
            voorkeurenViewModel = voorkeurenViewModel,
            voorkeurNaam = "ONREGELMATIG_SORTERING_RELEVANTIE",
            voorkeurLabel = stringResource(id = R.string.preference_onregelmatige_werkwoorden_sortering),
            voorkeurOpties = listOf(
                stringResource(id = R.string.pref_onregelmatige_sortering_belangrijkheid),
                stringResource(id = R.string.pref_onregelmatige_sortering_alfabetisch)
            ),
            selectedOption = voorkeurenViewModel.prefOnregelmatigSorteringRelevantie
        )
        VoorkeurOnregelmatigOmschrijving(voorkeurenViewModel)
        VoorkeurenDivider()
        /* Taalcode en vertaling */
        VoorkeurRadioGroup(
            voorkeurenViewModel = voorkeurenViewModel,
            voorkeurNaam = "TAAL_CODE",
            voorkeurLabel = stringResource(id = R.string.preference_taalcode_vertaling_aanpassing),
            voorkeurOpties = TAAL_NAMEN.toList(),
            selectedOption = voorkeurenViewModel.prefTaalCode
        )
    }
}

/**
 * Shows a label on the left half and a vertical list of options on the right half. The selected
 * option is the one whose list index equals selectedOption.value. A tap sends that index to the
 * view model method chosen by voorkeurNaam. For example, tapping the second option of the
 * "EEN_PVNW" group calls eenPvnwGewijzigd(1). An unrecognised key falls through the when without
 * an else, so the tap has no effect.
 */
@Composable
private fun VoorkeurRadioGroup(
    voorkeurenViewModel: VoorkeurenViewModel,
    voorkeurNaam: String,
    voorkeurLabel: String,
    voorkeurOpties: List<String>,
    selectedOption: MutableState<Int>,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = voorkeurLabel,
            modifier = modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge
        )
        // selectableGroup marks the options as one group for accessibility services, so they are
        // announced as a set of choices.
        Column(
            modifier = Modifier
                .selectableGroup()
                .weight(1f)
        ) {
            // Options are identified by position only, so the order of voorkeurOpties must match
            // the indices the view model expects.
            voorkeurOpties.forEachIndexed { index, text ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(RADIO_OPTIE_RIJ_HOOGTE)
                        .selectable(
                            selected = (index == selectedOption.value),
                            onClick = {
                                when (voorkeurNaam) {
                                    "EEN_PVNW" ->
                                        voorkeurenViewModel.eenPvnwGewijzigd(index)
                                    "ONREGELMATIG_SORTERING_RELEVANTIE" ->
                                        voorkeurenViewModel.onregelmatigSorteringRelevantieGewijzigd(index)
                                    "TAAL_CODE" ->
                                        voorkeurenViewModel.taalCodeVertalingenGewijzigd(index)
                                }
                            },
                            role = Role.RadioButton
                        )
                        .padding(horizontal = PADDING_STANDAARD),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onClick is null because the enclosing row's selectable handles the tap; this
                    // makes the whole row one touch and accessibility target instead of two.
                    RadioButton(
                        selected = (index == selectedOption.value),
                        onClick = null
                    )
                    Text(
                        text = text,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(start = PADDING_STANDAARD)
                    )
                }
            }
        }
    }
}

/**
 * Lets the user choose how far the irregular verb selection reaches, shown as one of six labels.
 * The slider value and the label index both come from prefOnregelmatigSelectieTotEnMet, and slider
 * moves are sent to the view model as raw floats.
 */
@Composable
private fun VoorkeurOnregelmatigSelectie(voorkeurenViewModel: VoorkeurenViewModel, modifier: Modifier = Modifier) {
    val labels = listOf(
        stringResource(id = R.string.onregelmatige_werkwoorden_a),
        stringResource(id = R.string.onregelmatige_werkwoorden_b),
        stringResource(id = R.string.onregelmatige_werkwoorden_c),
        stringResource(id = R.string.onregelmatige_werkwoorden_d),
        stringResource(id = R.string.onregelmatige_werkwoorden_e),
        stringResource(id = R.string.onregelmatige_werkwoorden_f)
    )
    Column {
        Text(
            text = stringResource(id = R.string.preference_onregelmatige_werkwoorden_selectie),
            style = MaterialTheme.typography.bodyLarge,
        )
        // The stored value is used directly as the list index, so it must stay within 0..5. For
        // example, a value of 3 shows labels[3], the onregelmatige_werkwoorden_d text.
        Text(
            text = labels[voorkeurenViewModel.prefOnregelmatigSelectieTotEnMet.value.toInt()]
        )
        // steps = 4 adds four stops between the ends of 0..5, giving six snap positions (0, 1, 2,
        // 3, 4, 5), one for each label.
        Slider(
            value = voorkeurenViewModel.prefOnregelmatigSelectieTotEnMet.value.toFloat(),
            onValueChange = { voorkeurenViewModel.onregelmatigSelectieTotEnMetGewijzigd(it) },
            steps = 4,
            valueRange = 0f..5f,
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colorScheme.secondary,
                activeTrackColor = MaterialTheme.colorScheme.secondary,
                inactiveTrackColor = MaterialTheme.colorScheme.secondaryContainer,
            )
        )
    }
}

/**
 * Shows a switch for the irregular verbs description preference. It is bound to
 * prefOnregelmatigOmschrijving and reports each toggle through onregelmatigOmschrijvingGewijzigd.
 */
@Composable
private fun VoorkeurOnregelmatigOmschrijving(voorkeurenViewModel: VoorkeurenViewModel, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.preference_onregelmatige_werkwoorden_omschrijving),
            modifier = modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge
        )
        Switch(
            checked = voorkeurenViewModel.prefOnregelmatigOmschrijving.value,
            onCheckedChange = { voorkeurenViewModel.onregelmatigOmschrijvingGewijzigd(it) },
            modifier = Modifier.weight(1f),
            thumbContent = if (voorkeurenViewModel.prefOnregelmatigOmschrijving.value) {
                {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize)
                    )
                }
            } else {
                null
            }
        )
    }
}

/**
 * The same padding is applied above and below, so the space around the line is equal between
 * sections.
 */
@Composable
private fun VoorkeurenDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier.padding(top = PADDING_STANDAARD, bottom = PADDING_STANDAARD)
    )
}

/**
 * Renders only the language radio group, not the whole screen.
 */
@Preview(showBackground = true)
@Composable
fun VoorkeurenPreview() {
    MyApplicationTheme {
        VoorkeurRadioGroup(
            voorkeurenViewModel = viewModel(),
            voorkeurNaam = "TAAL_CODE",
            voorkeurLabel = stringResource(id = R.string.preference_taalcode_vertaling_aanpassing),
            voorkeurOpties = TAAL_NAMEN.toList(),
            selectedOption = remember { mutableStateOf(0) }
        )
    }
}
