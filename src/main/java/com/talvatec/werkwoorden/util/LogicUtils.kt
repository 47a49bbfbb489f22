package com.talvatec.werkwoorden.util

import androidx.preference.PreferenceManager
import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.model.STERK_WERKWOORD_GROEP_CODES
import com.talvatec.werkwoorden.model.TAALCODE_ENGELS
import com.talvatec.werkwoorden.model.TAAL_CODES
import com.talvatec.werkwoorden.model.TAAL_NAMEN
import com.talvatec.werkwoorden.model.WERKWOORDEN_START_DATUM
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Bijwerken van het aantal werkwoorden dat vandaag gratis is getoond en van de id's van die werkwoorden, zowel in de applicatie als in de voorkeuren.
 *
 * @param aantal totaal aantal getoonde werkwoorden
 * @param ids    id's van de vandaag gratis getoonde werkwoorden
 */
fun bijwerkenGratisWerkwoordenGetoond(aantal: Int, ids: String) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(WwNlApplication.mContext)
    val editor = prefs.edit()
    // The in-memory value and the stored preference are updated together. apply() writes to disk
    // asynchronously.
    WwNlApplication.prefAantalWerkwoordenGratisGetoondVandaag = aantal
    editor.putInt("AANTAL_WERKWOORDEN_GRATIS_GETOOND_VANDAAG", WwNlApplication.prefAantalWerkwoordenGratisGetoondVandaag)
    WwNlApplication.prefIdsGratisGetoondeWerkwoordenVandaag = ids
    editor.putString("WERKWOORD_IDS_GRATIS_GETOOND_VANDAAG", WwNlApplication.prefIdsGratisGetoondeWerkwoordenVandaag)
    editor.apply()
}

/**
 * Haal de taalcode op van de standaard-locale van het Android device.
 *
 * @return taalcode van de standaard-locale
 */
fun geefTaalCode(): String {
    return Locale.getDefault().language
}

/**
 * Functie om een bepaalde hoeveelheid letters te tonen, beginnend bij het eerste karakter.
 *
 * @param invoerString woord dat ingekort moet worden
 * @param aantalLetters het te tonen aantal letters
 * @return de tekst die wordt getoond als het woord ingekort wordt
 */
fun beginLetters(invoerString: String, aantalLetters: Int): String {
    return if (invoerString.isEmpty() || aantalLetters <= 0) {
        ""
    } else if (aantalLetters < invoerString.length) {
        invoerString.substring(0, aantalLetters)
    } else
        invoerString
}

/**
 * Functie om een letter te tonen die x letters vanaf het einde staat.
 *
 * @param tekst        tekst waaruit de letter genomen wordt
 * @param ndeVanafEind te tonen letter vanaf einde (1 = laatste)
 * @return de enkele letter op deze locatie, of een lege tekst
 */
fun geefLetterVanafEind(tekst: String, ndeVanafEind: Int): String {
    // ("werk", 1) gives "k", ("werk", 4) gives "w", ("werk", 5) gives "". A negative count makes
    // takeLast throw.
    return if (tekst.isEmpty() || ndeVanafEind > tekst.length) {
        ""
    } else tekst.takeLast(ndeVanafEind).take(1)
}

/**
 * Controle of de stam eindigt op een medeklinker uit 't kofschip; een 'h' telt alleen mee als 'ch'.
 *
 * @param vanRuweStam Pure stam, zonder werkwoordsuitgang.
 * @return Ja, de stam eindigt op een medeklinker uit 't kofschip.
 */
fun isKofschip(vanRuweStam: String): Boolean {
    val lLaatsteLetters = geefLetterVanafEind(vanRuweStam, 1)
    // An empty stem yields an empty last letter, which every string contains. A final 'h' counts
    // only after 'c', so "lach" and "ch" match and "ah" does not.
    return "txkfshp".contains(lLaatsteLetters)
            && (lLaatsteLetters != "h" || geefLetterVanafEind(vanRuweStam, 2) == "c")
}

/**
 * Regel - bevat de tekst minstens één klinker (ook klinkers met een accent)?
 *
 * @param woord te bepalen woord
 * @return Ja, de tekst bevat een klinker
 */
fun bevatKlinker(woord: String): Boolean {
    // Matching is case-sensitive, and 'y' and "ij" are not counted.
    val klinkers = arrayOf("a", "e", "i", "o", "u", "ä", "á", "à", "â", "é", "è", "ê", "ë", "í", "ì", "î", "ï", "ó", "ò", "ö", "ô", "ú", "ù", "ü", "û")
    var isGevonden = false
    for (lKlinker in klinkers) {
        if (woord.contains(lKlinker)) {
            isGevonden = true
            break
        }
    }
    return isGevonden
}

/**
 * Controle of twee letters een bekende klinkercombinatie vormen.
 *
 * @param letters twee letters
 * @return ja, een klinker-combinatie aangetroffen
 */
fun botstKlinkerCombinatie(letters: String): Boolean {
    if (letters.length == 2) {
        // "ij" is not in this list, and any input that is not exactly 2 characters gives false.
        val lDubbeleKlinkers = arrayOf("aa", "ae", "ai", "au", "ee", "ei", "eu", "ie", "ii", "oe", "oi", "oo", "ou", "ui", "uu")
        return lDubbeleKlinkers.contains(letters)
    } else
        return false
}

/**
 * Geef het voorvoegsel dat moet worden afgesplitst van een samengesteld werkwoord, of null als er geen
 * voorvoegsel gevonden wordt.
 *
 * @param vervoeging te onderzoeken werkwoordsvorm
 * @return gevonden voorvoegsel of null
 */
fun voorvoegselAfsplitsen(vervoeging: String): String? {
    // Longer prefixes come before their shorter heads, and the first match is returned.
    // "achteruitgaan" yields "achteruit" (4 letters left) before "achter" is tried. In "opbellen",
    // "op" leaves 6 letters, which is more than 4.
    val voorvoegsels = arrayOf("achterover", "achteraan", "achteruit", "onderdoor", "tegenover", "achterna", "achterom", "achterop", "gevangen", "langszij", "naderbij", "onderuit", "overhoop", "tegemoet", "tevreden", "ernaast", "tentoon", "terecht", "terneer", "voorbij", "vooruit", "tegenin", "aaneen", "achter", "alleen", "overeen", "anders", "bekend", "bijeen", "binnen", "buiten", "dubbel", "gelijk", "gereed", "kennis", "omhoog", "omlaag", "plaats", "scheef", "school", "schoon", "schouw", "tekort", "teleur", "teweeg", "tewerk", "toneel", "tussen", "uiteen", "vaneen", "vooraf", "voorop", "bezig", "blind", "bloot", "boven", "dicht", "droog", "eruit", "groot", "ineen", "kapot", "klaar", "klein", "kwijt", "langs", "licht", "nabij", "neder", "omver", "onder", "opeen", "opzij", "paard", "piano", "proef", "recht", "samen", "tegen", "terug", "thuis", "voort", "weder", "zwart", "feest", "motor", "adem", "auto", "beet", "deel", "dood", "door", "eraf", "erop", "fijn", "gade", "glad", "goed", "heel", "heen", "hoog", "huis", "kaal", "klem", "krom", "leeg", "lief", "lood", "mede", "mooi", "neer", "open", "over", "plat", "raad", "rond", "stil", "stuk", "vast", "voor", "vrij", "waar", "weer", "zoek", "aan", "bij", "les", "los", "mee", "mis", "nat", "toe", "uit", "vol", "weg", "af", "in", "na", "om", "op")
    // The else branch of the inline if runs to the end of the condition. Forms ending in "en",
    // other than those ending in "zien" and "doen", need more than 4 letters after the prefix.
    // Other forms need more than 2, or more than 1 when they end in "ga".
    for (lVoorvoegselMogelijk in voorvoegsels) {
        // Het voorvoegsel telt alleen als er na afsplitsen genoeg letters overblijven
        if (vervoeging.startsWith(lVoorvoegselMogelijk) && if (vervoeging.endsWith("en") && !vervoeging.endsWith("zien") && !vervoeging.endsWith("doen")) vervoeging.length - lVoorvoegselMogelijk.length > 4 else vervoeging.length - lVoorvoegselMogelijk.length > 1 && vervoeging.endsWith("ga") || vervoeging.length - lVoorvoegselMogelijk.length > 2) {
            return lVoorvoegselMogelijk
        }
    }
    return null
}

/**
 * Geef de lettergreep van een bekend voorvoegsel waarop de klemtoon valt.
 *
 * @param prefix het voorvoegsel
 * @return nummer van de beklemtoonde lettergreep, standaard 1
 */
fun geefVoorvoegselKlemtoonLettergreep(prefix: String): Int {
    val voorvoegsels = arrayOf("achterover", "achteraan", "achteruit", "onderdoor", "tegenover", "achterna", "achterom", "achterop", "gevangen", "langszij", "naderbij", "onderuit", "overhoop", "tegemoet", "tevreden", "ernaast", "tentoon", "terecht", "terneer", "voorbij", "vooruit", "tegenin", "aaneen", "achter", "alleen", "overeen", "anders", "bekend", "bijeen", "binnen", "buiten", "dubbel", "gelijk", "gereed", "kennis", "omhoog", "omlaag", "plaats", "scheef", "school", "schoon", "schouw", "tekort", "teleur", "teweeg", "tewerk", "toneel", "tussen", "uiteen", "vaneen", "vooraf", "voorop", "bezig", "blind", "bloot", "boven", "dicht", "droog", "eruit", "groot", "ineen", "kapot", "klaar", "klein", "kwijt", "langs", "licht", "nabij", "neder", "omver", "onder", "opeen", "opzij", "paard", "piano", "proef", "recht", "samen", "tegen", "terug", "thuis")
    // Parallel to voorvoegsels: klemtoonLettergrepen[i] is the stressed syllable of voorvoegsels[i],
    // 81 entries each. For example "achter" (index 23) gives 1 and "gevangen" (index 8) gives 2.
    val klemtoonLettergrepen = arrayOf(
        3, 3, 3, 3, 3, 3, 3, 3, 2, 2,
        3, 3, 3, 3, 2, 2, 2, 2, 2, 2,
        2, 3, 2, 1, 2, 3, 1, 2, 2, 1,
        1, 1, 2, 2, 1, 2, 2, 1, 1, 1,
        1, 1, 2, 2, 2, 2, 2, 1, 2, 2,
        2, 2, 1, 1, 1, 1, 1, 1, 2, 1,
        2, 2, 1, 1, 1, 1, 1, 2, 1, 2,
        1, 2, 2, 1, 2, 1, 1, 1, 1, 2,
        1
    )
    // Prefixes not in voorvoegsels, such as "op" or "voort", keep this default.
    var result = 1 // standaardwaarde
    for ((index, voorvoegsel) in voorvoegsels.withIndex()) {
        if (prefix == voorvoegsel) {
            result = klemtoonLettergrepen[index]
            break
        }
    }
    return result
}

/**
 * Bepaal de klinkergroepen in een woord.
 *
 * @param woord te bepalen woord (invoer)
 * @param klinkerGroep volgnummer van de gevraagde klinkergroep (1 = eerste)
 * @return aantal klinkergroepen, gevolgd door begin- en eindpositie van de gevraagde groep (anders -1)
 */
fun lettergrepenKlemtoon(woord: String, klinkerGroep: Int): Array<Int> {
    // Aantal klinkergroepen, begin en einde van de gevraagde groep
    val lettergrepenKlemtoon = arrayOf(1, -1, -1)
    // Per positie: is het karakter een klinker?
    val klinkers = BooleanArray(30)
    for (x in klinkers.indices) {
        klinkers[x] = false
    }
    // Begin- en eindposities van de gevonden klinkergroepen
    val lettergrepenPatronen = IntArray(30) { -1 }
    val lettergrepenPatronenEinde = IntArray(30)
    for (x in lettergrepenPatronen.indices) {
        lettergrepenPatronenEinde[x] = -1
    }
    var index = 0
    val wl = woord.length
    val wlm1 = wl - 1
    // The arrays hold 30 positions, so a word of more than 30 characters overruns them and throws.
    if (wlm1 >= 0) for (x in 0..wlm1) {
        klinkers[x] = isKlinker(woord, x)
    }
    var eerdereEind = -1
    if (wlm1 >= 0) for (x in 0..wlm1) {
        // Positions inside a run already handled are skipped, so each run is counted once.
        if (klinkers[x] && x > eerdereEind) {
            // Zoek het einde van de klinkerreeks
            if (x <= wlm1) {
                for (y in x..wlm1) {
                    if (!klinkers[y]) {
                        eerdereEind = y
                        break
                    }
                }
            }
            // No consonant after x means the run reaches the end of the word. eerdereEind is still
            // below x here, because it holds the end of the previous run.
            if (eerdereEind<x) eerdereEind = wl
            val lengte: Int = eerdereEind - x
            // Een reeks van 2 tot 4 klinkers kan over twee lettergrepen verdeeld zijn
            val startTweedeLettergreep = if((lengte==2) || (lengte==3) || (lengte==4)) patroonTweeTotVierKlinkers(woord,lengte,x) else x
            // A split run becomes two groups and index advances twice. "kraaien" has the run
            // "aaie" at 2–5, split after 3 letters into groups 2–4 and 5–5, so the count is 2.
            if (startTweedeLettergreep>x) {
                lettergrepenPatronen[index] = x
                lettergrepenPatronenEinde[index++] = startTweedeLettergreep-1
                lettergrepenPatronen[index] = startTweedeLettergreep
                lettergrepenPatronenEinde[index++] = eerdereEind - 1
            } else {
                lettergrepenPatronen[index] = x
                lettergrepenPatronenEinde[index++] = eerdereEind - 1
            }
        }
    }
    // The initial 1 is always overwritten, so a word without vowels reports 0 groups.
    lettergrepenKlemtoon[0] = index
    // A group number outside 1..count leaves begin and end at -1.
    if (klinkerGroep > 0 && klinkerGroep < index+1) {
        lettergrepenKlemtoon[1] = lettergrepenPatronen[klinkerGroep-1]
        lettergrepenKlemtoon[2] = lettergrepenPatronenEinde[klinkerGroep-1]
    }
    return lettergrepenKlemtoon
}

/**
 * Bepaal of een reeks van twee tot vier klinkers over twee lettergrepen verdeeld wordt.
 *
 * @param woord    te onderzoeken woord
 * @param lengte   lengte van de klinkerreeks (2-4)
 * @param startPos positie in het woord waar de klinkerreeks begint
 * @return positie waar de tweede lettergreep begint, anders startPos
 */
fun patroonTweeTotVierKlinkers(woord: String, lengte: Int, startPos: Int): Int {
    var result = startPos
    // Buiten het geldige bereik: startpositie ongewijzigd teruggeven
    if (lengte < 2 || lengte > 4 || woord.length <= lengte + 1 || startPos < 0 || startPos >= woord.length || woord.length - lengte < startPos) {
        return startPos
    }
    // Klinkerpatronen per lengte, met de lengte van de eerste lettergreep
    val vier = arrayOf("aaie", "ooie", "ijee", "oeie")
    val vierLP = arrayOf(3, 3, 2, 3)
    var drie = arrayOf("eie", "eia", "ije", "iji", "iee", "ieu", "eee", "uie", "eij", "eei", "e" + "ë" + "i", "ea" + "ë")
    var drieLP = arrayOf(2, 2, 2, 2, 1, 1, 1, 2, 1, 1, 1, 2)
    val dubbel = arrayOf("ea", "eo", "ue", "iu", "io", "ua", "oa", "e" + "ë", "i" + "ë", "o" + "ë", "ia", "o" + "ö")
    val dubbelLP = arrayOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
    val kies: Array<String>
    val lp: Array<Int>
    when (lengte) {
        2 -> {
            kies = dubbel
            lp = dubbelLP
        }
        3 -> {
            kies = drie
            lp = drieLP
        }
        4 -> {
            kies = vier
            lp = vierLP
        }
        else -> return startPos
    }
    // The pattern must start exactly at startPos, and the first pattern in array order wins. In
    // "poëzie", "oë" at 1 gives a second syllable from position 2.
    for (s in kies.indices) if (woord.indexOf(kies[s], startPos) == startPos) {
        result = startPos + lp[s]
        break
    }
    return result
}

/**
 * Controle of het karakter op een positie in een woord een klinker is. Een 'y' midden in een woord telt alleen
 * tussen twee medeklinkers als klinker; de 'j' na een 'i' telt als klinker.
 *
 * @param vorm    te onderzoeken woord
 * @param positie positie van het karakter
 * @return Ja, het karakter is een klinker
 */
fun isKlinker(vorm: String, positie: Int): Boolean {
    var result = false

    // Positie buiten het woord: geen klinker
    if (positie < 0 || positie >= vorm.length) {
        return false
    }
    val c = vorm[positie]
    // A 'y' at the start or end of a word always counts as a vowel.
    if ("aeiouéèäëïöüy".contains(c)) {
        result = true
        // Een 'y' midden in het woord is alleen tussen twee medeklinkers een klinker
        if (c == 'y' && positie != 0 && positie != vorm.length - 1) {
            result = ("bcdfghjklmnpqrstvwxz'".contains(vorm[positie - 1])
                    && "bcdfghjklmnpqrstvwxz'".contains(vorm[positie + 1]))
        }
    } else if (c == 'j' && positie > 0) {
        if (vorm[positie - 1] == 'i') {
            result = true
        }
    }
    return result
}

/**
 * Controle of het karakter op een positie in een woord een medeklinker is. De 'j' na een 'i' telt niet als
 * medeklinker; een 'y' midden in een woord alleen tussen twee klinkers.
 *
 * @param vorm    te onderzoeken woord
 * @param positie positie van het karakter
 * @return Ja, het karakter is een medeklinker
 */
fun isMedeKlinker(vorm: String, positie: Int): Boolean {
    var result = false

    // Positie buiten het woord: geen medeklinker
    if (positie < 0 || positie >= vorm.length) {
        return false
    }
    val c = vorm[positie]
    if ("bcdfghjklmnpqrstvwxyz'".contains(c)) {
        // De 'j' van 'ij' is geen medeklinker
        result = !(c == 'j' && positie > 0) || vorm[positie - 1] != 'i'
        // Een 'y' midden in het woord is alleen tussen twee klinkers een medeklinker
        if (c == 'y' && positie != 0 && positie != vorm.length - 1) {
            result = isKlinker(vorm, positie - 1) && isKlinker(vorm, positie + 1)
        }
    }
    return result
}

/**
 * A null prefix becomes an empty middle part, so ("lopen", null, "2") gives "lopen++2". A '+'
 * inside any part breaks unpacking.
 */
fun inpakkenWerkwoordSleutel(inf: String,pref: String?,volgNr: String): String {
    return "$inf+${pref ?: ""}+$volgNr"
}

/** Splits een werkwoordsleutel in infinitief, voorvoegsel (null als leeg) en volgnummer.
 */
fun uitpakkenWerkwoordSleutel(sleutel: String): Triple<String,String?,String> {
    // Any count of parts other than 3 yields ("", null, "").
    val elementen = sleutel.split("+")
    return if (elementen.size==3) {
        Triple(elementen[0],if (elementen[1].isNotEmpty()) elementen[1] else null,elementen[2])
    }
    else
        Triple("",null,"")
}

fun taalCodeNaarVoorkeurWaarde(code: String): Int {
    // An unknown code maps to preference index 0.
    val result = TAAL_CODES.indexOf(code)
    return if(result==-1) 0 else result
}

fun taalNaamNaarVoorkeurWaarde(naam: String): Int {
    // An unknown name maps to preference index 0.
    val result = TAAL_NAMEN.indexOf(naam)
    return if(result==-1) 0 else result
}

fun taalVoorkeurWaardeNaarCode(voorkeurIndex: Int): String {
    // An index outside TAAL_CODES falls back to "en".
    return if(voorkeurIndex<0 ||voorkeurIndex>=TAAL_CODES.size) TAALCODE_ENGELS else TAAL_CODES[voorkeurIndex]
}

fun onregelmatigSelectieVoorkeurNaarDbWaarde(voorkeur: Int): String {
    // An index outside the group codes falls back to the code at index 2.
    return if(voorkeur<0 ||voorkeur>=STERK_WERKWOORD_GROEP_CODES.size) STERK_WERKWOORD_GROEP_CODES[2] else STERK_WERKWOORD_GROEP_CODES[voorkeur]
}

fun geefDagenWerkwoordUitDatum(date: LocalDate?): Int {
    if(date==null) return 0
    // A date before WERKWOORDEN_START_DATUM gives a negative day count. A null date gives 0.
    return ChronoUnit.DAYS.between(WERKWOORDEN_START_DATUM, date).toInt()
}
