package com.talvatec.werkwoorden.model

import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.data.vindVervoegingenQuery
import com.talvatec.werkwoorden.data.vindWerkwoordQuery
import com.talvatec.werkwoorden.util.voorvoegselAfsplitsen

// zoekt naar een werkwoord
// maakt gevondenWerkwoorden

private var aantalPogingen = 0
private const val maxAantalPogingen = 13
private var sleutels = ArrayList<Sleutel>()

var afgesplitstVoorvoegsel = ""     // voorvoegsel dat van de gebruikersinvoer is afgesplitst. "" als er geen voorvoegsel is
var gevondenWerkwoorden = ArrayList<Werkwoord>()    // gevonden werkwoorden, leeg als niets gevonden

// main method
suspend fun zoekWerkwoordModel(invoer: String) {
    // The search state lives at file level and carries over between calls, so it must be cleared
    // before every search.
    initialiseerZoekWerkwoord()
    verwerkParsenInvoer(invoer)
    // When the parser yields no verb form, the search stops here and gevondenWerkwoorden stays
    // empty.
    var controleerInvoer: String = parsedWerkwoordVorm ?: return
    // Steps 4 and 12 start again from this original input, so every change made by the earlier
    // steps is dropped at those points.
    val oorspronkelijkeInvoer = controleerInvoer
    sleutels = vindVervoegingenQuery(controleerInvoer, sleutels)

    // niets gevonden? invoer stap voor stap aanpassen en opnieuw zoeken
    while (sleutels.size==0 && aantalPogingen < maxAantalPogingen) {
        // Each step works on the result of the previous one, except steps 4 and 12. Steps 5 to 9
        // repeat earlier changes on the prefix-stripped form. The loop stops at the first attempt
        // that finds a key, or after 13 attempts.
        when (aantalPogingen) {
            0 -> { // controle of invoer eindigt op end/ende/ene of ge..tte/dde
                controleerInvoer = testEndEndeEneTteDde(controleerInvoer)
            }
            1 -> { // controle of invoer eindigt op e
                controleerInvoer = testEindigtOpE(controleerInvoer)
            }
            2 -> { // controle of invoer begint met gee, gei, geu of coo
                controleerInvoer = testBegintGeeGeiGeu(controleerInvoer)
            }
            3 -> { // controle of invoer eindigt met t/d
                // This swaps a final t and d, so a later call on the same ending undoes it. For
                // example, "wordt" becomes "wordd", and a second call turns it back into "wordt".
                controleerInvoer = testEindigtOpTofD(controleerInvoer) // uitspraak naar spelling
            }
            4 -> { // controle voorvoegsels
                controleerInvoer = testVoorvoegsel(oorspronkelijkeInvoer) // voorvoegsel
            }
            5 -> {
                controleerInvoer = testEndEndeEneTteDde(controleerInvoer)
            }
            6 -> {
                controleerInvoer = testEindigtOpE(controleerInvoer)
            }
            7 -> { // controle of invoer eindigt met t/d
                controleerInvoer = testEindigtOpTofD(controleerInvoer)
            }
            8 -> {
                controleerInvoer = testBegintGeeGeiGeu(controleerInvoer)
            }
            9 -> {
                controleerInvoer = testEindigtOpTofD(controleerInvoer)
            }
            10 -> {
                controleerInvoer = testGeEraf(controleerInvoer) // ge eraf halen
            }
            11 -> {
                controleerInvoer = testTofDEraf(controleerInvoer) // afsplitsen t/d
            }
            12 -> {
                controleerInvoer = testGebruikerVoorvoegselErvoor(oorspronkelijkeInvoer) // gebruikersvoorvoegsel voor de oorspronkelijke invoer zetten
            }
        }
        sleutels = vindVervoegingenQuery(controleerInvoer, sleutels)
        aantalPogingen++
    }

    verwerkSleutels()

}

private fun initialiseerZoekWerkwoord() {
    aantalPogingen = 0
    sleutels.clear()
    gevondenWerkwoorden.clear()
    afgesplitstVoorvoegsel = ""
}

private fun testEndEndeEneTteDde(invoer: String): String {
    var controleerInvoer = invoer
    // Words shorter than 5 letters are returned unchanged, and so are words with none of these
    // endings.
    if (controleerInvoer.length < 5) return invoer
    // eindigt op end/ende?
    when {
        // Only the first matching ending is removed. "lopend" becomes "lopen" and "lopende"
        // becomes "lopen". "gezette" becomes "gezet" only when the word starts with "ge".
        // "gelopene" becomes "gelopen".
        controleerInvoer.endsWith("end") -> {
            // eindigt op end?
            controleerInvoer = controleerInvoer.dropLast(1)
        }
        controleerInvoer.endsWith("ende") -> {
            // eindigt op ende?
            controleerInvoer = controleerInvoer.dropLast(2)
        }
        controleerInvoer.startsWith("ge") && (controleerInvoer.endsWith("tte") || controleerInvoer.endsWith("dde")) -> {
            // begint met ge en eindigt op tte/dde?
            controleerInvoer = controleerInvoer.dropLast(2)
        }
        controleerInvoer.endsWith("ene") -> {
            // eindigt op ene?
            controleerInvoer = controleerInvoer.dropLast(1)
        }
        // of geen van bovenstaande
    }
    return controleerInvoer
}

private fun testEindigtOpE(invoer: String): String {
    var controleerInvoer = invoer
    if (controleerInvoer.length < 4) return invoer
    if (controleerInvoer.endsWith("e")) controleerInvoer = controleerInvoer.dropLast(1)
    return controleerInvoer
}

private fun testBegintGeeGeiGeu(invoer: String): String {
    var controleerInvoer = invoer
    if(controleerInvoer.length < 5) return invoer
    when {
        controleerInvoer.startsWith("gee") -> {
            // Restores the diaeresis the user may have left out. For example, "geeerd" becomes
            // "geëerd" and "coordineren" becomes "coördineren".
            controleerInvoer = "geë" + controleerInvoer.drop(3)
        }
        controleerInvoer.startsWith("gei") -> {
            controleerInvoer = "geï" + controleerInvoer.drop(3)
        }
        controleerInvoer.startsWith("geu") -> {
            controleerInvoer = "geü" + controleerInvoer.drop(3)
        }
        controleerInvoer.startsWith("coo") -> {
            controleerInvoer = "coö" + controleerInvoer.drop(3)
        }
    }
    return controleerInvoer
}

private fun testEindigtOpTofD(invoer: String): String {
    var controleerInvoer = invoer
    if (controleerInvoer.length < 3) return invoer
    // eindigt op t of d ?
    when {
        controleerInvoer.endsWith("t") -> {
            controleerInvoer = controleerInvoer.dropLast(1) + "d"
        }
        controleerInvoer.endsWith("d") -> {
            controleerInvoer = controleerInvoer.dropLast(1) + "t"
        }
        // of geen van bovenstaande
    }
    return controleerInvoer
}

private fun testVoorvoegsel(invoer: String): String {
    var controleerInvoer = invoer
    if(parsedGebruikerPrefix != null) {     // door gebruiker aangegeven prefix?
        val prefix = (parsedGebruikerPrefix ?: "")
        // The user's prefix is stripped only if at least 2 letters remain. With prefix "op",
        // "opbellen" becomes "bellen". Stripping the user's prefix leaves afgesplitstVoorvoegsel
        // empty. It is set only when voorvoegselAfsplitsen finds a prefix.
        if (invoer.startsWith(prefix) && invoer.length > (prefix.length+1)) {   // na het prefix moeten nog minstens 2 letters over zijn
            controleerInvoer = controleerInvoer.drop(prefix.length)
        } else {
            // wel invoer niet met door gebruiker opgegeven voorvoegsel?
            val afgesplitst = voorvoegselAfsplitsen(controleerInvoer)
            if(afgesplitst!=null) {
                controleerInvoer = controleerInvoer.drop(afgesplitst.length)
                afgesplitstVoorvoegsel = afgesplitst // voor weergave gebruiker
            }
        }
    } else {                             // geen prefix door gebruiker opgegeven?
        val afgesplitst = voorvoegselAfsplitsen(controleerInvoer) // wel voorvoegsel kunnen aflsplitsen?
        if(afgesplitst!=null) {
            controleerInvoer = controleerInvoer.drop(afgesplitst.length)
            afgesplitstVoorvoegsel = afgesplitst // voor weergave gebruiker
        }
    }
    return controleerInvoer
}

private fun testGeEraf(invoer: String): String {
    var controleerInvoer = invoer
    if(controleerInvoer.length < 4) return invoer
    // Only words of at least 4 letters lose a leading "ge", so at least 2 letters always remain.
    if(controleerInvoer.startsWith("ge")) controleerInvoer = invoer.drop(2)
    return controleerInvoer
}

private fun testTofDEraf(invoer: String): String {
    var controleerInvoer = invoer
    if(controleerInvoer.length < 3) return invoer
    // Words of 3 letters or more lose a final t or d. For example, "loopt" becomes "loop".
    if(!controleerInvoer.endsWith("t") && !controleerInvoer.endsWith("d")) return invoer // geen t/d? gelijk teruggeven
    controleerInvoer = invoer.dropLast(1)
    return controleerInvoer
}

private fun testGebruikerVoorvoegselErvoor(invoer: String): String {
    if(parsedGebruikerPrefix==null) return invoer
    val voorvoegsel = parsedGebruikerPrefix ?: ""
    return voorvoegsel + invoer
}

private suspend fun verwerkSleutels() {
    // Nothing was found, so gevondenWerkwoorden stays empty.
    if (sleutels.size==0) return    // niet gevonden
    var alleenMetVoorvoegsel = false // true: alleen sleutels met voorvoegsel overhouden
    var gekozenVoorvoegsel = "" // voorvoegsel dat voor de gevonden werkwoorden wordt gebruikt
    val afgesplitst = afgesplitstVoorvoegsel
    val gebruikerVoorvoegsel = parsedGebruikerPrefix

    // testen of de gevonden kandidaten ook met voorvoegsel bestaan
    if (gebruikerVoorvoegsel != null) {
        testGevondenInfinitievenPlusPrefix(gebruikerVoorvoegsel)
    }
    if (afgesplitst.isNotEmpty()) {
        testGevondenInfinitievenPlusPrefix(afgesplitstVoorvoegsel)
    }

    // voorvoegsel kiezen
    if (afgesplitst.isNotEmpty() && gebruikerVoorvoegsel != null) {
        gekozenVoorvoegsel = afgesplitst
        // When the split-off prefix equals the user's prefix, only keys that have a prefix are
        // kept later, provided the prefix was found among the keys.
        if (afgesplitst == gebruikerVoorvoegsel) alleenMetVoorvoegsel = true
    } else if (afgesplitst.isNotEmpty()) {
        gekozenVoorvoegsel = afgesplitst
    } else if (gebruikerVoorvoegsel != null) {
        // voorvoegsel is niet afgesplitst, maar er is wel een gebruikersvoorvoegsel
        // controleer of dat bestaat in database
        if(voorvoegselAlGevondenInDatabase(gebruikerVoorvoegsel)) {
            gekozenVoorvoegsel = gebruikerVoorvoegsel
            alleenMetVoorvoegsel = true
        } else {
            // controleer of het gebruikersvoorvoegsel als voorvoegsel herkend wordt
            val dummyInfinitief = gebruikerVoorvoegsel + "dummyinfinitief"
            val afgesplitstDummy = voorvoegselAfsplitsen(dummyInfinitief)
            if(afgesplitstDummy!= null) {
                if(afgesplitstDummy==gebruikerVoorvoegsel) {
                    gekozenVoorvoegsel = gebruikerVoorvoegsel
                    alleenMetVoorvoegsel = true
                }
            }
        }
    }

    if (gekozenVoorvoegsel.isEmpty()) {
        if(sleutels.size > 1) { // indien meer dan 1 sleutel
            if (telVoorvoegselsGevondenSleutels()[0]==0) { // alle sleutels hebben een voorvoegsel
                // zorg ervoor dat er maar één overblijft
                sleutels = ArrayList(sleutels.dropLast(sleutels.size-1))
            } else if (sleutels.size == 2) {
                // Two keys with the same infinitive are both kept. Otherwise only the keys without
                // a prefix remain.
                if (sleutels[0].infinitief != sleutels[1].infinitief) {
                    sleutels = verwijderAlsWelOfGeenVoorvoegsel(true)
                }
            } else {
                sleutels = verwijderAlsWelOfGeenVoorvoegsel(true)
            }
        }
    } else {
        // Adds the chosen-prefix variants of keys without a prefix before the keys with other
        // prefixes are filtered out.
        testGevondenInfinitievenPlusPrefix(gekozenVoorvoegsel)
        // verwijder kandidaten met afwijkende voorvoegsels
        sleutels = verwijderAfwijkendeVoorvoegsels(gekozenVoorvoegsel)
        if (voorvoegselAlGevondenInDatabase(gekozenVoorvoegsel)) {
            if (alleenMetVoorvoegsel) {
                sleutels = verwijderAlsWelOfGeenVoorvoegsel(false)
            }
        } else { // voorvoegsel NIET in database aangetroffen
            // The prefix is not among the found keys, so every key is marked as a core infinitive.
            // The chosen prefix is then put in front of it further down.
            for (i in 0..(sleutels.size-1)) {
                sleutels[i].kernInfinitief = true
            }
        }
        if (sleutels.size > 1 && telVoorvoegselsGevondenSleutels()[0] > 0) {
            // verwijder kernInfinitieven zonder voorvoegsel, indien ook gevonden met een voorvoegsel
            val voorinfinitieven = geefUniekeKernInfinitieven(sleutels)
            if(voorinfinitieven.size>0) sleutels = verwijderKernInfinitieven(voorinfinitieven,sleutels)
        }
    }

    // The list is filled again from the remaining keys. Keys for which vindWerkwoordQuery returns
    // null are skipped.
    gevondenWerkwoorden.clear()
    for (sleutel in sleutels) {
        val gevondenWerkwoord: Werkwoord? = vindWerkwoordQuery(sleutel.infinitief, sleutel.prefix, sleutel.volgnr)
        if(gevondenWerkwoord != null) {
            if(sleutel.kernInfinitief) {
                gevondenWerkwoord.kernInfinitief = gevondenWerkwoord.infinitief
                // A hyphen goes in only when the prefix ends in a, e or o and the infinitive
                // starts with a, e, i or o. For example, "mee" plus "eten" gives "mee-eten".
                if ( (gekozenVoorvoegsel.endsWith("a") || gekozenVoorvoegsel.endsWith("e") ||
                            gekozenVoorvoegsel.endsWith("o")) && (gevondenWerkwoord.infinitief.startsWith("a") ||
                            gevondenWerkwoord.infinitief.startsWith("e") || gevondenWerkwoord.infinitief.startsWith("i") ||
                            gevondenWerkwoord.infinitief.startsWith("o"))
                ) {
                    gevondenWerkwoord.infinitief = gekozenVoorvoegsel + "-" + gevondenWerkwoord.infinitief // koppelteken tussen klinkers
                    gevondenWerkwoord.prefix = "$gekozenVoorvoegsel-"
                } else {
                    gevondenWerkwoord.infinitief = gekozenVoorvoegsel + gevondenWerkwoord.infinitief
                    gevondenWerkwoord.prefix = gekozenVoorvoegsel
                }
            }
            // kenmerken uit de parser toevoegen
            gevondenWerkwoord.gebruikerWederkerend = parsedGebruikerWederkerend
            gevondenWerkwoord.gebruikerVervoegenMetHebben = parsedGebruikerVervoegenMetHebben
            gevondenWerkwoord.gebruikerVervoegenMetZijn = parsedGebruikerVervoegenMetZijn
            gevondenWerkwoorden.add(gevondenWerkwoord)
        }
    }
}

// zoekt voor elke sleutel zonder voorvoegsel ook naar voorvoegsel + infinitief
private suspend fun testGevondenInfinitievenPlusPrefix(voorvoegsel: String) {
    // Iterates over a copy because the loop body replaces sleutels with the query result.
    for (i in ArrayList(sleutels)) {
        if(i.prefix==null) {
            val invoer = voorvoegsel + i.infinitief
            sleutels = vindVervoegingenQuery(invoer, sleutels)
        }
    }
}

private fun voorvoegselAlGevondenInDatabase(voorvoegsel: String): Boolean {
    var prefixBestaatInDatabase = false
    for (i in sleutels) {
        if(i.prefix != null) {
            if(i.prefix==voorvoegsel) {
                prefixBestaatInDatabase = true
            }
        }
    }
    return prefixBestaatInDatabase
}

private fun verwijderAfwijkendeVoorvoegsels(gekozenVoorvoegsel: String): ArrayList<Sleutel> {
    val gefilterdeSleutels = ArrayList<Sleutel>()
    for (sleutel in sleutels) {
        if(sleutel.prefix==null) { // geen voorvoegsel?
            gefilterdeSleutels.add(sleutel)
        } else {
            if(sleutel.prefix==gekozenVoorvoegsel) gefilterdeSleutels.add(sleutel)
        }
    }
    return gefilterdeSleutels
}

private fun verwijderAlsWelOfGeenVoorvoegsel(wel: Boolean): ArrayList<Sleutel> {
    val nieuweSleutels = ArrayList<Sleutel>()
    for (sleutel in sleutels) {
        if(wel) {
            if(sleutel.prefix==null) nieuweSleutels.add(sleutel)
        } else {
            if(sleutel.prefix!=null) nieuweSleutels.add(sleutel)
        }
    }
    return nieuweSleutels
}

// geeft [aantal zonder voorvoegsel, aantal met voorvoegsel]
private fun telVoorvoegselsGevondenSleutels(): Array<Int> {
    var aantalZonderVoorvoegsels = 0
    var aantalMetVoorvoegsels = 0
    for (i in sleutels) {
        if(i.prefix==null) {
            aantalZonderVoorvoegsels++
        } else {
            aantalMetVoorvoegsels++
        }
    }
    return arrayOf(aantalZonderVoorvoegsels, aantalMetVoorvoegsels)
}

private fun geefUniekeKernInfinitieven(sleutels: ArrayList<Sleutel>): ArrayList<String> {
    val infinitieven = ArrayList<String>()
    for (i in sleutels) {
        if(i.prefix != null) {
            // Cuts prefix.length characters off the front, which assumes the infinitive starts
            // with its prefix. For example, "opbellen" with prefix "op" gives "bellen".
            val kernInfinitief = i.infinitief.substring(i.prefix.length)
            if(!infinitieven.contains(kernInfinitief)) infinitieven.add(kernInfinitief)
        }
    }
    return infinitieven
}

private fun verwijderKernInfinitieven(uniekeInfs: ArrayList<String>, sleutels: ArrayList<Sleutel>): ArrayList<Sleutel> {
    val sleutelsOver = ArrayList<Sleutel>()
    for (i in sleutels) {
        if(i.prefix == null) {
            // A key without a prefix is dropped when its infinitive equals the core of a key that
            // has a prefix.
            if(!uniekeInfs.contains(i.infinitief)) sleutelsOver.add(i)
        } else {
            sleutelsOver.add(i)
        }
    }
    return sleutelsOver
}
