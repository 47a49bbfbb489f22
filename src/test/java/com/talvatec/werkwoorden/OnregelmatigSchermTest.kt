/*
 * Robolectric tests of the irregular-verbs tab: filtering, opening a verb and going back, the
 * daily free limit, and how the preferences choose and order the list. The screen tests drive the
 * Compose tree through SchermTest's helpers. The last test skips the screen: it sets
 * WwNlApplication's static pref fields and calls ophalenOnregelmatigeWerkwoorden, so those fields
 * decide the list directly.
 */
package com.talvatec.werkwoorden

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import com.talvatec.werkwoorden.data.ophalenOnregelmatigeWerkwoorden
import com.talvatec.werkwoorden.data.vindWerkwoordQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import studio.talvatec.werkwoorden.R

class OnregelmatigSchermTest : SchermTest() {
    @Test
    fun lijstFilterenTikkenEnTerug() {
        ActivityScenario.launch(MainActivity::class.java).use {
            tab(R.string.action_onregelmatig).performClick()
            // Waits until the list has been filled before filtering it.
            wacht("doen")
            compose.onNodeWithText(tekst(R.string.onregelmatig_zoekbalk_hint)).assertExists()
            // Upper-case input still finds "lopen", so the filter ignores case.
            zoek("LOP")
            compose.onNodeWithText("lopen").assertExists()
            compose.onNodeWithText("doen").assertDoesNotExist()
            // Clearing brings back both the full list and the hint.
            wis()
            compose.onNodeWithText("doen").assertExists()
            compose.onNodeWithText(tekst(R.string.onregelmatig_zoekbalk_hint)).assertExists()
            zoek("xyz")
            compose.onNodeWithText(tekst(R.string.onregelmatig_lege_lijst)).assertExists()
            wis()
            // 16 tekens worden geweigerd: veld en filter blijven leeg
            zoek("abcdefghijklmnop")
            compose.onNodeWithText("doen").assertExists()
            // The field is still empty after the rejected input, so this types "lop" alone.
            zoek("lop")
            compose.onNodeWithText("lopen").performClick()
            wacht("ik liep")
            compose.onNodeWithText(tekst(R.string.geklikt_onregelmatig_kop)).assertExists()
            // Scrolls the first scrollable container to the grammar button bar text, which fails
            // if that text is not on the detail screen.
            compose.onAllNodes(hasScrollToNodeAction()).onFirst()
                .performScrollToNode(hasText(tekst(R.string.grammatica_knoppenbalk_toelichting)))
            compose.onNodeWithContentDescription("ArrowBack").performClick()
            // Back returns to the list with the filter kept, so "lopen" is still listed.
            compose.onNodeWithText(tekst(R.string.fragment_onregelmatig)).assertExists()
            compose.onNodeWithText("lopen").assertExists()
        }
    }

    @Test
    fun gekliktWerkwoordVolgtDeGratisLimiet() {
        // rijNr is the id form that the list of verbs shown today stores.
        val doen = vindWerkwoordQuery("doen", null, "1")!!.rijNr
        // Seven verbs shown today with doen among them: doen opens freely, and any new verb is
        // over the limit.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 7)
            .putString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", "$doen")
            .commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            tab(R.string.action_onregelmatig).performClick()
            wacht("doen")
            compose.onNodeWithText("doen").performClick()
            wacht("ik deed")
            compose.onNodeWithText(tekst(R.string.iap_vervoeging_gratis_limiet_kop)).assertDoesNotExist()
            compose.onNodeWithContentDescription("ArrowBack").performClick()
            compose.onNodeWithText("gaan").performClick()
            wacht(tekst(R.string.iap_vervoeging_gratis_limiet_kop))
            // Opening gaan hit the limit without raising the count above 7.
            assertEquals(7, WwNlApplication.prefAantalWerkwoordenGratisGetoondVandaag)
        }
    }

    @Test
    fun selectieEnVolgordeVolgenDeVoorkeuren() {
        // Sets the static selection index and sort flag, then returns (group, infinitive) pairs in
        // the order the data layer gives them.
        fun lijst(totEnMet: Int, relevantie: Boolean): List<Pair<String, String>> {
            WwNlApplication.prefOnregelmatigSelectieTotEnMet = totEnMet
            WwNlApplication.prefOnregelmatigSorteringRelevantie = relevantie
            return ophalenOnregelmatigeWerkwoorden().map { it.sterkWerkwoordGroep to it.infinitief }
        }
        // Index 0 selects group A only, which holds 13 verbs.
        val alleenA = lijst(0, true)
        assertEquals(13, alleenA.size)
        assertTrue(alleenA.all { it.first == "A" })

        // op relevantie: groep, dan naam; tot en met C
        val totC = lijst(2, true)
        // Index 2 covers A to C, and sorting by group then infinitive must leave the list
        // unchanged.
        assertEquals(totC.sortedWith(compareBy({ it.first }, { it.second })), totC)
        assertEquals(setOf("A", "B", "C"), totC.map { it.first }.toSet())
        // een waarde buiten de schuif valt terug op C
        assertEquals(totC, lijst(9, true))

        // alfabetisch, tot en met F: alle onregelmatige, geen regelmatige (die ook groep F hebben)
        val alles = lijst(5, false)
        // Alphabetic order is checked on the infinitives alone, ignoring groups.
        assertEquals(alles.map { it.second }.sorted(), alles.map { it.second })
        // Index 5 gives 37 verbs in all, with zwelgen as the F case and werken as the regular verb
        // left out.
        assertEquals(37, alles.size)
        assertTrue("zwelgen" to "F" in alles.map { it.second to it.first })
        assertTrue(alles.none { it.second == "werken" })
    }
}
