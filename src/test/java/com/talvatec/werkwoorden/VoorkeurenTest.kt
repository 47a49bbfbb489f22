/*
 * Checks the preference settings in two ways: through the UI, and through the preference view
 * model on its own. The UI test changes every setting on the preferences screen and goes back to
 * the info screen. It then visits the conjugation, irregular-verb and translation tabs and looks
 * for text that only appears under the chosen settings. The model test seeds WwNlApplication's
 * fields and reads the control state the model derives from them. It then calls each change
 * handler and checks both the fields and the stored preferences.
 */
package com.talvatec.werkwoorden

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.talvatec.werkwoorden.functies.voorkeuren.VoorkeurenViewModel
import com.talvatec.werkwoorden.util.taalVoorkeurWaardeNaarCode
import org.junit.Assert.assertEquals
import org.junit.Test
import studio.talvatec.werkwoorden.R

class VoorkeurenTest : SchermTest() {
    /**
     * Scrolls before clicking because the option may lie below the visible part of the list.
     * onNodeWithText fails when no node, or more than one node, carries the text.
     */
    private fun kies(tekst: String) = compose.onNodeWithText(tekst).performScrollTo().performClick()

    // Elk scherm dat een voorkeur leest, zoals na de keuzes hieronder
    private fun controleerSchermen() {
        tab(R.string.action_vervoegingen).performClick()
        wacht("zij/hij/het vervoegt")
        // This succeeds only when some list item carries the German text "konjugieren", and German
        // is the language picked in the test below.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("konjugieren"))
        tab(R.string.action_onregelmatig).performClick()
        // alfabetisch en tot en met groep E: bederven (E) staat bovenaan
        wacht("bederven")
        // The search narrows the irregular list before the exact-text check on a single row.
        zoek("hou")
        compose.onNodeWithText("vasthouden;bewaren").assertExists()
        tab(R.string.action_vertalingen).performClick()
        wacht("arbeiten")
    }

    @Test
    fun elkeVoorkeurWordtGebruiktOokNaEenHerstart() {
        ActivityScenario.launch(MainActivity::class.java).use {
            tab(R.string.action_info).performClick()
            compose.onNodeWithText(tekst(R.string.action_voorkeuren)).performClick()
            kies(tekst(R.string.preference_pvnw_alle))
            // Drives the slider through its SetProgress semantics action with the value 5, so no
            // drag positions are needed. The next line expects the text
            // onregelmatige_werkwoorden_f to appear.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
            compose.onNodeWithText(tekst(R.string.onregelmatige_werkwoorden_f)).assertExists()
            kies(tekst(R.string.pref_onregelmatige_sortering_alfabetisch))
            // isToggleable must match exactly one node on the screen, or onNode fails.
            compose.onNode(isToggleable()).performScrollTo().performClick()
            kies("Deutsch")
            // The back arrow is found by its content description, and leaving must land on the
            // info screen.
            compose.onNodeWithContentDescription("ArrowBack").performScrollTo().performClick()
            compose.onNodeWithText(tekst(R.string.fragment_info)).assertExists()
            controleerSchermen()
        }
        // The same checks run in a second activity launch, so the chosen settings must outlive the
        // first activity.
        ActivityScenario.launch(MainActivity::class.java).use { controleerSchermen() }
    }

    @Test
    fun bedieningNaarBewaardeWaarde() {
        WwNlApplication.prefEenPvnw = false
        WwNlApplication.prefOnregelmatigSelectieTotEnMet = 4
        WwNlApplication.prefOnregelmatigSorteringRelevantie = false
        WwNlApplication.prefOnregelmatigOmschrijving = true
        WwNlApplication.prefTaalCode = 3
        // The model is built after the fields are seeded, and the next assertion expects its state
        // to reflect them.
        val model = VoorkeurenViewModel()
        // Booleans come out as choice indices: false gives 1 for both prefEenPvnw and
        // prefOnregelmatigSorteringRelevantie. The whole number 4 becomes the slider value 4f, and
        // the other two values pass through unchanged.
        assertEquals(
            listOf(1, 4f, 1, true, 3),
            with(model) { listOf(prefEenPvnw, prefOnregelmatigSelectieTotEnMet, prefOnregelmatigSorteringRelevantie, prefOnregelmatigOmschrijving, prefTaalCode).map { it.value } }
        )

        // Index 0 turns those two booleans to true, as the next assertion shows, and the float 1f
        // is stored as the Int 1.
        model.eenPvnwGewijzigd(0)
        model.onregelmatigSelectieTotEnMetGewijzigd(1f)
        model.onregelmatigSorteringRelevantieGewijzigd(0)
        model.onregelmatigOmschrijvingGewijzigd(false)
        model.taalCodeVertalingenGewijzigd(7)
        with(WwNlApplication) {
            assertEquals(listOf(true, 1, true, false, 7), listOf(prefEenPvnw, prefOnregelmatigSelectieTotEnMet, prefOnregelmatigSorteringRelevantie, prefOnregelmatigOmschrijving, prefTaalCode))
        }
        // Each default passed to a getter differs from the expected value, so a key that was never
        // written makes the assertion fail. TAAL_BEPAALD must also become true once a language is
        // chosen.
        assertEquals(
            listOf(true, 1, true, false, 7, true),
            listOf(prefs.getBoolean("EEN_PVNW", false), prefs.getInt("ONREGELMATIG_SELECTIE_TOT_EN_MET", 0),
                prefs.getBoolean("ONREGELMATIG_SORTERING_RELEVANTIE", false), prefs.getBoolean("ONREGELMATIG_OMSCHRIJVING", true),
                prefs.getInt("TAAL_CODE", 0), prefs.getBoolean("TAAL_BEPAALD", false))
        )
        // The stored value 7 is expected to map to the language code "ar".
        assertEquals("ar", taalVoorkeurWaardeNaarCode(WwNlApplication.prefTaalCode))
    }
}
