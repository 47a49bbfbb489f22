/*
 * Robolectric tests of the translations tab: the search filter, opening a verb from an English
 * translation, going back, and how that counts against the daily free limit. Searching types into
 * the shared field, so every new search follows wis. Opening a row clicks its second matching
 * node.
 */
package com.talvatec.werkwoorden

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.talvatec.werkwoorden.data.vindWerkwoordQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import studio.talvatec.werkwoorden.R

class VertalingenSchermTest : SchermTest() {
    /**
     * Back is the arrow button, found by its content description "ArrowBack".
     */
    private fun terug() = compose.onNodeWithContentDescription("ArrowBack").performClick()

    // tikt op de lijstregel (de tweede knoop met die tekst; de eerste is het zoekveld)
    private fun open(vertaling: String) {
        zoek(vertaling)
        compose.onAllNodesWithText(vertaling)[1].performClick()
    }

    private fun openVertalingen() {
        compose.onNode(hasText(tekst(R.string.action_vertalingen)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        // The list counts as ready once "answer" shows.
        wacht("answer")
    }

    @Test
    fun lijstFilterenTikkenEnTerug() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openVertalingen()
            compose.onNodeWithText(tekst(R.string.vertalingen_zoekbalk_hint)).assertExists()
            zoek("CA")
            // "CA" keeps a row whose parts include "(phone)" and "opbellen", and drops "answer".
            compose.onNodeWithText("(phone)").assertExists()
            compose.onNodeWithText("opbellen").assertExists()
            // alleen de regel zelf is klikbaar, niet elke tekst erin
            compose.onNodeWithText("opbellen", useUnmergedTree = true).assert(hasClickAction().not())
            compose.onNodeWithText("answer").assertDoesNotExist()
            wis()
            compose.onNodeWithText("answer").assertExists()
            zoek("qqq")
            compose.onNodeWithText(tekst(R.string.vertalingen_lege_lijst)).assertExists()
            wis()
            open("ring")
            wacht("ik belde")
            // The detail heading joins the heading text, the note "(doorbell)" and the
            // translation.
            compose.onNodeWithText(tekst(R.string.geklikt_vertaald_kop) + " (doorbell) ring").assertExists()
            terug()
            // Back returns to the list, still filtered by "ring".
            compose.onNodeWithText("(doorbell)").assertExists()
        }
    }

    @Test
    fun gratisLimietTeltHetNederlandseWerkwoord() {
        fun id(infinitief: String) = vindWerkwoordQuery(infinitief, null, "1")!!.rijNr
        // Six verbs already shown today, bellen among them.
        prefs.edit()
            .putInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 6)
            .putString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", "${id("bellen")}")
            .commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            openVertalingen()
            // vandaag al getoond: blijft open en telt niet opnieuw
            open("ring")
            wacht("ik belde")
            // ring leads to bellen, already shown today, so the count stays at 6.
            assertEquals(6, prefs.getInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 0))
            terug()
            // Back keeps the old search text and zoek adds to it, so the field is cleared first.
            wis()
            // nieuw: telt als zevende, met het id van het werkwoord
            open("work")
            wacht("ik werkte")
            compose.onNodeWithText(tekst(R.string.geklikt_vertaald_kop) + " work").assertExists()
            // werken is appended after bellen with ";", and the count becomes 7.
            assertEquals("${id("bellen")};${id("werken")}", prefs.getString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", null))
            terug()
            wis()
            open("live")
            // live is an eighth verb, so the limit heading shows.
            wacht(tekst(R.string.iap_vervoeging_gratis_limiet_kop))
        }
    }
}
