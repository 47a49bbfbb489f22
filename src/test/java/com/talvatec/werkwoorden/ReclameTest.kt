/*
 * Robolectric tests of the ad and consent path, chosen by the first day of use stored before
 * launch. A first day on the deadline gives MetReclame, which brings MobileAds initialisation, one
 * loading banner and the privacy options button. A new install gives none of these. Consent forms
 * are seen through the "UMP" log tag.
 */
package com.talvatec.werkwoorden

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.ads.AdView
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.util.geefDagenWerkwoordUitDatum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import studio.talvatec.werkwoorden.R
import java.time.LocalDate

class ReclameTest : SchermTest() {
    /**
     * Walks the view tree depth first and collects every AdView, so banners can be counted without
     * knowing the layout.
     */
    private fun adViews(v: View): List<AdView> = when (v) {
        is AdView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { adViews(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Messages logged under the "UMP" tag, in the order they were logged.
     */
    private fun formulieren() = ShadowLog.getLogsForTag("UMP").map { it.msg }

    @Test
    fun installatieTotEnMet27Oktober2024KrijgtToestemmingsvraagReclameEnPrivacyopties() {
        prefs.edit().putInt("EERSTE_DAG_GEBRUIK_APP", geefDagenWerkwoordUitDatum(LocalDate.parse("2024-10-27"))).commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            assertEquals(IapStatus.MetReclame, WwNlApplication.prefIapStatus)
            scenario.onActivity { a ->
                assertTrue(a.isMobileAdsInitializeCalled.get() && a.toonUMPOptiesKnopState.value)
                // single() fails on zero or several banners, so exactly one must be placed.
                val banner = adViews(a.window.decorView).single()
                assertEquals("ca-app-pub-0000000000000000/0000000000", banner.adUnitId)
                assertTrue(banner.isLoading)
            }
            tab(R.string.action_info).performClick()
            compose.onNodeWithText(tekst(R.string.info_ump_consent_knop)).performScrollTo().performClick()
            // The button opens the privacy options form, which must be the latest message logged.
            assertEquals("privacy options form", formulieren().last())
            // Zonder vereiste privacyopties (zoals buiten de EER) blijft de knop weg.
            scenario.onActivity { it.toonUMPOptiesKnopState.value = false }
            // The button follows toonUMPOptiesKnopState alone, so setting it false removes the
            // button from the tree.
            compose.onNodeWithText(tekst(R.string.info_ump_consent_knop)).assertDoesNotExist()
        }
    }

    @Test
    fun nieuweInstallatieKrijgtGeenReclame() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            // Without a seeded first day the launch stays Gratis: MobileAds is not initialised,
            // the options state stays false and no banner exists.
            scenario.onActivity { a ->
                assertFalse(a.isMobileAdsInitializeCalled.get() || a.toonUMPOptiesKnopState.value)
                assertTrue(adViews(a.window.decorView).isEmpty())
            }
            tab(R.string.action_info).performClick()
            compose.onNodeWithText(tekst(R.string.iap_info_gratis_versie_kop)).assertExists()
            compose.onNodeWithText(tekst(R.string.info_ump_consent_knop)).assertDoesNotExist()
            assertTrue(formulieren().isEmpty())
        }
    }
}
