/*
 * Reads verbs, conjugations and translations from the app database through WwNlApplication.db and
 * turns each cursor row into a Werkwoord, Vervoeging or Vertaling using private readers that look
 * columns up by name. Each query function walks its cursor from the first row to the last, closes
 * it whether or not rows came back, and returns a fresh list, which is empty when nothing matched.
 * vindVervoegingenQuery is the search path. It waits briefly for the database, looks the form up
 * as a conjugation and, for some endings, as an infinitive, and may retry without a split-off
 * prefix, recording that prefix in a shared model variable.
 */
package com.talvatec.werkwoorden.data

import android.database.Cursor

import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.model.Sleutel
import com.talvatec.werkwoorden.util.onregelmatigSelectieVoorkeurNaarDbWaarde
import com.talvatec.werkwoorden.util.voorvoegselAfsplitsen

import kotlinx.coroutines.delay

private const val SELECT = " SELECT "
private const val FROM = " FROM "
private const val AS = " AS "
private const val WHERE = " WHERE "
private const val ORDER_BY = " ORDER BY "
private const val LEFT_JOIN = " LEFT JOIN "
private const val ON = " ON "
private const val IS_GELIJK = " = "
private const val LIKE = " LIKE "
private const val COLLATE_NOCASE = " COLLATE NOCASE "
private const val IS_KLEINER_GELIJK = " <= "
private const val IS_GROTER_GELIJK = " >= "
private const val IS_KLEINER_DAN = " < "
private const val IS_GROTER_DAN = " > "
private const val KOMMA = ", "
private const val PUNT = "."
private const val AND = " AND "
private const val VRAAG_TEKEN = "?"
private const val PROCENT_WILD_CARD = "%"
/**
 * Limits the rounds in vindVervoegingenQuery; with 2, a second round can only follow a first round
 * in which a prefix could be split off.
 */
private const val maxAantalDatabasePogingen = 2


/**
 * Finds one verb by infinitief and volgnr, then checks the prefix in code. A non-empty prefix
 * needs a row with a matching prefix, while a null or empty prefix needs a row without one; it
 * returns null when no row qualifies.
 */
fun vindWerkwoordQuery(infinitief: String, prefix: String?, volgNr: String): Werkwoord? {
	val werkwoorden: ArrayList<Werkwoord> = ArrayList()

	// A null prefix leaves the prefix column out of the filter, so rows with any prefix come back
	// and the loop below keeps only those without one.
	val selection = if (prefix == null) "infinitief = ? AND volgnr = ?" else  "infinitief = ? AND prefix = ? AND volgnr = ?"
	val selectionArgs = if (prefix == null) arrayOf(infinitief, volgNr) else arrayOf(infinitief, prefix, volgNr)

	val cursor = WwNlApplication.db.query("werkwoord", werkwoordenProjection(), selection, selectionArgs, null, null, null)
	if (cursor.count > 0) {
		cursor.moveToFirst()
		while (!cursor.isAfterLast) {
			val werkwoord: Werkwoord = leesWerkwoordUitCursor(cursor)
			werkwoorden.add(werkwoord)
			cursor.moveToNext()
		}
		cursor.close()
	} else {
		cursor.close()
	}
	if (werkwoorden.isEmpty()) {
		return null
	}

	// Later matches overwrite earlier ones, so the last qualifying row wins; if rows 0 and 2 both
	// lack a prefix, row 2 is returned.
	var indexGevonden: Int? = null
	for ((index, werkwoord) in werkwoorden.withIndex()) {
		if (prefix != null && prefix.isNotEmpty()) {
			if (werkwoord.heeftVoorvoegsel() && werkwoord.prefix == prefix) indexGevonden = index
		} else {
			if (!werkwoord.heeftVoorvoegsel()) indexGevonden = index
		}
	}
	if (indexGevonden == null) {
		return null
	} else {
		return werkwoorden[indexGevonden]
	}
}



/**
 * Returns verbs of type "S" whose strkgrp is at or below the database value mapped from the
 * selection preference.
 */
fun ophalenOnregelmatigeWerkwoorden(): ArrayList<Werkwoord> {
	val werkwoorden: ArrayList<Werkwoord> = ArrayList()

	val selection = "type = ? AND strkgrp <= ?"

	val selectionArgs = arrayOf("S", onregelmatigSelectieVoorkeurNaarDbWaarde(WwNlApplication.prefOnregelmatigSelectieTotEnMet))

	// Relevance sorting groups rows by strkgrp before ordering them alphabetically; otherwise the
	// order is alphabetical by infinitief only.
	val sortOrder: String = if (WwNlApplication.prefOnregelmatigSorteringRelevantie) "strkgrp, infinitief" else "infinitief"

	val cursor = WwNlApplication.db.query("werkwoord", werkwoordenProjection(), selection, selectionArgs, null, null, sortOrder)
	if (cursor.count >  0) {
		cursor.moveToFirst()
		while (!cursor.isAfterLast) {
			val werkwoord: Werkwoord = leesWerkwoordUitCursor(cursor)
			werkwoorden.add(werkwoord)
			cursor.moveToNext()
		}
		cursor.close()
	} else {
		cursor.close()
	}
	return werkwoorden
}



/**
 * Relies on werkwoordenProjection including every column name read here, and on the argument order
 * matching the Werkwoord constructor.
 */
private fun leesWerkwoordUitCursor(cursor: Cursor): Werkwoord {
	val id = cursor.getLong(cursor.getColumnIndex("_id"))
	val infinitief = cursor.getString(cursor.getColumnIndex("infinitief"))
	val prfx = cursor.getString(cursor.getColumnIndex("prefix"))
	val vlgNr = cursor.getString(cursor.getColumnIndex("volgnr"))
	val type = cursor.getString(cursor.getColumnIndex("type"))
	val vlaams = cursor.getString(cursor.getColumnIndex("vlaams"))
	val engels =  cursor.getString(cursor.getColumnIndex("engels"))
	val gbhvo =   cursor.getString(cursor.getColumnIndex("gbhvo"))
	val wederk =  cursor.getString(cursor.getColumnIndex("wederk"))
	val hebben =  cursor.getString(cursor.getColumnIndex("hebben"))
	val zijn = cursor.getString(cursor.getColumnIndex("zijn"))
	val toep =  cursor.getString(cursor.getColumnIndex("toep"))
	val voorz =  cursor.getString(cursor.getColumnIndex("voorz"))
	val nlomschr =    cursor.getString(cursor.getColumnIndex("nl_omschr"))
	val klemTn =  cursor.getString(cursor.getColumnIndex("lgklemtoon"))
	val strKl =  cursor.getString(cursor.getColumnIndex("stkl"))
	val strGrp =  cursor.getString(cursor.getColumnIndex("strkgrp"))
	return Werkwoord(id, infinitief, prfx, vlgNr, type, vlaams, engels, gbhvo, wederk, hebben, zijn, toep, voorz, nlomschr, klemTn, strKl, strGrp)
}

// Zoekt de sleutels van werkwoorden waarvan de opgegeven vorm een vervoeging of infinitief is.
// Nieuwe sleutels worden ook aan de meegegeven lijst toegevoegd.
suspend fun vindVervoegingenQuery(vorm: String, sleutels: ArrayList<Sleutel>): ArrayList<Sleutel> {
	val vervoegingen: ArrayList<Vervoeging> = ArrayList()
	val werkwoorden: ArrayList<Werkwoord> = ArrayList()
	// Holds only keys that are new in this call; its size decides whether another round runs,
	// while the same keys also go into the caller's list.
	val gevondenSleutels: ArrayList<Sleutel> = ArrayList()
	var afgesplitstVoorvoegsel: String?
	var queryVorm = vorm
	// Keeps the input so that the prefix is always split from the original form, not from an
	// already shortened queryVorm.
	val oorspronkelijkeVorm = vorm
	var aantalReeks = 0
	afgesplitstVoorvoegsel = null
	// Runs at most maxAantalDatabasePogingen rounds and stops as soon as a round finds new keys.
	// The lists are cleared at the start of each round, so each round sees only its own rows.
	while (gevondenSleutels.size == 0 && aantalReeks < maxAantalDatabasePogingen) {
		vervoegingen.clear()
		werkwoorden.clear()
		val selectionArgs = arrayOf(queryVorm)
// Wacht een beperkte tijd tot de database geinitialiseerd is
		if (!WwNlApplication.isDatabaseInitialised) {
			delay(500)
		}
		// After the first 500 ms, up to ten waits of 200 ms follow, so a round waits at most 2.5
		// s; the query then runs even if the flag is still false.
		var aantalKerenGewacht = 0
		while (!WwNlApplication.isDatabaseInitialised && aantalKerenGewacht < 10) {
			delay(200)
			aantalKerenGewacht += 1
		}
		val cursor: Cursor = WwNlApplication.db.query("vervoeging", vervoegingProjection(), "ww_vorm = ?", selectionArgs, null, null, null)
		if (cursor.count > 0) {
			cursor.moveToFirst()
			while (!cursor.isAfterLast) {
				val vervoeging: Vervoeging = leesVervoegingUitCursor(cursor)
				vervoegingen.add(vervoeging)
				cursor.moveToNext()
			}
			cursor.close()
		} else {
			cursor.close()
		}
		// The shared variable is set only in a round that searched a shortened form and returned
		// rows; this function never clears it, so a value from an earlier call can remain.
		if (afgesplitstVoorvoegsel != null && vervoegingen.size > 0) {
			com.talvatec.werkwoorden.model.afgesplitstVoorvoegsel = afgesplitstVoorvoegsel
		}
		for (vervoeging in vervoegingen) {
			// Checking against sleutels, which also holds keys added earlier in this loop, turns
			// several rows of one verb (for example different persons or tenses) into a single
			// key.
			if (isUniekeSleutel(vervoeging.infinitief, vervoeging.prefix, vervoeging.volgnr, sleutels)) {
				gevondenSleutels.add(Sleutel(vervoeging.infinitief, vervoeging.prefix, vervoeging.volgnr, false))
				sleutels.add(Sleutel(vervoeging.infinitief, vervoeging.prefix, vervoeging.volgnr, false))
			}
		}
// Een vorm op -en, -ën of -an kan ook zelf een infinitief zijn
		if (queryVorm.endsWith("en") || queryVorm.endsWith("ën") || queryVorm.endsWith("an")) {
			val selectionArgsInf = arrayOf(queryVorm)
			// Filters on infinitief alone, so every volgnr and prefix variant of that infinitive
			// is returned.
			val cursorInf: Cursor = WwNlApplication.db.query("werkwoord", werkwoordenProjection(), "infinitief = ?", selectionArgsInf, null, null, null)
			if (cursorInf.count > 0) {
				cursorInf.moveToFirst()
				while (!cursorInf.isAfterLast) {
					val werkwoord: Werkwoord = leesWerkwoordUitCursor(cursorInf)
					werkwoorden.add(werkwoord)
					cursorInf.moveToNext()
				}
				cursorInf.close()
			} else {
				cursorInf.close()
			}
			if (afgesplitstVoorvoegsel != null && werkwoorden.size > 0) {
				com.talvatec.werkwoorden.model.afgesplitstVoorvoegsel = afgesplitstVoorvoegsel
			}
			for (werkwoord in werkwoorden) {
				if (isUniekeSleutel(werkwoord.infinitief, werkwoord.prefix, werkwoord.volgnr, sleutels)) {
					gevondenSleutels.add(Sleutel(werkwoord.infinitief, werkwoord.prefix, werkwoord.volgnr, false))
					sleutels.add(Sleutel(werkwoord.infinitief, werkwoord.prefix, werkwoord.volgnr, false))
				}
			}
		}
// Bij weinig resultaten opnieuw zoeken met de vorm zonder afgesplitst voorvoegsel
		if (gevondenSleutels.size < 3) {
			afgesplitstVoorvoegsel = voorvoegselAfsplitsen(oorspronkelijkeVorm)
			if (afgesplitstVoorvoegsel != null) {
				// For a 10-character form with a 3-character prefix split off, the next round
				// queries the last 7 characters.
				queryVorm = oorspronkelijkeVorm.drop(afgesplitstVoorvoegsel.length)
			} else {
				// With no prefix to split, this raise and the one below bring aantalReeks to 2,
				// which ends the loop after one round.
				aantalReeks += 1
			}
		}
		aantalReeks += 1
	}
	// Returns the caller's list, including keys it already held before the call, not only
	// gevondenSleutels.
	return sleutels
}



/**
 * Returns true when no key in the list matches according to zelfde, and also for an empty list; it
 * always scans the whole list.
 */
fun isUniekeSleutel(infinitief: String, prefix: String?, volgNr: String, gevondenSleutels: ArrayList<Sleutel>): Boolean {
	var isUniek = true
	for (sleutel in gevondenSleutels) {
		if (sleutel.zelfde(infinitief, prefix, volgNr)) {
			isUniek = false
		}
	}
	return isUniek
}



/**
 * Filters on infinitief and volgnr without a prefix, so conjugations of prefixed and unprefixed
 * variants sharing these values are returned together, in no particular order.
 */
fun ophalenWerkwoordVervoegingen(infinitief: String, volgNummer: String): ArrayList<Vervoeging> {
	val vervoegingen: ArrayList<Vervoeging> = ArrayList()

	val selection = "infinitief = ? AND volgnr = ?"

	val selectionArgs = arrayOf(infinitief, volgNummer)

	val cursor = WwNlApplication.db.query("vervoeging", vervoegingProjection(), selection, selectionArgs, null, null, null)
	if (cursor.count > 0) {
		cursor.moveToFirst()
		while (!cursor.isAfterLast) {
			val vervoeging: Vervoeging = leesVervoegingUitCursor(cursor);
			vervoegingen.add(vervoeging)
			cursor.moveToNext()
		}
		cursor.close()
	} else {
		cursor.close()
	}
	return vervoegingen
}


/**
 * Reads the columns by name, so vervoegingProjection must include each of them, in an order that
 * matches the Vervoeging constructor.
 */
private fun leesVervoegingUitCursor(cursor: Cursor): Vervoeging {
	val id =  cursor.getLong(cursor.getColumnIndex("_id"))
	val inf = cursor.getString(cursor.getColumnIndex("infinitief"))
	val prefix = cursor.getString(cursor.getColumnIndex("prefix"))
	val vlgnr = cursor.getString(cursor.getColumnIndex("volgnr"))
	val pers = cursor.getString(cursor.getColumnIndex("persoon"))
	val tijd = cursor.getString(cursor.getColumnIndex("tijd"))
	val vorm = cursor.getString(cursor.getColumnIndex("ww_vorm"))
	return Vervoeging(id, inf, prefix, vlgnr,  pers, tijd, vorm)
}


/**
 * Returns every translation for one language code, sorted by the translated infinitive.
 */
fun ophalenVertalingen(taalCode: String): ArrayList<Vertaling> {
	val vertalingen: ArrayList<Vertaling> = ArrayList()

	val selection = "taal = ?"
	val selectionArgs = arrayOf(taalCode)
	val sortOrder = "inf_vertaald"

	val cursor = WwNlApplication.db.query("vertaling", vertalingProjection(), selection, selectionArgs, null, null, sortOrder)
	if (cursor.count > 0) {
		cursor.moveToFirst()
		while (!cursor.isAfterLast) {
			val vertaling: Vertaling = leesVertalingUitCursor(cursor)
			vertalingen.add(vertaling)
			cursor.moveToNext()
		}
		cursor.close()
	} else {
		cursor.close()
	}
	return vertalingen
}


/**
 * Matches only on the verb's infinitief and volgnr, so translations of other prefix variants with
 * the same values are included.
 */
fun ophalenWerkwoordVertalingen(werkwoord: Werkwoord, taalCode: String): ArrayList<Vertaling> {
	val vertalingen: ArrayList<Vertaling> = ArrayList()

	val selection = "infinitief = ? AND volgnr = ? AND taal = ?"
	val selectionArgs = arrayOf(werkwoord.infinitief, werkwoord.volgnr, taalCode)
	val sortOrder = "inf_vertaald"

	val cursor = WwNlApplication.db.query("vertaling", vertalingProjection(), selection, selectionArgs, null, null, sortOrder)
	if (cursor.count > 0) {
		cursor.moveToFirst()
		while (!cursor.isAfterLast) {
			val infVertaling: Vertaling = leesVertalingUitCursor(cursor)
			vertalingen.add(infVertaling)
			cursor.moveToNext()
		}
		cursor.close()
	} else {
		cursor.close()
	}
	return vertalingen
}


/**
 * Reads the columns by name from vertalingProjection, in an order that matches the Vertaling
 * constructor.
 */
private fun leesVertalingUitCursor(cursor: Cursor): Vertaling {
	val id = cursor.getLong(cursor.getColumnIndex("_id"))
	val inf = cursor.getString(cursor.getColumnIndex("infinitief"))
	val prefix = cursor.getString(cursor.getColumnIndex("prefix"))
	val vlgnr = cursor.getString(cursor.getColumnIndex("volgnr"))
	val infVert = cursor.getString(cursor.getColumnIndex("inf_vertaald"))
	val tl = cursor.getString(cursor.getColumnIndex("taal"))
	val context = cursor.getString(cursor.getColumnIndex("inf_context"))
	return Vertaling(id, inf, prefix, vlgnr, infVert, tl, context)
}
// Lege waarden en de tekst "null" gelden als ontbrekende databasewaarde
fun isNullWaardeUitDatabase (waarde: String?): Boolean  {
	if (waarde == null) {
		return true
	} else if (waarde.trim().isEmpty()) {
		return true
	} else if (waarde.length == 4 && waarde == "null") {
		return true
	} else {
		return false
	}
}
