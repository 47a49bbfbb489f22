/*
 * Keeps the preferences screen's choices as Compose state, seeded once from the values held in
 * WwNlApplication. Each change handler first updates the state, then copies the value back to
 * WwNlApplication, and then writes every preference to the default SharedPreferences. The order
 * matters because the store reads the application values, not the state. Boolean settings are
 * shown as option indexes, where 0 means true.
 */
package com.talvatec.werkwoorden.functies.voorkeuren

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import com.talvatec.werkwoorden.WwNlApplication

class VoorkeurenViewModel : ViewModel() {
    var prefEenPvnw                      = mutableStateOf<Int>(0)
    var prefOnregelmatigSelectieTotEnMet = mutableStateOf<Float>(2f)
    var prefOnregelmatigSorteringRelevantie  = mutableStateOf<Int>(0)
    var prefOnregelmatigOmschrijving         = mutableStateOf<Boolean>(true)
    var prefTaalCode                     = mutableStateOf<Int>(0)

    init {
        // Index 0 stands for true and 1 for false, and eenPvnwGewijzigd maps back with optie == 0,
        // so the two mappings must stay in step.
        if (WwNlApplication.prefEenPvnw) {
            prefEenPvnw.value = 0
        } else {
            prefEenPvnw.value = 1
        }
        prefOnregelmatigSelectieTotEnMet.value = WwNlApplication.prefOnregelmatigSelectieTotEnMet.toFloat()
        if (WwNlApplication.prefOnregelmatigSorteringRelevantie) {
            prefOnregelmatigSorteringRelevantie.value = 0
        } else {
            prefOnregelmatigSorteringRelevantie.value = 1
        }
        prefOnregelmatigOmschrijving.value = WwNlApplication.prefOnregelmatigOmschrijving
        prefTaalCode.value = WwNlApplication.prefTaalCode
    }

    fun eenPvnwGewijzigd(optie: Int) {
        prefEenPvnw.value = optie
        WwNlApplication.prefEenPvnw = (optie == 0)
        opslaanVoorkeuren()
    }

    fun onregelmatigSelectieTotEnMetGewijzigd(positie: Float) {
        prefOnregelmatigSelectieTotEnMet.value = positie
        // The slider position is a Float, but the stored value is an Int; toInt truncates, so a
        // position of 2.7 is saved as 2.
        WwNlApplication.prefOnregelmatigSelectieTotEnMet = positie.toInt()
        opslaanVoorkeuren()
    }

    fun onregelmatigSorteringRelevantieGewijzigd(optie: Int) {
        prefOnregelmatigSorteringRelevantie.value = optie
        WwNlApplication.prefOnregelmatigSorteringRelevantie = (optie == 0)
        opslaanVoorkeuren()
    }

    fun onregelmatigOmschrijvingGewijzigd(checked: Boolean) {
        prefOnregelmatigOmschrijving.value = checked
        WwNlApplication.prefOnregelmatigOmschrijving = checked
        opslaanVoorkeuren()
    }

    fun taalCodeVertalingenGewijzigd(optie: Int) {
        prefTaalCode.value = optie
        WwNlApplication.prefTaalCode = optie
        opslaanVoorkeuren()
    }

    /**
     * [SharedPreferences] bijwerken
     */
    private fun opslaanVoorkeuren() {
        // Writes all five values on each call, not only the changed one, and always sets
        // TAAL_BEPAALD to true; apply commits asynchronously and reports no failure.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(WwNlApplication.mContext)
        val editor = sharedPref.edit()
        editor.putBoolean("EEN_PVNW", WwNlApplication.prefEenPvnw)
        editor.putInt("ONREGELMATIG_SELECTIE_TOT_EN_MET", WwNlApplication.prefOnregelmatigSelectieTotEnMet)
        editor.putBoolean("ONREGELMATIG_SORTERING_RELEVANTIE", WwNlApplication.prefOnregelmatigSorteringRelevantie)
        editor.putBoolean("ONREGELMATIG_OMSCHRIJVING", WwNlApplication.prefOnregelmatigOmschrijving)
        editor.putInt("TAAL_CODE", WwNlApplication.prefTaalCode)
        editor.putBoolean("TAAL_BEPAALD", true)
        editor.apply()
    }
}
