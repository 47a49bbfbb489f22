/*
 * Drives the app's content provider through the ContentResolver for every table it serves. It
 * covers queries by row URI and by selection, inserts that return the new row's URI, updates and
 * deletes with and without selections, unknown columns and paths, and change notifications. Both
 * the werkwoorden test and the per-table loop assume row ids run from 1 to n without gaps, since
 * an inserted row is expected at n + 1.
 */
package studio.talvatec.werkwoorden.cp

import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.data.vertalingProjection
import com.talvatec.werkwoorden.data.vervoegingProjection
import com.talvatec.werkwoorden.data.werkwoordenProjection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WwNlContentProviderTest {
    private val resolver = ApplicationProvider.getApplicationContext<WwNlApplication>().contentResolver
    private val werkwoorden = WwNlContentProvider.werkwoordenUri
    /**
     * Each table's URI is paired with a text column to write and select on.
     */
    private val paden = listOf(werkwoorden to "infinitief", WwNlContentProvider.vervoegingUri to "ww_vorm",
        WwNlContentProvider.vertalingUri to "inf_vertaald", WwNlContentProvider.woordsoortenUri to "woord")
    private val onbekend = Uri.parse("content://studio.talvatec.werkwoorden.contentprovider/onbekend")

    /**
     * Reads one column of every matching row as strings ordered by _id. The cursor is closed by
     * use, and !! makes a null cursor fail the test.
     */
    private fun rijen(uri: Uri, kolom: String = "_id", selectie: String? = null, vararg args: String) =
        resolver.query(uri, arrayOf(kolom), selectie, args, "_id")!!.use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
    /**
     * Appending the id gives the URI of one row, which the provider combines with any selection.
     */
    private fun rij(uri: Uri, id: Any) = Uri.withAppendedPath(uri, id.toString())
    private fun waarde(kolom: String, tekst: String) = ContentValues().apply { put(kolom, tekst) }

    @Test
    fun werkwoordenLezenToevoegenWijzigenEnVerwijderen() {
        assertEquals(listOf("vervoegen"), rijen(rij(werkwoorden, 1), "infinitief"))
        val aantal = rijen(werkwoorden).size
        val nieuw = resolver.insert(werkwoorden, waarde("infinitief", "testen"))!!
        // The new row gets the next id: with aantal rows, the URI ends in aantal + 1.
        assertEquals("$werkwoorden/${aantal + 1}", nieuw.toString())
        assertEquals(listOf("testen"), rijen(nieuw, "infinitief"))
        assertEquals(1, resolver.update(rij(werkwoorden, 2), waarde("infinitief", "proberen"), null, null))
        // Only row 2 holds the new value.
        assertEquals(listOf("2"), rijen(werkwoorden, "_id", "infinitief=?", "proberen"))
        assertEquals(1, resolver.delete(rij(werkwoorden, 3), null, null))
        // Deleting row 3 leaves ids 1 to aantal + 1 without 3, so the inserted row is still there.
        assertEquals((1..aantal + 1).map { "$it" } - "3", rijen(werkwoorden))
        // An unknown column and an unknown path both raise IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { rijen(werkwoorden, "bestaatniet") }
        assertThrows(IllegalArgumentException::class.java) { rijen(onbekend) }
    }

    @Test
    fun elkeTabelPastIdEnSelectieSamenToe() {
        paden.forEach { (uri, kolom) ->
            val eerste = rijen(rij(uri, 1), kolom).single()
            val aantal = rijen(uri).size
            // The row id and the selection must both hold: the right value gives row 1, and a
            // different value gives nothing.
            assertEquals(listOf("1"), rijen(rij(uri, 1), "_id", "$kolom=?", eerste))
            assertEquals(emptyList<String>(), rijen(rij(uri, 1), "_id", "$kolom=?", "anders"))
            assertEquals(0, resolver.update(rij(uri, 1), waarde(kolom, "nieuw"), "$kolom=?", arrayOf("anders")))
            assertEquals(1, resolver.update(rij(uri, 1), waarde(kolom, "nieuw"), "$kolom=?", arrayOf(eerste)))
            assertEquals(1, resolver.update(rij(uri, 2), waarde(kolom, "nieuw"), null, null))
            assertEquals(listOf("1", "2"), rijen(uri, "_id", "$kolom=?", "nieuw"))
            // Without an id the selection alone decides. Rows 1 and 2 both hold "nieuw", so 2 rows
            // change.
            assertEquals(2, resolver.update(uri, waarde(kolom, "ouder"), "$kolom=?", arrayOf("nieuw")))
            // een OR in de selectie blijft binnen de ene rij
            assertEquals(1, resolver.update(rij(uri, 1), waarde(kolom, "ouder"), "$kolom=? or $kolom=?", arrayOf("anders", "ouder")))
            assertEquals(0, resolver.delete(rij(uri, 1), "$kolom=?", arrayOf("anders")))
            // Row 2 still holds "ouder" too, yet only row 1 may be deleted.
            assertEquals(1, resolver.delete(rij(uri, 1), "$kolom=? or $kolom=?", arrayOf("anders", "ouder")))
            assertEquals(1, resolver.delete(rij(uri, 2), null, null))
            val nieuw = resolver.insert(uri, waarde(kolom, "ouder"))!!
            // With rows 1 and 2 gone, the new id is still aantal + 1, one past the highest id
            // left.
            assertEquals("$uri/${aantal + 1}", nieuw.toString())
            assertEquals(listOf("${aantal + 1}"), rijen(uri, "_id", "$kolom=?", "ouder"))
            assertEquals(1, resolver.delete(uri, "$kolom=?", arrayOf("ouder")))
            // Rows 1 and 2 are deleted and the inserted row is removed again, leaving aantal - 2
            // rows.
            assertEquals(aantal - 2, rijen(uri).size)
        }
    }

    @Test
    fun projectiesPadenEnMeldingen() {
        // The three projections and null are each paired with a table. The query only has to
        // succeed, and its cursor is closed at once.
        listOf(werkwoordenProjection(), vervoegingProjection(), vertalingProjection(), null).zip(paden).forEach { (projectie, pad) ->
            resolver.query(pad.first, projectie, null, null, null)!!.close()
            assertThrows(IllegalArgumentException::class.java) { rijen(pad.first, "bestaatniet") }
        }
        var meldingen = 0
        // The observer is registered for descendants, so changes reported on row URIs count too.
        resolver.registerContentObserver(werkwoorden, true, object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) { meldingen++ }
        })
        // Each call must throw: an insert on an unknown path or on a row URI, and an update or a
        // delete on an unknown path.
        listOf<() -> Any?>({ resolver.insert(onbekend, waarde("a", "b")) }, { resolver.insert(rij(werkwoorden, 1), waarde("a", "b")) },
            { resolver.update(onbekend, waarde("a", "b"), null, null) }, { resolver.delete(onbekend, null, null) })
            .forEach { assertThrows(IllegalArgumentException::class.java) { it() } }
        // None of the failed calls may send a notification.
        assertEquals(0, meldingen)
        resolver.insert(werkwoorden, waarde("infinitief", "melden"))
        resolver.update(rij(werkwoorden, 1), waarde("infinitief", "melden"), null, null)
        resolver.delete(rij(werkwoorden, 1), null, null)
        // One insert, one update and one delete give three notifications, one per change.
        assertEquals(3, meldingen)
    }
}
