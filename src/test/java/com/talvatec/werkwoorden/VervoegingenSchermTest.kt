package com.talvatec.werkwoorden

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import studio.talvatec.werkwoorden.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class VervoegingenSchermTest : SchermTest() {
    private fun aantal(t: String) = compose.onAllNodesWithText(t).fetchSemanticsNodes().size

    private val wisKnop = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(hasSetTextAction())

    // Typen zoals een gebruiker: wissen met de wisknop, invoeren, Done.
    private fun typEnZoek(invoer: String) {
        if (compose.onAllNodes(wisKnop).fetchSemanticsNodes().isNotEmpty()) compose.onNode(wisKnop).performClick()
        if (invoer.isNotEmpty()) zoek(invoer)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    @Test
    fun typenZoekenKiezenToelichtingEnLimiet() {
        // Vandaag al 5 nieuwe werkwoorden getoond; niets van gisteren.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 5).commit()
        WwNlApplication.prefIdsGratisGetoondeWerkwoordenGisteren = ""
        WwNlApplication.prefLaatstVervoegdeWerkwoordGisteren = ""
        ActivityScenario.launch(MainActivity::class.java).use {
            wacht("ik vervoeg")

            // Onbekende invoer: de foutmelding; de wisknop leegt het veld.
            typEnZoek("blabla")
            compose.waitUntil(10_000) { aantal("ik vervoeg") == 0 && aantal(tekst(R.string.geenWerkwoordInvoer)) > 0 }
            compose.onNode(wisKnop).performClick()
            assertEquals("", compose.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text)

            // Een verleden vorm: de infinitief en de rijen (6e nieuwe werkwoord).
            typEnZoek("liep")
            wacht("ik loop")
            compose.onAllNodesWithText("lopen").onFirst().assertExists()
            compose.onAllNodesWithText("hij loopt").onFirst().assertExists()

            // Onder de laatste rij de iconen; een icoon opent zijn uitleg, Sluiten sluit die.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(tekst(R.string.grammatica_knoppenbalk_toelichting)))
            compose.onAllNodes(hasClickAction() and hasParent(hasScrollAction())).onFirst().performClick()
            wacht(tekst(R.string.grammatica_onregelmatig_werkwoord_kop))
            compose.onAllNodesWithText(tekst(R.string.grammatica_onregelmatig_werkwoord_uitleg)).onFirst().assertExists()
            compose.onAllNodesWithText(tekst(R.string.grammatica_dialoog_knop_sluiten)).onFirst().performClick()
            compose.waitUntil(10_000) { aantal(tekst(R.string.grammatica_onregelmatig_werkwoord_kop)) == 0 }

            // Lege invoer: de foutmelding.
            typEnZoek("")
            compose.waitUntil(10_000) { aantal("ik loop") == 0 && aantal(tekst(R.string.geenWerkwoordInvoer)) > 0 }

            // "was": de keuzedialoog; tikken op wassen vervoegt wassen (7e).
            typEnZoek("was")
            wacht(tekst(R.string.werkwoord_dialoog_titel))
            compose.onAllNodesWithText("zijn").onFirst().assertExists()
            compose.onAllNodesWithText("wassen").onFirst().performClick()
            wacht("hij wast")

            // Terug sluit de dialoog en vervoegt de eerste (zijn): het 8e nieuwe werkwoord valt onder de limiet.
            typEnZoek("was")
            wacht(tekst(R.string.werkwoord_dialoog_titel))
            ShadowDialog.getLatestDialog().onBackPressed()
            wacht(tekst(R.string.iap_vervoeging_gratis_limiet_kop))
            compose.onAllNodesWithText("hij is").onFirst().assertExists()

            // Vandaag al getoond: weer open.
            typEnZoek("liep")
            wacht("ik loop")
            assertEquals(0, aantal(tekst(R.string.iap_vervoeging_gratis_limiet_kop)))
        }
        // Bij het openen wordt het laatst vervoegde werkwoord opnieuw vervoegd.
        ActivityScenario.launch(MainActivity::class.java).use {
            wacht("ik loop")
        }
    }
}
