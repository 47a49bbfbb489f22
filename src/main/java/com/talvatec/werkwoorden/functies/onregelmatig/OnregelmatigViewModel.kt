/*
 * Keeps the irregular-verb list for a Compose screen and filters it by a search text.
 * ladenWerkwoorden fetches all verbs on the IO dispatcher and then, on the main thread, stores
 * them and reapplies the previous search. verwerkZoekArgumentChange rebuilds the shown list from
 * that full list. Before loading finishes, the full list is empty, so every search shows nothing.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.data.ophalenOnregelmatigeWerkwoorden
import com.talvatec.werkwoorden.util.inpakkenWerkwoordSleutel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class OnregelmatigViewModel : ViewModel() {

    // model
    val zoekArgument = mutableStateOf("")
    /**
     * Rebuilt in place with clear and addAll, so observers of this same instance see each change.
     */
    var huidigeWerkwoorden: SnapshotStateList<Werkwoord> = mutableStateListOf()
    /**
     * Full loaded list, replaced only in the main-thread step of ladenWerkwoorden.
     */
    private var werkwoorden = ArrayList<Werkwoord>()

    fun verwerkZoekArgumentChange(argument: String) {
        if (argument.isEmpty()) {
            huidigeWerkwoorden.clear()
            huidigeWerkwoorden.addAll(werkwoorden)
        } else {
            filterWerkwoorden(argument)
        }
    }

    fun ladenWerkwoorden(vorigArgument: String) {
        viewModelScope.launch(Dispatchers.IO) {

            // Descriptions are cleared before the list is published, so the UI never sees them
            // when the preference is off.
            val geladen = ophalenOnregelmatigeWerkwoorden()

            // afhankelijk van de voorkeur de omschrijvingen uit de lijst halen
            if (!WwNlApplication.prefOnregelmatigOmschrijving) {
                geladen.forEach {
                    it.nlOmschrijving = null
                }
            }

            // vorig zoekargument opnieuw toepassen op de hoofdthread
            viewModelScope.launch(Dispatchers.Main) {
                // The lists are only changed on the main thread, after loading.
                werkwoorden = geladen
                // Shows the same filter again now that the new list is in place.
                verwerkZoekArgumentChange(vorigArgument)
            }
        }
    }

    fun bewaarWerkwoord(werkwoord: Werkwoord) {
        WwNlApplication.geselecteerdeWerkwoordRijNr = werkwoord.rijNr
        WwNlApplication.geklikteWerkwoordCode = inpakkenWerkwoordSleutel(werkwoord.infinitief, werkwoord.geefPrefix(""), werkwoord.volgnr)
        // Translation fields are reset so values from an earlier selected verb are not carried
        // over.
        WwNlApplication.geselecteerdInfinitiefVertaald = null
        WwNlApplication.geselecteerdVertalingContext = null
    }

    /*
        HULP FUNCTIES
     */

    // update werkwoorden lijst bij wijziging filter
    private fun filterWerkwoorden(argument: String) {
        huidigeWerkwoorden.clear()
        // "Gaan" becomes "gaan" and matches "vergaan"; the infinitive itself is not lowercased.
        val verwerktArgument = argument.lowercase(Locale.ROOT)
        huidigeWerkwoorden.addAll(werkwoorden.filter {
            it.infinitief.contains(verwerktArgument)
        })
    }
}
