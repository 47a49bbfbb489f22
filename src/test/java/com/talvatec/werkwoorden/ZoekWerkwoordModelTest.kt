/*
 * Tests how user input is parsed and searched for a verb. verwerkParsenInvoer splits raw text into
 * a verb form plus flags and leaves them in top-level variables. zoekWerkwoordModel fills
 * gevondenWerkwoorden with matches and rewrites the form until one is found. Both write shared
 * module state, so the helpers read it straight after each call, before the next call replaces it.
 * Matches are compared as strings, which fixes both their order and their count in every
 * assertion.
 */
package com.talvatec.werkwoorden

import com.talvatec.werkwoorden.model.gevondenWerkwoorden
import com.talvatec.werkwoorden.model.parsedGebruikerPrefix
import com.talvatec.werkwoorden.model.parsedGebruikerVervoegenMetHebben
import com.talvatec.werkwoorden.model.parsedGebruikerVervoegenMetZijn
import com.talvatec.werkwoorden.model.parsedGebruikerWederkerend
import com.talvatec.werkwoorden.model.parsedWerkwoordVorm
import com.talvatec.werkwoorden.model.verwerkParsenInvoer
import com.talvatec.werkwoorden.model.zoekWerkwoordModel
import com.talvatec.werkwoorden.util.voorvoegselAfsplitsen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZoekWerkwoordModelTest {

    // vorm, voorvoegsel, zich, heeft, is
    private fun ontleed(invoer: String): List<Any?> {
        verwerkParsenInvoer(invoer)
        return listOf(parsedWerkwoordVorm, parsedGebruikerPrefix, parsedGebruikerWederkerend,
            parsedGebruikerVervoegenMetHebben, parsedGebruikerVervoegenMetZijn)
    }

    // Elk gevonden werkwoord als infinitief+voorvoegsel+volgnr, met zijn kerninfinitief als het afgeleid is.
    private fun gevonden(invoer: String): List<String> = runBlocking {
        zoekWerkwoordModel(invoer)
        // A null prefix prints as empty, so lopen without a prefix reads "lopen++1". The " van k"
        // part is appended only when kernInfinitief is set.
        gevondenWerkwoorden.map { "${it.infinitief}+${it.prefix ?: ""}+${it.volgnr}" + (it.kernInfinitief?.let { k -> " van $k" } ?: "") }
    }

    @Test
    fun invoerWordtOntleed() {
        // Leading and repeated spaces, capitals and the trailing "!" must all vanish, leaving
        // "vergissen" with only the reflexive flag set.
        assertEquals(listOf("vergissen", null, true, false, false), ontleed("  Zich  VERGISSEN! "))
        // A trailing "heeft" or "is" is read as the auxiliary and dropped from the form. A
        // separate "op" becomes the prefix.
        assertEquals(listOf("gelopen", null, false, true, false), ontleed("gelopen heeft"))
        assertEquals(listOf("belde", "op", false, false, true), ontleed("belde op is"))
        // spelling van de vorm: z/v aan het eind, dt/td voor -e(n)
        assertEquals("reis", ontleed("reiz")[0])
        assertEquals("verbrandde", ontleed("verbrandte")[0])
        // geen vorm: alleen "zich", te kort of zonder klinker
        assertEquals(listOf(null, null, true, false, false), ontleed("zich"))
        // A one-letter input gives no form.
        assertNull(ontleed("x")[0])
        assertNull(ontleed("brr")[0])
    }

    @Test
    fun zoekenHerschrijftDeInvoerTotEenWerkwoordGevondenWordt() {
        // The input doubles as the assertion message, so a failure names it. Each input must give
        // exactly one match.
        mapOf(
            "lopen" to "lopen++1", "liep" to "lopen++1", "gelopen" to "lopen++1", "vroeg" to "vragen++1",
            "lopende" to "lopen++1",   // -ende
            "gezette" to "zetten++1",  // ge..tte
            "loopte" to "lopen++1",    // -e eraf
            "vint" to "vinden++1",     // t wordt d
            "gebel" to "bellen++1",    // ge- eraf
            "liept" to "lopen++1",     // -t eraf
            "placht" to "plegen++2"
        ).forEach { (invoer, werkwoord) -> assertEquals(invoer, listOf(werkwoord), gevonden(invoer)) }
        // meerdere werkwoorden passen
        assertEquals(listOf("zijn++1", "wassen++1"), gevonden("was"))
        // Equal infinitives are told apart by sequence number: both houden entries are expected, 1
        // before 2.
        assertEquals(listOf("houden++1", "houden++2"), gevonden("houd"))
        // niets gevonden
        assertEquals(listOf<String>(), gevonden("blabla"))
        // This matches the null form that parsing gives for "zich".
        assertEquals(listOf<String>(), gevonden("zich"))
    }

    @Test
    fun voorvoegselsWordenAfgesplitst() {
        // voorvoegselAfsplitsen returns the leading separable prefix or null. For "achteruitgaan"
        // the whole "achteruit" is expected, not a shorter start of it.
        assertEquals("op", voorvoegselAfsplitsen("opbellen"))
        assertEquals("achteruit", voorvoegselAfsplitsen("achteruitgaan"))
        assertEquals("door", voorvoegselAfsplitsen("doorga"))
        assertEquals("aan", voorvoegselAfsplitsen("aanzien"))
        assertEquals("mee", voorvoegselAfsplitsen("meedoen"))
        // Starting with a prefix's letters is not enough: "opeten" is expected to give null.
        assertNull(voorvoegselAfsplitsen("opeten"))
        assertNull(voorvoegselAfsplitsen("lopen"))
        // scheidbare werkwoorden, los of vast geschreven
        listOf("bel op", "belde op", "opgebeld", "opbellen").forEach { assertEquals(it, listOf("opbellen+op+1"), gevonden(it)) }
        // voorvoegsel + werkwoord dat alleen zonder voorvoegsel in de database staat
        listOf("liepen op", "opliep").forEach { assertEquals(it, listOf("oplopen+op+1 van lopen"), gevonden(it)) }
        // Written as one word, aanzien is likewise expected to resolve through zien, with prefix
        // aan and sequence number 1.
        assertEquals(listOf("aanzien+aan+1 van zien"), gevonden("aanzien"))
    }
}
