/*
 * Robolectric tests of the conjugation model without the UI. vervoeg runs the search and the
 * conjugation as the screen does. The results land in values in the model package: the row list,
 * the formatted infinitive and the icon string. Each later call overwrites these, so every check
 * reads the state left by the last vervoeg. The last test calls the free-limit check directly,
 * using WwNlApplication's static pref fields and SharedPreferences.
 */
package com.talvatec.werkwoorden

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.talvatec.werkwoorden.data.vindWerkwoordQuery
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.model.gevondenWerkwoorden
import com.talvatec.werkwoorden.model.knoppenNummersBalkVv
import com.talvatec.werkwoorden.model.opgemaaktInfinitiefVv
import com.talvatec.werkwoorden.model.vervoegingenArrayVv
import com.talvatec.werkwoorden.model.verwerkingWerkwoord
import com.talvatec.werkwoorden.model.zoekWerkwoordModel
import com.talvatec.werkwoorden.util.checkGeldigGratisGetoondWerkwoordVandaag
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import studio.talvatec.werkwoorden.R

@RunWith(RobolectricTestRunner::class)
class VervoegingenModelTest {
    private val context = ApplicationProvider.getApplicationContext<WwNlApplication>()

    @Before
    fun voorkeuren() {
        // Fixed values before each test, so every conjugation is built with the same settings.
        WwNlApplication.prefEenPvnw = true
        WwNlApplication.prefTaalCode = 0
    }

    @After
    fun gisterenLeeg() {
        // These values live on WwNlApplication itself, not on an instance, so they are emptied
        // after each test to keep them out of the others.
        WwNlApplication.prefIdsGratisGetoondeWerkwoordenGisteren = ""
        WwNlApplication.prefLaatstVervoegdeWerkwoordGisteren = ""
    }

    // Zoekt de invoer zoals het scherm en vervoegt het eerste gevonden werkwoord: de teksten van de rijen.
    private fun vervoeg(invoer: String): List<String> = runBlocking {
        // Fills gevondenWerkwoorden; taking [0] throws when nothing was found.
        zoekWerkwoordModel(invoer)
        verwerkingWerkwoord(gevondenWerkwoorden[0], true)
        vervoegingenArrayVv.map { it.tekst }
    }

    /**
     * Each row must carry exactly one span style, since single() fails otherwise; first picks the
     * first row with that text.
     */
    private fun stijl(tekst: String) = vervoegingenArrayVv.first { it.tekst == tekst }.opgemaakteTekst.spanStyles.single().item

    /**
     * getColor returns a packed ARGB Int, which Compose's Color(Int) takes as is.
     */
    private fun kleur(id: Int) = Color(context.getColor(id))

    /**
     * The expected text is the failure message, so a failed check names the missing row.
     */
    private fun bevatAlle(rijen: List<String>, vararg verwacht: String) = verwacht.forEach { assertTrue(it, it in rijen) }

    @Test
    fun rijenVanRegelmatigOnregelmatigWederkerendEnScheidbaar() {
        // Covers present, past and perfect forms, participles, imperative, future and conditional,
        // plus the translation section with "work".
        bevatAlle(vervoeg("werken"), "ik werk", "jij/u werkt", "werk jij?", "hij werkt", "wij werken", "ik werkte", "wij werkten",
            "gewerkt", "gewerkte (als bijvoeglijk naamwoord)", "werk!", "werkend", "ik heb gewerkt", "ik had gewerkt",
            "ik zal werken", "ik zou gewerkt hebben", "Vertalingen", "work")
        // koppen vet, verleden tijden paars
        assertEquals(FontWeight.Bold, stijl("Onvoltooid tegenwoordige tijd").fontWeight)
        // Present-tense heading and rows share the black colour.
        assertEquals(kleur(R.color.vervoegingen_zwart), stijl("Onvoltooid tegenwoordige tijd").color)
        assertEquals(kleur(R.color.vervoegingen_zwart), stijl("ik werk").color)
        assertEquals(FontWeight.Bold, stijl("Onvoltooid verleden tijd").fontWeight)
        assertEquals(kleur(R.color.vervoegingen_paars), stijl("Onvoltooid verleden tijd").color)
        assertEquals(kleur(R.color.vervoegingen_paars), stijl("ik werkte").color)
        // Past-tense rows are coloured but not bold.
        assertEquals(null, stijl("ik werkte").fontWeight)
        // de infinitief groen, de beklemtoonde klinker onderstreept
        assertEquals("werken", opgemaaktInfinitiefVv.text)
        // There is only one underline span, starting at index 1, the "e" of "werken".
        assertEquals(listOf(1), opgemaaktInfinitiefVv.spanStyles.filter { it.item.textDecoration == TextDecoration.Underline }.map { it.start })
        assertTrue(opgemaaktInfinitiefVv.spanStyles.all { it.item.color == kleur(R.color.werkwoord_groen) })

        // A past form finds its infinitive, so lopen's rows follow.
        bevatAlle(vervoeg("liep"), "ik loop", "ik liep", "wij liepen", "gelopen (als bijvoeglijk naamwoord)", "ik heb gelopen", "lopend")
        // "gelopen is" gives the forms with zijn as auxiliary.
        bevatAlle(vervoeg("gelopen is"), "ik ben gelopen", "hij is gelopen", "ik was gelopen")
        // Two past forms share one row, joined by "/".
        bevatAlle(vervoeg("vroeg"), "ik vroeg/vraagde", "wij vroegen/vraagden")
        // A form that does not exist gets the row text "(bestaat niet)".
        bevatAlle(vervoeg("kunnen"), "jij/u kan/kunt", "(bestaat niet)")

        bevatAlle(vervoeg("zich vergissen"), "ik vergis me(zelf)/mij(zelf)", "vergis jij je(zelf)?", "hij vergist zich(zelf)",
            "wij vergissen ons(zelf)", "hij heeft zich(zelf) vergist", "vergis je/u/uzelf!", "zich(zelf) vergissend")
        // The infinitive keeps "zich" in front.
        assertEquals("zich vergissen", opgemaaktInfinitiefVv.text)

        // Subordinate-clause rows are indented by six spaces.
        bevatAlle(vervoeg("bel op"), "ik bel op", "      dat ik opbel", "bel jij op?", "ik belde op", "      toen ik opbelde",
            "opgebeld", "ik heb opgebeld", "bel op!", "opbellend", "ik zal opbellen", "call")
        bevatAlle(vervoeg("liepen op"), "ik loop op", "      dat ik oploop", "ik liep op", "ik heb opgelopen", "Betekenis van lopen")
        // Inflected input with the particle behind still gives the joined infinitive.
        assertEquals("oplopen", opgemaaktInfinitiefVv.text)
    }

    @Test
    fun toepSituatiesLatenVormenWeg() {
        // nprs: alleen "het", geen gebiedende wijs
        val regenen = vervoeg("regenen")
        // regenen has only the "het" forms and no imperative section.
        bevatAlle(regenen, "het regent", "het regende", "het heeft geregend", "het zal regenen")
        assertFalse("ik regen" in regenen || "wij regenen" in regenen || "Gebiedende wijs" in regenen)
        // aow: alleen de vormen met de infinitief
        val zeezeilen = vervoeg("zeezeilen")
        // Blank rows are skipped when finding the first row, which here is the present participle
        // heading.
        assertEquals("Tegenwoordig deelwoord", zeezeilen.first { it.isNotBlank() })
        bevatAlle(zeezeilen, "zeezeilend", "ik zal zeezeilen", "ik zou zeezeilen", context.getString(R.string.gramm_inf_aow))
        assertFalse(zeezeilen.any { it.contains("gezeezeild") } || "Onvoltooid tegenwoordige tijd" in zeezeilen)
        // gvd: geen voltooid deelwoord en geen voltooide tijden
        val plegen = vervoeg("placht")
        bevatAlle(plegen, "ik pleeg", "ik placht", "pleeg!", "ik zal plegen", context.getString(R.string.gramm_vtdw_geen_vtdw))
        assertFalse(plegen.any { it.contains("gepleegd") } || "Voltooid tegenwoordige tijd" in plegen)
        // vdbn: alleen het voltooid deelwoord
        val verbelgen = vervoeg("verbolgen")
        // verbolgen's first two non-blank rows are the past participle heading and its only form.
        assertEquals(listOf("Voltooid deelwoord", "verbolgen (alleen als bijvoeglijk naamwoord)"), verbelgen.filter { it.isNotBlank() }.take(2))
        bevatAlle(verbelgen, context.getString(R.string.gramm_vtdw_alleen_vtdw))
        assertFalse(verbelgen.any { it.startsWith("ik ") || it == "Tegenwoordig deelwoord" })
    }

    @Test
    fun grammaticaIconen() {
        mapOf(
            "werken" to "+1+3", "leven" to "+1+5+7+4", "reizen" to "+1+8+4", "lopen" to "+2+12+5+3",
            "zijn" to "+2+12+13+4", "zich vergissen" to "+1+11+6+3+9", "bel op" to "+10+1+6+4",
            "regenen" to "+14+1+4", "zeezeilen" to "+15", "verbolgen" to "+15+9"
        ).forEach { (invoer, iconen) ->
            vervoeg(invoer)
            // The input is the failure message. The icon string is compared whole, so order
            // counts.
            assertEquals(invoer, iconen, knoppenNummersBalkVv)
        }
    }

    @Test
    fun gratisLimiet() {
        fun ww(infinitief: String) = vindWerkwoordQuery(infinitief, null, "1")!!
        // True when the verb may be shown; a new verb under the limit is also counted and its
        // rijNr stored.
        fun open(infinitief: String) = checkGeldigGratisGetoondWerkwoordVandaag(ww(infinitief))
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        WwNlApplication.prefIapStatus = IapStatus.Gratis
        WwNlApplication.prefAantalWerkwoordenGratisGetoondVandaag = 6
        // Today's ids are joined with ";", as in the stored key.
        WwNlApplication.prefIdsGratisGetoondeWerkwoordenVandaag = "${ww("werken").rijNr};${ww("lopen").rijNr}"
        WwNlApplication.prefIdsGratisGetoondeWerkwoordenGisteren = "${ww("wassen").rijNr}"
        WwNlApplication.prefLaatstVervoegdeWerkwoordGisteren = "zijn++1"

        // het 7e nieuwe werkwoord: open, geteld en bewaard
        assertTrue(open("maken"))
        // maken raised the count from 6 to 7 and was appended to the stored ids.
        assertEquals(7, prefs.getInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", 0))
        assertEquals("${ww("werken").rijNr};${ww("lopen").rijNr};${ww("maken").rijNr}", prefs.getString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", ""))
        // het 8e: dicht
        assertFalse(open("zetten"))
        // vervoegen, vandaag getoond, gisteren getoond, gisteren laatst vervoegd: open, niet geteld
        listOf("vervoegen", "lopen", "wassen", "zijn").forEach { assertTrue(it, open(it)) }
        // None of the four raised the count, which stays at 7.
        assertEquals(7, WwNlApplication.prefAantalWerkwoordenGratisGetoondVandaag)
        // na aankoop: alles open
        WwNlApplication.prefIapStatus = IapStatus.Abonnement
        // With Abonnement, the verb refused before now opens.
        assertTrue(open("zetten"))
    }
}
