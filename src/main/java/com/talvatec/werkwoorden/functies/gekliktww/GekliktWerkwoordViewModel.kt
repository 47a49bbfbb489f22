package com.talvatec.werkwoorden.functies.gekliktww

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.model.VERVOEGINGS_REGEL_PREVIEW_BOVEN_GRENS
import com.talvatec.werkwoorden.model.VervoegingRegel
import com.talvatec.werkwoorden.model.knoppenNummersBalk
import com.talvatec.werkwoorden.model.opgemaaktInfinitief
import com.talvatec.werkwoorden.model.vervoegingenArray
import com.talvatec.werkwoorden.model.verwerkenVervoeging
import com.talvatec.werkwoorden.util.checkGeldigGratisGetoondWerkwoordVandaag
import com.talvatec.werkwoorden.util.knoppenNummersBalkNaarArray
import com.talvatec.werkwoorden.util.uitpakkenWerkwoordSleutel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import studio.talvatec.werkwoorden.R

/**
 * Screen state comes from WwNlApplication globals, which must be set before
 * vulKopEnBepaalVervoegingen is called; the lists are filled on Main.
 */
class GekliktWerkwoordViewModel : ViewModel() {
    val kopRegelScherm: MutableState<String> = mutableStateOf("")
    /**
     * Placeholder shown until the first result is posted on Main.
     */
    val opgemaaktWerkwoord: MutableState<AnnotatedString> = mutableStateOf(AnnotatedString("vervoegen"))

    /**
     * Cleared and refilled in place; the property itself is not observed, so assigning a new list
     * would not reach the UI.
     */
    var vervoegingenRegels: SnapshotStateList<VervoegingRegel> = mutableStateListOf<VervoegingRegel>()
    val vervoegingenRegelsPreview: SnapshotStateList<VervoegingRegel> = mutableStateListOf<VervoegingRegel>()

    /**
     * Replaced completely after each run with knoppenNummersBalk converted by
     * knoppenNummersBalkNaarArray.
     */
    val grammaticaKnoppenNummers: SnapshotStateList<Int> = mutableStateListOf<Int>()

    val gratisLimietBereikt: MutableState<Boolean> = mutableStateOf( false )
    var maximumWerkwoordenPerDag: MutableState<Int> = mutableStateOf(7)


    /**
     * Heavy work runs on IO; verwerkenVervoeging returns nothing and leaves opgemaaktInfinitief,
     * vervoegingenArray and knoppenNummersBalk in globals, which are read afterwards on Main.
     */
    fun vulKopEnBepaalVervoegingen(){
        // Werkwoordkop regel scherm bepalen
        if (WwNlApplication.geselecteerdInfinitiefVertaald == null) {
            kopRegelScherm.value = WwNlApplication.mContext.getResources().getString(
                R.string.geklikt_onregelmatig_kop
            )
        } else {
            // Vertaalde infinitief opbouwen en vertonen
            var werkwoordVertalingKop = WwNlApplication.mContext.getResources().getString(
                R.string.geklikt_vertaald_kop
            )
            // Context is optional: without it the header is "kop vertaald", with it "kop (context)
            // vertaald".
            if (WwNlApplication.geselecteerdVertalingContext != null) {
                werkwoordVertalingKop = werkwoordVertalingKop + " (" + WwNlApplication.geselecteerdVertalingContext + ")"
            }

            werkwoordVertalingKop = werkwoordVertalingKop + " " + WwNlApplication.geselecteerdInfinitiefVertaald
            kopRegelScherm.value = werkwoordVertalingKop

        }

        // Uitpakken van sleutel van geselecteerd werkwoord
        val geselecteerdWerkwoord =
            uitpakkenWerkwoordSleutel(WwNlApplication.geklikteWerkwoordCode)

        // Vervoegingen bepalen, coroutine voor paralele verwerking
        viewModelScope.launch(Dispatchers.IO) {
            // Uitrekenen van gevraagde werkwoordvervoegingen
            // Output naar globale variabelen
            verwerkenVervoeging(
                geselecteerdWerkwoord.first,
                geselecteerdWerkwoord.second,
                geselecteerdWerkwoord.third,
                false
            )

            // Resultaat op de main thread doorgeven
            viewModelScope.launch(Dispatchers.Main) {
                // verstuur gebruikte werkwoord
                opgemaaktWerkwoord.value = opgemaaktInfinitief
                // lege globale variabele met regels van vervoeging eerst leegmaken
                vervoegingenRegels.clear()
                // verstuur eigenlijke vervoegingsregels
                vervoegingenRegels.addAll(vervoegingenArray)
                // En ook vulling voor preview
                vervoegingenRegelsPreview.clear()
                // Inhoud bepalen voor voorvertoning van vervoegingstekst (maximaal 6 regels)
                if (vervoegingenRegels.size > 0) {
                    // Last index is capped at 5, so there are at most 6 preview rows: 10 rows give
                    // 0..5, 3 rows give 0..2.
                    val vervoegingenPreviewEindLusteller =
                        Math.min(vervoegingenRegels.size - 1, VERVOEGINGS_REGEL_PREVIEW_BOVEN_GRENS)
                    for (i in 0..vervoegingenPreviewEindLusteller) {
                        vervoegingenRegelsPreview.add(vervoegingenRegels[i])
                    }
                }
                // En nu juiste grammatica knoppen opties setten
                // Lege juiste opties in globale lijst met juiste opties
                grammaticaKnoppenNummers.clear()
                // Tel juiste opties in de knoppenbalk
                grammaticaKnoppenNummers.addAll(knoppenNummersBalkNaarArray(knoppenNummersBalk))

                // Controle uitvoeren verwerking direct na elke vervoeging werkwoord
                val TeontwerpenGekliktGefiltrerdWerkwoord = Werkwoord(
                    WwNlApplication.geselecteerdeWerkwoordRijNr,
                    geselecteerdWerkwoord.first, geselecteerdWerkwoord.second,
                    geselecteerdWerkwoord.third, "Z", "false", "false",
                    "false", "false", "true", "false",
                    null, null, null,
                    "2", "K", "A"
                )
                // The check uses a Werkwoord built from the key parts and row number plus fixed
                // values; a false result marks the daily free limit as reached.
                if (checkGeldigGratisGetoondWerkwoordVandaag(TeontwerpenGekliktGefiltrerdWerkwoord)) {
                    // Prima, gekozen werkwoord mag worden getoond
                    gratisLimietBereikt.value = false
                } else {
                    // Te veel werkwoorden vandaag getoond
                    gratisLimietBereikt.value = true

                }


            }
        }
    }
}
