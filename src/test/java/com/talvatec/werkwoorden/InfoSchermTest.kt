/*
 * Robolectric tests of the info tab and the purchase and rating logic behind it. Each test seeds
 * the default SharedPreferences or WwNlApplication's static pref fields. It then either launches
 * MainActivity or calls the initialisation directly, and checks both the screen and the stored
 * values. Effects outside the app are read back from Robolectric shadows: started intents from the
 * shadow application, toasts from ShadowToast, and the review request from the "PlayCore" log tag.
 * Initialisation rewrites IAP_STATUS from the first day of use, so the stored status alone does
 * not fix the outcome.
 */
package com.talvatec.werkwoorden

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.util.geefDagenWerkwoordUitDatum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import studio.talvatec.werkwoorden.R
import java.time.Duration
import java.time.LocalDate

class InfoSchermTest : SchermTest() {
    /**
     * Day numbers from geefDagenWerkwoordUitDatum are plain Ints, so "n days ago" is written as
     * vandaag - n below.
     */
    private val vandaag = geefDagenWerkwoordUitDatum(LocalDate.now())
    /**
     * On this first-use day the status still becomes MetReclame, and one day later it becomes
     * Gratis, as iapStatusVolgtDeEersteDagEnDeAankoop checks.
     */
    private val deadline = geefDagenWerkwoordUitDatum(LocalDate.parse("2024-10-27"))

    /**
     * The resource is formatted with its args before matching, so the number inside the text is
     * part of the check.
     */
    private fun toont(id: Int, vararg args: Any) = compose.onNodeWithText(tekst(id, *args)).assertExists()
    /**
     * Scrolls the node into view before clicking, so buttons lower on the info screen can still be
     * reached.
     */
    private fun klik(id: Int) = compose.onNodeWithText(tekst(id)).performScrollTo().performClick()
    /**
     * True once any message under the "PlayCore" tag mentions requestInAppReview, wherever in the
     * test it was logged.
     */
    private fun beoordelingGevraagd() = ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg }

    @Test
    fun infoTabToontDeGratisVersieEnElkeKnopDoetZijnWerk() {
        // With 3 verbs already shown today, a quota of 7 leaves 4, which the two toont checks
        // below expect.
        prefs.edit().putInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 3).commit()
        // Een toestel met wifi: zonder internet blijft de koopknop uit.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network a Wi-Fi transport with the three capabilities listed.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { c ->
            shadowOf(c).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED).forEach { shadowOf(c).addCapability(it) }
        })
        // The shadow records each activity the app starts, and nextStartedActivity hands them out
        // in order, so each check reads the intent from the click just before it.
        val app = shadowOf(context as Application)
        ActivityScenario.launch(MainActivity::class.java).use {
            tab(R.string.action_info).performClick()
            toont(R.string.iap_info_gratis_versie_toelichting, 7)
            toont(R.string.iap_info_gratis_versie_aantal_resterend, 4)
            // Writes the count straight into the static field, then switches tabs away and back so
            // the info screen is composed again with none left.
            WwNlApplication.prefAantalWerkwoordenGratisGetoondVandaag = 7
            tab(R.string.action_vertalingen).performClick()
            tab(R.string.action_info).performClick()
            toont(R.string.iap_info_gratis_versie_geen_resterend, 7)

            klik(R.string.info_knop_privacybeleid)
            // The privacy button opens its URL string as the intent's data.
            assertEquals(tekst(R.string.info_knop_privacybeleid_url), app.nextStartedActivity.dataString)
            klik(R.string.info_knop_website)
            app.nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW to tekst(R.string.info_knop_website_url), it.action to it.dataString) }
            klik(R.string.info_knop_delen)
            // The share button starts a chooser, and the real ACTION_SEND intent sits in its
            // EXTRA_INTENT.
            val delen = app.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, delen.action)
            // The shared text is the intro, one space, the store link and a trailing space.
            assertEquals(tekst(R.string.info_delen_intro_voor_link) + " https://play.google.com/store/apps/details?id=studio.talvatec.werkwoorden ",
                delen.getStringExtra(Intent.EXTRA_TEXT))

            // Idling first lets pending toasts show before the count is taken, so the comparison
            // only sees the buy click.
            compose.waitForIdle()
            val toasts = ShadowToast.shownToastCount()
            klik(R.string.iap_info_koop_knop)
            assertTrue(ShadowToast.shownToastCount() > toasts)
            assertEquals(tekst(R.string.iap_billing_client_error_toast), ShadowToast.getTextOfLatestToast())
            // A failed buy attempt leaves the status at Gratis.
            assertEquals(IapStatus.Gratis, WwNlApplication.prefIapStatus)

            klik(R.string.info_knop_beoordelen)
            // Runs the main looper so work queued by the click has run before the log is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(beoordelingGevraagd())
            // Asking for a review does not by itself record a successful rating.
            assertFalse(prefs.contains(WwNlApplication.PREF_BEOORDELING_GELUKT_SLEUTEL))

            klik(R.string.action_voorkeuren)
            // Once the preferences screen is open, the info tab is gone from the tree.
            tab(R.string.action_info).assertDoesNotExist()
        }
    }

    @Test
    fun aankoopViaDeListenerGeeftDeOnbeperkteVersieOokNaHerstart() {
        // A purchase of "unlimited" in Play Billing's JSON form, turned into a Purchase with an
        // empty signature.
        val json = """{"orderId":"GPA.1","productId":"unlimited","purchaseState":0,"purchaseToken":"t","acknowledged":true}"""
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            tab(R.string.action_info).performClick()
            toont(R.string.iap_info_gratis_versie_kop)
            scenario.onActivity {
                // Hands the purchase to the wrapper as if the billing library had reported it with
                // response code OK.
                it.billingClientWrapper.onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                    mutableListOf(Purchase(json, "")))
            }
            toont(R.string.iap_info_onbeperkte_versie_kop)
            // The new status is written through to IAP_STATUS at once.
            assertEquals(IapStatus.Abonnement.ordinal, prefs.getInt("IAP_STATUS", -1))
        }
        // A second launch reads the stored status back, so the unlimited text and the missing buy
        // button show that the purchase outlived the restart.
        ActivityScenario.launch(MainActivity::class.java).use {
            tab(R.string.action_info).performClick()
            toont(R.string.iap_info_onbeperkte_versie_toelichting)
            compose.onNodeWithText(tekst(R.string.iap_info_koop_knop)).assertDoesNotExist()
        }
    }

    @Test
    fun iapStatusVolgtDeEersteDagEnDeAankoop() {
        // Stores a first day and a status, runs the initialisation, and checks that the in-memory
        // status was written back to IAP_STATUS. It returns the status the initialisation chose.
        fun start(eersteDag: Int, status: IapStatus): IapStatus {
            prefs.edit().putInt("EERSTE_DAG_GEBRUIK_APP", eersteDag).putInt("IAP_STATUS", status.ordinal).commit()
            vullenEnInitialiserenVoorkeuren()
            assertEquals(WwNlApplication.prefIapStatus.ordinal, prefs.getInt("IAP_STATUS", -1))
            return WwNlApplication.prefIapStatus
        }
        // On the deadline day a stored Gratis becomes MetReclame, and a purchase then returns true
        // but leaves MetReclame in place.
        assertEquals(IapStatus.MetReclame, start(deadline, IapStatus.Gratis))
        assertTrue(verwerkAankoop(true))
        assertEquals(IapStatus.MetReclame, WwNlApplication.prefIapStatus)
        assertTrue(verwerkAankoop(false))

        // One day after the deadline, a stored MetReclame becomes Gratis.
        assertEquals(IapStatus.Gratis, start(deadline + 1, IapStatus.MetReclame))
        assertTrue(verwerkAankoop(true))
        // The same purchase result a second time returns false, where the first call returned
        // true.
        assertFalse(verwerkAankoop(true))
        assertEquals(IapStatus.Abonnement, WwNlApplication.prefIapStatus)
        // IAP_STATUS was just reset to Gratis, yet initialisation comes back with Abonnement, so
        // the result does not rest on that key alone.
        assertEquals(IapStatus.Abonnement, start(deadline + 1, IapStatus.Gratis))
        assertTrue(verwerkAankoop(false))
        assertFalse(verwerkAankoop(false))
        // verwerkAankoop(false) writes Gratis back to the stored key.
        assertEquals(IapStatus.Gratis.ordinal, prefs.getInt("IAP_STATUS", -1))
    }

    @Test
    fun beoordelingAlleenNaZevenDagenEnTienStarts() {
        fun gepast(dagen: Int, starts: Int): Boolean {
            // Stores starts - 1 earlier starts. The launch test below stores the same 9 with a
            // seven-day-old first day and does get a request.
            prefs.edit().putInt("EERSTE_DAG_GEBRUIK_APP", vandaag - dagen).putInt("AANTAL_KEREN_GEBRUIKT_APP", starts - 1).commit()
            vullenEnInitialiserenVoorkeuren()
            return vragenOmBeoordelingGepast()
        }
        // Seven days with ten starts qualifies, while one day fewer or one start fewer does not.
        assertTrue(gepast(7, 10))
        assertFalse(gepast(6, 10))
        assertFalse(gepast(7, 9))
        // Once a rating is recorded, the same seven days and ten starts no longer qualify, and the
        // stored count stays at the 9 that gepast wrote.
        vastleggenBeoordelenGelukt()
        assertFalse(gepast(7, 10))
        assertEquals(9, prefs.getInt("AANTAL_KEREN_GEBRUIKT_APP", 0))
    }

    @Test
    fun beoordelingWordtVierSecondenNaDeStartGevraagd() {
        prefs.edit().putInt("EERSTE_DAG_GEBRUIK_APP", vandaag - 7).putInt("AANTAL_KEREN_GEBRUIKT_APP", 9).commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            // No request has been made 3.9 seconds after launch, and 0.1 seconds more brings it,
            // so the delay ends within that last tenth up to 4 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
            assertFalse(beoordelingGevraagd())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue(beoordelingGevraagd())
            assertFalse(prefs.contains(WwNlApplication.PREF_BEOORDELING_GELUKT_SLEUTEL))
        }
    }
}
