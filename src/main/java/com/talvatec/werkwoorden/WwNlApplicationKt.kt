/*
 * Copies saved settings from the default SharedPreferences into the WwNlApplication companion
 * fields at startup and writes later changes back. vullenEnInitialiserenVoorkeuren needs mContext
 * to be set, so it must run after WwNlApplication.onCreate. It then loads the values, counts the
 * launch, handles the daily free-verb rollover and derives the in-app purchase status. After that,
 * verwerkAankoop changes the order number and derives the status again, while the review functions
 * decide when to ask for a rating and record that one was given. Each change updates the field
 * first and then saves it with apply, which writes asynchronously.
 */
@file:JvmName("WwNlApplicationKt")

package com.talvatec.werkwoorden

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.talvatec.werkwoorden.WwNlApplication.Companion.PREF_BEOORDELING_GELUKT_SLEUTEL
import com.talvatec.werkwoorden.WwNlApplication.Companion.mContext
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefAantalKerenGebruiktApp
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefAantalWerkwoordenGratisGetoondVandaag
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefAdvertentieConsentGegeven
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefAdvertentieConsentGeweigerd
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefBeoordelingGelukt
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefEenPvnw
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefEersteDagGebruikApp
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefIapStatus
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefIdsGratisGetoondeWerkwoordenGisteren
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefIdsGratisGetoondeWerkwoordenVandaag
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefLaatstVervoegdeWerkwoord
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefLaatstVervoegdeWerkwoordGisteren
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefLaatsteDagGebruiktApp
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefOnregelmatigOmschrijving
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefOnregelmatigSelectieTotEnMet
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefOnregelmatigSorteringRelevantie
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefPurchaseOrderNumber
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefTaalBepaald
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefTaalCode
import com.talvatec.werkwoorden.model.AANTAL_DAGEN_TOT_BEOORDELING
import com.talvatec.werkwoorden.model.AANTAL_KEREN_APP_GEBRUIKT_TOT_BEOORDELING
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.model.IapStatus.Abonnement
import com.talvatec.werkwoorden.model.IapStatus.Gratis
import com.talvatec.werkwoorden.model.IapStatus.MetReclame
import com.talvatec.werkwoorden.util.bijwerkenGratisWerkwoordenGetoond
import com.talvatec.werkwoorden.util.geefDagenWerkwoordUitDatum

import java.time.LocalDate

/**
 * The order matters because each later step reads fields that laadPreferences fills; for example,
 * checkIapStatus compares prefEersteDagGebruikApp against its cutoff day.
 */
fun vullenEnInitialiserenVoorkeuren() {
    laadPreferences()
    ophogenBeoordelingVoorkeuren()
    resetGratisWerkwoordenVandaag()
    checkIapStatus()
}

private fun laadPreferences() {
    val prefs = PreferenceManager.getDefaultSharedPreferences(mContext)

    prefTaalCode = prefs.getInt("TAAL_CODE", 0)
    prefTaalBepaald = prefs.getBoolean("TAAL_BEPAALD", false)
    prefEenPvnw = prefs.getBoolean("EEN_PVNW", true)
    prefOnregelmatigSelectieTotEnMet = prefs.getInt("ONREGELMATIG_SELECTIE_TOT_EN_MET", 2)
    prefOnregelmatigOmschrijving = prefs.getBoolean("ONREGELMATIG_OMSCHRIJVING", false)
    prefOnregelmatigSorteringRelevantie = prefs.getBoolean("ONREGELMATIG_SORTERING_RELEVANTIE", true)
    prefLaatstVervoegdeWerkwoord = prefs.getString("LAATST_VERVOEGDE_WERKWOORD", "")!!
    // When the key is missing, the default is today's day number, so on a first launch the first
    // day is today; ophogenBeoordelingVoorkeuren then saves it unless a review was already
    // recorded.
    prefEersteDagGebruikApp = prefs.getInt("EERSTE_DAG_GEBRUIK_APP", geefDagenWerkwoordUitDatum(LocalDate.now()))
    prefAantalKerenGebruiktApp = prefs.getInt("AANTAL_KEREN_GEBRUIKT_APP", 0)
    prefBeoordelingGelukt = prefs.getBoolean(PREF_BEOORDELING_GELUKT_SLEUTEL, false)
    prefAdvertentieConsentGegeven = prefs.getBoolean("ADVERTENTIE_CONSENT_GEGEVEN", false)
    prefAdvertentieConsentGeweigerd = prefs.getBoolean("ADVERTENTIE_CONSENT_GEWEIGERD", false)
    // The default is today's day number, so on a first launch resetGratisWerkwoordenVandaag sees
    // no day change.
    prefLaatsteDagGebruiktApp = prefs.getInt("LAATSTE_DAG_GEBRUIK_APP", geefDagenWerkwoordUitDatum(LocalDate.now()))
    prefAantalWerkwoordenGratisGetoondVandaag = prefs.getInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 0)
    prefIdsGratisGetoondeWerkwoordenVandaag = prefs.getString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", "")!!
    // The status is stored by ordinal, so reordering the IapStatus constants changes the meaning
    // of values already saved.
    val iapStatusOrdinal = prefs.getInt("IAP_STATUS", MetReclame.ordinal)
    // A stored ordinal that matches no constant makes firstOrNull return null, and the !! then
    // throws.
    prefIapStatus = IapStatus.values().firstOrNull { it.ordinal == iapStatusOrdinal }!!
    prefPurchaseOrderNumber = prefs.getString("PURCHASE_ORDER_NUMBER", "")!!
}

/**
 * Example: on a first launch with no stored values, this writes today's day number and raises the
 * launch count from 0 to 1. Once a review is recorded, neither value is written again.
 */
private fun ophogenBeoordelingVoorkeuren() {
    // Verhoog (en sla op) het aantal keren dat de applicatie is gestart.
    if (!prefBeoordelingGelukt) {
        val edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit()
        edit.putInt("EERSTE_DAG_GEBRUIK_APP", prefEersteDagGebruikApp)
        // The prefix increment updates the field before the new count is saved.
        edit.putInt("AANTAL_KEREN_GEBRUIKT_APP", ++prefAantalKerenGebruiktApp)
        edit.apply()
    }
}

private fun resetGratisWerkwoordenVandaag() {

    val vandaagDagenWerkwoord = geefDagenWerkwoordUitDatum(LocalDate.now())

    // Example: if the last day of use was 100 and today is 101, today's verb and shown IDs become
    // yesterday's, and bijwerkenGratisWerkwoordenGetoond is called with 0 and an empty string. The
    // two Gisteren fields are not loaded in laadPreferences, so they only hold values after a day
    // change within this process.
    if (vandaagDagenWerkwoord != prefLaatsteDagGebruiktApp) {
        prefLaatsteDagGebruiktApp = vandaagDagenWerkwoord
        prefLaatstVervoegdeWerkwoordGisteren = prefLaatstVervoegdeWerkwoord
        prefIdsGratisGetoondeWerkwoordenGisteren = prefIdsGratisGetoondeWerkwoordenVandaag
        bijwerkenGratisWerkwoordenGetoond(0, "")
    }

    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
    val edit = prefs.edit()
    // This is written on every start, even when the day did not change.
    edit.putInt("LAATSTE_DAG_GEBRUIK_APP", prefLaatsteDagGebruiktApp)
    edit.apply()
}

private fun checkIapStatus() {

    // The cutoff is turned into the same day-number scale as prefEersteDagGebruikApp so the two
    // can be compared directly.
    val BETAAL_SERVICES_DEADLINE = geefDagenWerkwoordUitDatum(LocalDate.parse("2024-10-27"))

    // Only users whose first day is strictly after the cutoff get Gratis or Abonnement, chosen by
    // whether an order number is stored. A first day equal to the cutoff takes the MetReclame
    // branch.
    if (prefEersteDagGebruikApp > BETAAL_SERVICES_DEADLINE) {
        // In-app payment services zijn actief.
        if (prefPurchaseOrderNumber.isEmpty()) {
            wijzigIapStatusApplication(Gratis)
        } else {
            wijzigIapStatusApplication(Abonnement)
        }
    } else if (prefIapStatus != MetReclame) {
        // In-app payment services zijn (nog) niet actief.
        wijzigIapStatusApplication(MetReclame)
    }
}

private fun wijzigIapStatusApplication(nieuweStatus: IapStatus) {
    // The field is set before saving so in-memory readers see the new status at once.
    prefIapStatus = nieuweStatus
    opslaanGewijzigdeIapStatusVoorkeur(nieuweStatus)
}

private fun opslaanGewijzigdeIapStatusVoorkeur(opslaanStatus: IapStatus) {
    val edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit()

    edit.putInt("IAP_STATUS", opslaanStatus.ordinal)
    edit.apply()
}

/**
 * Returns false and changes nothing when a purchase arrives while an order number is already
 * stored, or a non-purchase arrives while none is stored. Otherwise it stores or clears the order
 * number, saves it and derives the status again, which only changes the status for users whose
 * first day is after the cutoff.
 */
fun verwerkAankoop(
    purchased: Boolean
    ): Boolean {

        if (purchased) {
            if (prefPurchaseOrderNumber.isNotEmpty()) {
                return false
            }
            prefPurchaseOrderNumber = "unlimited"
        } else {
            if (prefPurchaseOrderNumber.isEmpty()) {
                return false
            }
            prefPurchaseOrderNumber = ""
        }
        opslaanGewijzigdeIapOrderNumber()
        checkIapStatus()

    return true
}

private fun opslaanGewijzigdeIapOrderNumber() {
    val edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit()

    edit.putString("PURCHASE_ORDER_NUMBER", prefPurchaseOrderNumber)
    edit.apply()
}

/**
 * Asking is appropriate only when no review is recorded, enough days have passed since the first
 * day and the app has been started enough times. For example, first day 100 and today 103 gives a
 * difference of 3, which is checked against AANTAL_DAGEN_TOT_BEOORDELING.
 */
fun vragenOmBeoordelingGepast(): Boolean {

    // Stel vast: NEE als de gebruiker eerder een beoordeling heeft gegeven.
    if (prefBeoordelingGelukt) {
        return false
    }

    // Stel vast: NEE als de eerste gebruikersdag te kort geleden is.
    if (geefDagenWerkwoordUitDatum(LocalDate.now()) - prefEersteDagGebruikApp < AANTAL_DAGEN_TOT_BEOORDELING) {
        return false
    }

    return prefAantalKerenGebruiktApp >= AANTAL_KEREN_APP_GEBRUIKT_TOT_BEOORDELING
}

/**
 * After this, ophogenBeoordelingVoorkeuren stops counting launches and vragenOmBeoordelingGepast
 * always returns false, both in this process and after a restart.
 */
fun vastleggenBeoordelenGelukt() {
    prefBeoordelingGelukt = true
    // Schrijf naar sharedPreferences.
    val edit : SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit()
    edit.putBoolean(PREF_BEOORDELING_GELUKT_SLEUTEL, prefBeoordelingGelukt)
    edit.apply()
}
