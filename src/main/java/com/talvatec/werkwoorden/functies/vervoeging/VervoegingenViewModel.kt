/*
 * Holds the Compose state for a verb conjugation screen and fills it from the model layer.
 * zoekWerkwoorden runs the search on the IO dispatcher and then copies the shared result list
 * `gevondenWerkwoorden` into state on the Main dispatcher. One match goes straight to
 * bepaalVervoegingen, and several matches open a choice. bepaalVervoegingen runs the processing
 * calls on IO and then reads their shared results (`opgemaaktInfinitiefVv`, `vervoegingenArrayVv`,
 * `knoppenNummersBalkVv`), so those reads must come after the processing calls.
 * vervoegLaatsteWerkwoord decides which input to conjugate again when the screen is restored.
 */
package com.talvatec.werkwoorden.functies.vervoeging

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.data.vindWerkwoordQuery
import com.talvatec.werkwoorden.model.VERVOEGINGS_REGEL_PREVIEW_BOVEN_GRENS
import com.talvatec.werkwoorden.model.VervoegingRegel
import com.talvatec.werkwoorden.model.gevondenWerkwoorden
import com.talvatec.werkwoorden.model.knoppenNummersBalkVv
import com.talvatec.werkwoorden.model.opgemaaktInfinitiefVv
import com.talvatec.werkwoorden.model.vervoegingenArrayVv
import com.talvatec.werkwoorden.model.verwerkenVervoeging
import com.talvatec.werkwoorden.model.verwerkingWerkwoord
import com.talvatec.werkwoorden.model.zoekWerkwoordModel
import com.talvatec.werkwoorden.util.checkGeldigGratisGetoondWerkwoordVandaag
import com.talvatec.werkwoorden.util.knoppenNummersBalkNaarArray
import com.talvatec.werkwoorden.util.uitpakkenWerkwoordSleutel

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VervoegingenViewModel : ViewModel() {

    /**
     * Raw search text typed by the user; the search itself receives its text as an argument and
     * does not read this field.
     */
    val werkwoordVormInvoer: MutableState<String> = mutableStateOf("")
    val invoerFout = mutableStateOf(false)
    val toonWerkwoordKeuze = mutableStateOf(false)
    /**
     * Snapshot of the search results, refilled on the Main dispatcher after each search so the UI
     * reads a stable copy.
     */
    val gevondenWerkwoordenStateList = mutableStateListOf<Werkwoord>()

    val opgemaaktWerkwoord = mutableStateOf(AnnotatedString("vervoegen"))
    val vervoegingenRegels = mutableStateListOf<VervoegingRegel>()
    /**
     * Holds the first rows of vervoegingenRegels for a shortened view; it is rebuilt every time
     * conjugations are set.
     */
    val vervoegingenRegelsPreview = mutableStateListOf<VervoegingRegel>()
    val grammaticaKnoppenNummers = mutableStateListOf<Int>()

    val gratisLimietBereikt = mutableStateOf(false)
    var maximumWerkwoordenPerDag = mutableStateOf(7)

    /**
     * Clears the error flag and both rule lists at once, before any search runs, so stale
     * conjugations disappear even when the input is rejected.
     */
    fun zoekWerkwoorden(argument: String) {
        invoerFout.value = false
        vervoegingenRegels.clear()
        vervoegingenRegelsPreview.clear()
        // An empty argument only sets the error flag; no search is started and the previous result
        // list stays as it is.
        if (argument.isEmpty()) {
            invoerFout.value = true
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                zoekWerkwoordModel(argument)
                // The results are copied and the branch is chosen on the Main dispatcher, because
                // snapshot state lists are changed here.
                viewModelScope.launch (Dispatchers.Main) {
                    gevondenWerkwoordenStateList.clear()
                    gevondenWerkwoordenStateList.addAll(gevondenWerkwoorden)

                    if (gevondenWerkwoordenStateList.isEmpty()) {
                        // geen werkwoorden gevonden, foutmelding tonen
                        invoerFout.value = true
                    } else if (gevondenWerkwoorden.size == 1) {
                        // precies 1 gevonden, werkwoord rechtstreeks vervoegen
                        bepaalVervoegingen(gevondenWerkwoorden[0])
                    } else {
                        // meer dan 1 gevonden, dus 1 kiezen
                        toonWerkwoordKeuze.value = true
                    }
                }
            }
        }
    }

    fun bepaalVervoegingen(gekozenWerkwoord: Werkwoord) {
        toonWerkwoordKeuze.value = false
        // The key is unpacked from the application-wide selected code on the calling thread,
        // before the coroutine starts; it does not come from gekozenWerkwoord.
        val werkwoordSleutel = uitpakkenWerkwoordSleutel(WwNlApplication.geselecteerdeWerkwoordCode)
        viewModelScope.launch(Dispatchers.IO) {
            verwerkingWerkwoord(gekozenWerkwoord, true)
            // This runs after verwerkingWerkwoord in the same coroutine, so it sees whatever that
            // call has set up.
            verwerkenVervoeging(werkwoordSleutel.first, werkwoordSleutel.second, werkwoordSleutel.third, true)
            viewModelScope.launch (Dispatchers.Main) {
                opgemaaktWerkwoord.value = opgemaaktInfinitiefVv
                vervoegingenRegels.clear()
                vervoegingenRegels.addAll(vervoegingenArrayVv)

                // voorbeeldregels vullen: de bovenste 6 rijen van alle vervoegingsregels
                vervoegingenRegelsPreview.clear()
                val grootteVervoegingenArray = vervoegingenRegels.size
                if (grootteVervoegingenArray > 0) {
                    // The last index is capped at the list's last index. With 3 rules and a bound
                    // above 2, this gives min(2, bound) = 2, so rows 0 to 2 are all copied.
                    val laatsteRegelVoorbeeldregel = min(grootteVervoegingenArray -1, VERVOEGINGS_REGEL_PREVIEW_BOVEN_GRENS)
                    // Because the size is above zero, this value can only be negative if the bound
                    // constant is negative.
                    if (laatsteRegelVoorbeeldregel >= 0) {
                        for (regelNummer in 0..laatsteRegelVoorbeeldregel) {
                            vervoegingenRegelsPreview.add(vervoegingenRegels[regelNummer])
                        }
                    }
                }

                grammaticaKnoppenNummers.clear()
                grammaticaKnoppenNummers.addAll(knoppenNummersBalkNaarArray(knoppenNummersBalkVv))

                // The free-limit flag is set again for every conjugation, after the rules are
                // already shown.
                if (checkGeldigGratisGetoondWerkwoordVandaag(gekozenWerkwoord)) {
                    // geldig gratis werkwoord voor vandaag, limiet niet bereikt
                    gratisLimietBereikt.value = false
                } else {
                    // geen geldig gratis werkwoord voor vandaag, limiet bereikt
                    gratisLimietBereikt.value = true
                }
            }
        }
    }

    fun vervoegLaatsteWerkwoord(bewaardArgument : String) {
        // werkwoord dat net vervoegd werd, opnieuw vervoegen
        if (bewaardArgument.isNotEmpty()) {
            // vervoegingenscherm opnieuw vervoegen voor argument dat bewaard was
            zoekWerkwoorden(bewaardArgument)
        } else {
            // With no stored last verb, the fixed word "vervoegen" is searched instead.
            if (WwNlApplication.prefLaatstVervoegdeWerkwoord.isEmpty()) {
                // geen laatst vervoegd werkwoord bewaard, nu "vervoegen" automatisch vervoegen
                zoekWerkwoorden("vervoegen")
            } else {
                val werkwoordSleutel = uitpakkenWerkwoordSleutel(WwNlApplication.prefLaatstVervoegdeWerkwoord)
                // This lookup is called directly on the current thread, not inside viewModelScope;
                // when it finds nothing, the code falls back to searching "zoeken".
                val vindWerkwoord = vindWerkwoordQuery(werkwoordSleutel.first, werkwoordSleutel.second, werkwoordSleutel.third)
                if (vindWerkwoord != null) {
                    // het laatst vervoegde werkwoord automatisch opnieuw vervoegen
                    bepaalVervoegingen(vindWerkwoord)
                } else {
                    // laatst vervoegde werkwoord niet gevonden, dan argument 'zoeken' vervoegen
                    zoekWerkwoorden("zoeken")
                }
            }
        }
    }

}
