/*
 * Parses free text typed by a user into top-level variables rather than a return value:
 * verwerkParsenInvoer resets them, cleans the text and splits it into words. It then consumes an
 * optional leading zich, then the verb form, then an optional trailing heeft or is, and finally
 * takes a prefix from the first remaining word. Each call overwrites the results of the previous
 * one, so read them before parsing again.
 */
package com.talvatec.werkwoorden.model

import com.talvatec.werkwoorden.util.bevatKlinker
import java.util.Locale

private val HEEFT = "heeft"
private val IS = "is"
private val ZICH = "zich"
private val spatie = " "

var parsedGebruikerWederkerend = false
var parsedGebruikerVervoegenMetHebben = false
var parsedGebruikerVervoegenMetZijn = false
var parsedWerkwoordVorm : String? = null
var parsedGebruikerPrefix: String? = null
private var invoerWoorden = ArrayList<String>()

/**
 * Example: "Zich bedenkt, heeft!" cleans to "zich bedenkt heeft"; zich sets
 * parsedGebruikerWederkerend, bedenkt goes to opschonenWerkwoordVorm, heeft sets
 * parsedGebruikerVervoegenMetHebben, and no word is left for a prefix.
 */
fun verwerkParsenInvoer(invoer: String) {
    initialiseerParsenInvoer()
    val opgeschoond = opschonenInvoer(invoer)
    if (opgeschoond.isEmpty()) return
    // Woorden scheiden. Alle multiple spaces/whitespaces worden
    // samengenomen en vervangen door 1 spatie. Deze kan daarna
    // gebruikt worden om woorden te scheiden.
    invoerWoorden = opgeschoond.split("\\s+".toRegex()).toCollection(ArrayList())

    // Woord ‘zich’
    if (invoerWoorden.first() == ZICH) {
        parsedGebruikerWederkerend = true
        invoerWoorden.removeAt(0)
    }

    // Each count check stops the parse before first() or last() is called on an empty list, which
    // would throw.
    if (invoerWoorden.count() == 0) return

    // Werkwoord
    opschonenWerkwoordVorm(invoerWoorden.first())
    // The verb word is removed even when opschonenWerkwoordVorm rejected it, so a later word is
    // never taken as the verb.
    invoerWoorden.removeAt(0)

    if (invoerWoorden.count() == 0) return

    // Woord ‘hebben’ of ‘zijn’
    if (invoerWoorden.last() == HEEFT) {
        parsedGebruikerVervoegenMetHebben = true
        invoerWoorden.removeAt(invoerWoorden.lastIndex)
    } else if (invoerWoorden.last() == IS) {
        parsedGebruikerVervoegenMetZijn = true
        invoerWoorden.removeAt(invoerWoorden.lastIndex)
    }

    if (invoerWoorden.count() == 0) return

    // Voorvoegsel
    opschonenVoorvoegsel(invoerWoorden.first())
}

private fun initialiseerParsenInvoer() {
    invoerWoorden.clear()
    parsedWerkwoordVorm = null
    parsedGebruikerPrefix = null
    parsedGebruikerWederkerend = false
    parsedGebruikerVervoegenMetHebben = false
    parsedGebruikerVervoegenMetZijn = false
}

private fun opschonenWerkwoordVorm(werkwoord: String) {
    if (werkwoord.count() < 2) return
    if (!bevatKlinker(werkwoord)) return
    val vers1 = arrayOf("ttt", "ddd", "ddt", "ttd", "dtt", "chd", "xd")
    val vers2 = arrayOf("tt", "dd", "dt", "td", "dt", "cht", "xt")
    var result = werkwoord
    // Example: vindtt contains dtt and becomes vindt; each pair replaces all occurrences, applied
    // in array order.
    for (v in 0..6) {
        if (result.contains(vers1[v])) result = result.replace(vers1[v], vers2[v])
    }
    val vols1 = arrayOf("dte", "dten", "tde", "tden", "z", "v")
    val vols2 = arrayOf("dde", "dden", "tte", "tten", "s", "f")
    for (v in 0..5) {
        // Example: leev ends with v and becomes leef.
        if (result.endsWith(vols1[v])) {
            result = result.dropLast(vols1[v].count()) + vols2[v]
        }
    }
    parsedWerkwoordVorm = result
}

private fun opschonenVoorvoegsel(voorvoegsel: String) {
    if (voorvoegsel.count() < 2) return
    if (bevatKlinker(voorvoegsel)) parsedGebruikerPrefix = voorvoegsel
}

private fun opschonenInvoer(invoer: String): String {
    val tekensVerwijderen = arrayOf("!", "?", ".", ",", ";", ":", "/", "\\", "[", "]", "{", "}", "(", ")", "~", "@", "#", "$", "%", "^", "&", "*", "_", "+", "<", ">", "\"", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
    var result = invoer.trim()
    result = result.lowercase(Locale.forLanguageTag("nl"))
    for (t in tekensVerwijderen) {
        if (result.contains(t)) result = result.replace(t, spatie)
    }
    result = result.trim()
    // Tabs and newlines are outside this class and are deleted, joining the words they separated.
    result = result.replace(
        "[^abcdefghijklmnopqrstuvwxyzäáàâéèêëíìîïóòöôúùüûcçß '-]".toRegex(),
        ""
    ) // alleen toegestane tekens behouden
    result = result.replace("\\s+".toRegex(), spatie).trim() // multi-spaties terugbrengen naar 1
    return result
}
