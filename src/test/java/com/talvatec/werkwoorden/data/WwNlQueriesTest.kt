/*
 * Exercises lookups of verbs by form and by key, the filtered and ordered irregular-verb list, and
 * the fetches of conjugations and translations, each against fixed words in the data. The
 * irregular-verb query reads its group limit and its order from WwNlApplication's preference
 * fields, so the test sets those before each call. Results are reduced to infinitives or to keyed
 * maps, so each assertion fixes exactly what must come back.
 */
package com.talvatec.werkwoorden.data

import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.model.Sleutel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The queries of WwNlQueries.kt on the database that WwNlApplication opens. */
@RunWith(RobolectricTestRunner::class)
class WwNlQueriesTest {

    /**
     * An empty list of known keys means no match is left out.
     */
    private fun gevonden(vorm: String) = runBlocking { vindVervoegingenQuery(vorm, ArrayList()) }.map { it.infinitief }

    @Test
    fun eenVormVindtZijnWerkwoorden() {
        assertEquals(listOf("lopen"), gevonden("liep"))
        // Compared as a set, since the test does not fix the order of this result.
        assertEquals(setOf("zijn", "wassen"), gevonden("was").toSet())
        assertEquals(listOf("vervoegen"), gevonden("vervoegen"))
        assertEquals(emptyList<String>(), gevonden("xyzzy"))
        // Bekende sleutels komen niet opnieuw in de lijst
        val sleutels = arrayListOf(Sleutel("lopen", null, "1"))
        // With lopen's key already listed, "liep" yields a single entry, not two.
        assertEquals(1, runBlocking { vindVervoegingenQuery("liep", sleutels) }.size)
    }

    @Test
    fun werkwoordOpSleutelMetEnZonderVoorvoegsel() {
        // The lookup takes an infinitive, a prefix and a sequence number, and a miss returns null.
        assertEquals("opbellen", vindWerkwoordQuery("opbellen", "op", "1")?.infinitief)
        assertEquals("bellen", vindWerkwoordQuery("bellen", null, "1")?.infinitief)
        assertEquals("van", vindWerkwoordQuery("houden", null, "2")?.verplichtVoorzetsel)
        // Een sleutel zonder voorvoegsel past niet op een werkwoord met voorvoegsel
        assertNull(vindWerkwoordQuery("opbellen", null, "1"))
        // A sequence number with no row, here 9, gives null.
        assertNull(vindWerkwoordQuery("lopen", null, "9"))
    }

    @Test
    fun onregelmatigeWerkwoordenPerGroepEnVolgorde() {
        // Both fields are set before the call because the query is checked against them.
        WwNlApplication.prefOnregelmatigSelectieTotEnMet = 1
        WwNlApplication.prefOnregelmatigSorteringRelevantie = true
        val opRelevantie = ophalenOnregelmatigeWerkwoorden()
        // With limit 1 every returned verb must be strong and in a group no later than "B".
        // Relevance order means group first, then infinitive.
        assertTrue(opRelevantie.all { it.isSterkWerkwoord() && it.sterkWerkwoordGroep <= "B" })
        assertEquals(opRelevantie.sortedWith(compareBy({ it.sterkWerkwoordGroep }, { it.infinitief })).map { it.infinitief }, opRelevantie.map { it.infinitief })
        assertTrue(opRelevantie.any { it.infinitief == "lopen" } && opRelevantie.none { it.infinitief == "wassen" })

        WwNlApplication.prefOnregelmatigSelectieTotEnMet = 5
        WwNlApplication.prefOnregelmatigSorteringRelevantie = false
        val alfabetisch = ophalenOnregelmatigeWerkwoorden().map { it.infinitief }
        assertEquals(alfabetisch.sorted(), alfabetisch)
        // werken must not appear even at limit 5, while wassen and verbelgen do.
        assertTrue(alfabetisch.containsAll(listOf("wassen", "verbelgen")) && "werken" !in alfabetisch)
    }

    @Test
    fun vervoegingenEnVertalingenPerTaal() {
        // associate keeps only the last row for a repeated person and tense, and the map must
        // equal exactly these six forms.
        val lopen = ophalenWerkwoordVervoegingen("lopen", "1").associate { "${it.persoon} ${it.tijd}" to it.werkwoordsVorm }
        assertEquals(mapOf("1e ott" to "loop", "2e ott" to "loopt", "3e ott" to "loopt", "1e ovt" to "liep", "1m ovt" to "liepen", "vd vtt" to "gelopen"), lopen)

        val engels = ophalenVertalingen("en")
        assertTrue(engels.size > 1 && engels.all { it.taal == "en" })
        // English translations must come back sorted by the translated infinitive.
        assertEquals(engels.map { it.infinitiefVertaald }.sorted(), engels.map { it.infinitiefVertaald })
        assertTrue(ophalenVertalingen("fr").map { it.infinitief }.containsAll(listOf("zijn", "lopen")))

        val werken = vindWerkwoordQuery("werken", null, "1")!!
        // werken has exactly one German translation.
        assertEquals(listOf("arbeiten"), ophalenWerkwoordVertalingen(werken, "de").map { it.infinitiefVertaald })
    }
}
