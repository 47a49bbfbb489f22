/*
 * Robolectric tests of what launching MainActivity does to the stored start data, and of the tab
 * bar. The start tests launch against empty or seeded SharedPreferences and read the keys back
 * afterwards. The tab test clicks each tab and looks for a text from its screen.
 */
package com.talvatec.werkwoorden

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.util.geefDagenWerkwoordUitDatum
import studio.talvatec.werkwoorden.R
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class MainActivityTest : SchermTest() {
    /**
     * Today's day number, taken when the test object is built; the seeded days are offsets from
     * it.
     */
    private val vandaag = geefDagenWerkwoordUitDatum(LocalDate.now())

    @Test
    fun eersteStartIsGratisEnTeltDeStart() {
        // On an empty store the first launch sets Gratis, counts one start and makes today the
        // first day of use.
        ActivityScenario.launch(MainActivity::class.java).use {
            assertEquals(IapStatus.Gratis, WwNlApplication.prefIapStatus)
            assertEquals(IapStatus.Gratis.ordinal, prefs.getInt("IAP_STATUS", -1))
            assertEquals(1, prefs.getInt("AANTAL_KEREN_GEBRUIKT_APP", 0))
            assertEquals(vandaag, prefs.getInt("EERSTE_DAG_GEBRUIK_APP", 0))
        }
    }

    @Test
    fun startOpEenNieuweDagZetDeGratisTellerTerug() {
        // Seeds a user whose last use was yesterday, with 5 free verbs and the ids "3;8" shown
        // that day.
        prefs.edit()
            .putInt("EERSTE_DAG_GEBRUIK_APP", vandaag - 3)
            .putInt("LAATSTE_DAG_GEBRUIK_APP", vandaag - 1)
            .putInt("AANTAL_KEREN_GEBRUIKT_APP", 4)
            .putInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 5)
            .putString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", "3;8")
            .commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            // The new day resets today's count to 0 and its id list to empty, and moves the ids to
            // yesterday's field. It also sets the last day to today and counts the start, so 4
            // becomes 5.
            assertEquals(0, prefs.getInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", -1))
            assertEquals("", prefs.getString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", null))
            assertEquals("3;8", WwNlApplication.prefIdsGratisGetoondeWerkwoordenGisteren)
            assertEquals(vandaag, prefs.getInt("LAATSTE_DAG_GEBRUIK_APP", 0))
            assertEquals(5, prefs.getInt("AANTAL_KEREN_GEBRUIKT_APP", 0))
        }
    }

    @Test
    fun elkeTabOpentZijnScherm() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // Each pair is a tab label and a text that shows only once that tab's screen is open.
            listOf(
                R.string.action_onregelmatig to R.string.fragment_onregelmatig,
                R.string.action_vertalingen to R.string.vertalingen_zoekbalk_hint,
                R.string.action_info to R.string.fragment_info,
                R.string.action_vervoegingen to R.string.fragment_vervoegingen
            ).forEach { (tab, kop) ->
                compose.onNode(hasText(tekst(tab)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
                // onFirst accepts the text appearing in several nodes, where onNodeWithText would
                // fail.
                compose.onAllNodesWithText(tekst(kop)).onFirst().assertExists()
            }
        }
    }
}
