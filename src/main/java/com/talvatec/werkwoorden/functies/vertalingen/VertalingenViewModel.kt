/*
 * Keeps the translation list for a searchable screen, with vertalingen as the full list and
 * huidigeVertalingen as the Compose state list the UI reads. ladenVertalingen fetches translations
 * for the preferred language on the IO dispatcher. It then applies the given search text on the
 * main thread through verwerkZoekArgumentChange. That method fills huidigeVertalingen with either
 * the full list or a case-insensitive substring match on the translated infinitive.
 * bewaarVertaling passes the chosen row to other code through WwNlApplication fields.
 */
package com.talvatec.werkwoorden.functies.vertalingen

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.data.Vertaling
import com.talvatec.werkwoorden.data.ophalenVertalingen
import com.talvatec.werkwoorden.data.vindWerkwoordQuery
import com.talvatec.werkwoorden.util.inpakkenWerkwoordSleutel
import com.talvatec.werkwoorden.util.taalVoorkeurWaardeNaarCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VertalingenViewModel() : ViewModel() {

    val zoekArgument = mutableStateOf("")
    var huidigeVertalingen = mutableStateListOf<Vertaling>()
    private var gebruikteTaalCode = "en"
    private var vertalingen = ArrayList<Vertaling>()

    fun verwerkZoekArgumentChange(argument: String) {
        // An empty search text shows every loaded translation again.
        if (argument.length == 0) {
            huidigeVertalingen.clear()
            huidigeVertalingen.addAll(vertalingen)
        } else {
            filterVertalingen(argument)
        }
    }

    fun ladenVertalingen(vorigArgument: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The language code is read again on each load, so a changed preference takes effect
            // on the next call.
            gebruikteTaalCode = taalVoorkeurWaardeNaarCode(WwNlApplication.prefTaalCode)
            // Replaces the full list as a whole, and filtering always starts from this list.
            vertalingen = ophalenVertalingen(gebruikteTaalCode)

            // De lijst wordt op de main thread bijgewerkt
            viewModelScope.launch(Dispatchers.Main) {

                // Applying the earlier search text again keeps the user's filter after a reload.
                verwerkZoekArgumentChange(vorigArgument)
            }
        }

    }

    /**
     * Copies the chosen row into the shared WwNlApplication fields; the row number is that of the
     * Dutch verb, as the daily free limit counts verbs.
     */
    fun bewaarVertaling(vertaling: Vertaling) {
        // If no verb matches, the row number falls back to 0.
        WwNlApplication.geselecteerdeWerkwoordRijNr = vindWerkwoordQuery(vertaling.infinitief, vertaling.prefix, vertaling.volgnr)?.rijNr ?: 0
        WwNlApplication.geklikteWerkwoordCode =
            inpakkenWerkwoordSleutel(vertaling.infinitief, vertaling.geefPrefix(), vertaling.volgnr)
        WwNlApplication.geselecteerdInfinitiefVertaald = vertaling.infinitiefVertaald
        WwNlApplication.geselecteerdVertalingContext = vertaling.vertalingContext
    }


    private fun filterVertalingen(
        argument: String,

        ) {
        // The list is cleared before the matches are added, so it never keeps rows from an earlier
        // filter.
        huidigeVertalingen.clear()
        huidigeVertalingen.addAll(
            vertalingen.filter {
                // Both sides are lowercased, so the text "Walk" matches "to walk".
                it.infinitiefVertaald.lowercase()
                    .contains(argument.lowercase())
            }
        )
    }

}
