/*
 * Keeps app-wide state in the companion object: the application context, a readable database,
 * in-memory copies of saved preferences and the currently selected verb. onCreate stores the
 * context before opening the database, because the database helper is built from that context. The
 * preference fields start with the same defaults that laadPreferences uses when a key is missing.
 */
package com.talvatec.werkwoorden

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.talvatec.werkwoorden.data.WwNlDatabaseHelper
import com.talvatec.werkwoorden.model.IapStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class WwNlApplication : Application() {
    companion object {
        /**
         * laadPreferences and vastleggenBeoordelenGelukt both use this key, so the value written
         * after a review is the one read on the next start.
         */
        const val PREF_BEOORDELING_GELUKT_SLEUTEL = "wwnl_beoordeling_gelukt"

        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context

        /**
         * Callers can check this before touching db, because reading a lateinit property before
         * onCreate assigns it throws UninitializedPropertyAccessException.
         */
        val isDatabaseInitialised: Boolean
            get() = Companion::db.isInitialized

        lateinit var db: SQLiteDatabase

        var prefTaalCode: Int = 0
        var prefTaalBepaald: Boolean = false
        var prefEenPvnw: Boolean = true
        var prefOnregelmatigSelectieTotEnMet: Int = 2
        var prefOnregelmatigOmschrijving: Boolean = false
        var prefOnregelmatigSorteringRelevantie: Boolean = true
        var prefLaatstVervoegdeWerkwoord: String = ""
        var prefEersteDagGebruikApp: Int = 0
        var prefLaatsteDagGebruiktApp: Int = 0
        var prefAantalKerenGebruiktApp: Int = 0
        var prefAantalWerkwoordenGratisGetoondVandaag: Int = 0
        var prefIdsGratisGetoondeWerkwoordenVandaag: String = ""
        var prefIdsGratisGetoondeWerkwoordenGisteren: String = ""
        var prefLaatstVervoegdeWerkwoordGisteren: String = ""
        var prefIapStatus: IapStatus = IapStatus.MetReclame
        var prefPurchaseOrderNumber: String = ""
        var prefAdvertentieConsentGegeven: Boolean = false
        var prefAdvertentieConsentGeweigerd: Boolean = false
        var prefBeoordelingGelukt: Boolean = false //  Stelt vast of de gebruiker een beoordeling heeft gegeven.

        var geklikteWerkwoordCode: String = ""
        var geselecteerdeWerkwoordCode: String = ""
        var geselecteerdeWerkwoordRijNr: Long = 0
        var geselecteerdVertalingContext: String? = null
        var geselecteerdInfinitiefVertaald: String? = null
    }

    /**
     * All coroutines launched in this scope run on the IO dispatcher and share one Job, so
     * cancelling that Job cancels all of them.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()

        // Initialisatie van de database.
        mContext = applicationContext
        // mContext is assigned on the line above so that getInstance receives the application
        // context rather than an unset value.
        db = WwNlDatabaseHelper.getInstance(mContext).readableDatabase
    }
}
