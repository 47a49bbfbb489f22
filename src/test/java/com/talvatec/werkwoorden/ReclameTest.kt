package com.talvatec.werkwoorden

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdView
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.util.geefDagenWerkwoordUitDatum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import studio.talvatec.werkwoorden.R
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ReclameTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<WwNlApplication>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    private fun tekst(id: Int) = context.getString(id)
    private fun tab(id: Int) = compose.onNode(hasText(tekst(id)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
    private fun adViews(v: View): List<AdView> = when (v) {
        is AdView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { adViews(v.getChildAt(it)) }
        else -> emptyList()
    }
    private fun formulieren() = ShadowLog.getLogsForTag("UMP").map { it.msg }

    @Test
    fun installatieTotEnMet27Oktober2024KrijgtToestemmingsvraagReclameEnPrivacyopties() {
        prefs.edit().putInt("EERSTE_DAG_GEBRUIK_APP", geefDagenWerkwoordUitDatum(LocalDate.parse("2024-10-27"))).commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            assertEquals(IapStatus.MetReclame, WwNlApplication.prefIapStatus)
            scenario.onActivity { a ->
                assertTrue(a.isMobileAdsInitializeCalled.get() && a.toonUMPOptiesKnopState.value)
                val banner = adViews(a.window.decorView).single()
                assertEquals("ca-app-pub-0000000000000000/0000000000", banner.adUnitId)
                assertTrue(banner.isLoading)
            }
            tab(R.string.action_info).performClick()
            compose.onNodeWithText(tekst(R.string.info_ump_consent_knop)).performScrollTo().performClick()
            assertEquals("privacy options form", formulieren().last())
            // Zonder vereiste privacyopties (zoals buiten de EER) blijft de knop weg.
            scenario.onActivity { it.toonUMPOptiesKnopState.value = false }
            compose.onNodeWithText(tekst(R.string.info_ump_consent_knop)).assertDoesNotExist()
        }
    }

    @Test
    fun nieuweInstallatieKrijgtGeenReclame() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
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
