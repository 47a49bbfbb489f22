/*
 * Holds one verb as read from a database row, turns its text columns into flags and nullable
 * values, and builds display text for it. The constructor copies the raw column strings into
 * properties and sets the optional columns to null when isNullWaardeUitDatabase accepts them. It
 * also starts the conjugation fields and lists empty, so other code must fill them before they
 * hold anything. The query methods compare stored codes such as "true", "S", "K" or "L". The
 * formatting methods pass stress offsets to opmakenWerkwoord and add the description for the
 * choice dialog.
 */
package com.talvatec.werkwoorden.data

import androidx.compose.ui.text.AnnotatedString
import com.talvatec.werkwoorden.util.botstKlinkerCombinatie
import com.talvatec.werkwoorden.util.geefVoorvoegselKlemtoonLettergreep
import com.talvatec.werkwoorden.util.lettergrepenKlemtoon
import com.talvatec.werkwoorden.util.opmakenOmschrijvingWerkwoord
import com.talvatec.werkwoorden.util.opmakenWerkwoord

class Werkwoord(
    var rijNr: Long = -1,
    _infinitief: String,
    _prefix: String?,
    _volgnr: String,
    _type: String,
    _vlaams: String,
    _engels: String,
    _gbhvo: String,
    _wederk: String,
    _hebben: String,
    _zijn: String,
    _toep: String?,
    _voorz: String?,
    _nl_omschr: String?,
    _lgklemtoon: String,
    _stkl: String,
    _strkgrp: String
) {
    /**
     * Plain copies of the constructor's text columns; flag columns are read as true only when they
     * equal exactly "true", so any other text counts as false.
     */
    var infinitief: String
    var prefix: String?
    var volgnr: String
    var zwakSterkType: String
    var vlaamsVocabulaire: String
    var engelsUitspraak: String
    var gbhvoGeenGeInVoltooidDeelwoord: String
    var wederkerend: String
    var hebbenVoltooidVervoegd: String
    var zijnVoltooidVervoegd: String
    /**
     * Compared against the codes "aow", "gvd", "nprs" and "vdbn" by the is…Situatie methods; null
     * or any other value makes all four return false.
     */
    var bijzondereSituatie: String?
    var verplichtVoorzetsel: String?
    var nlOmschrijving: String?
    var letterGreepMetKlemtoon: String
    var stamKlinkerSoort: String
    var sterkWerkwoordGroep: String
    /**
     * Starts null and is only set from outside; once non-null, geefOpgemaaktWerkwoord uses
     * prefix!!, so prefix must also be non-null by then.
     */
    var kernInfinitief: String?
    var gebruikerWederkerend: Boolean = false
    var gebruikerVervoegenMetHebben: Boolean = false
    var gebruikerVervoegenMetZijn: Boolean = false
    var vervOtt1e: String
    var vervOtt2e: String
    var vervOtt2eVrg: String
    var vervOtt3e: String
    var vervOttMv: String
    var wwVoltDw: String
    var vervOvt1e: String
    var vervOvt2e: String
    var vervOvt2eVrg: String
    var vervOvt3e: String
    var vervOvtMv: String
    /**
     * These arrays only grow through the toevoegen… methods, each append creating a new, longer
     * array.
     */
    var vertalingen: Array<String>
    var grammaticaleToelichting: Array<String>
    var knoppenBalkSituatie: Array<Int>

    init {
        infinitief = _infinitief
        prefix = _prefix
        // A prefix value that isNullWaardeUitDatabase accepts becomes null, so heeftVoorvoegsel
        // reports no prefix and geefPrefix returns "".
        if (isNullWaardeUitDatabase(_prefix)) {
            prefix = null
        }
        volgnr = _volgnr
        zwakSterkType = _type
        vlaamsVocabulaire = _vlaams
        engelsUitspraak = _engels
        gbhvoGeenGeInVoltooidDeelwoord = _gbhvo
        wederkerend = _wederk
        hebbenVoltooidVervoegd = _hebben
        zijnVoltooidVervoegd = _zijn
        bijzondereSituatie = _toep
        if (isNullWaardeUitDatabase(_toep)) {
            bijzondereSituatie = null
        }
        verplichtVoorzetsel = _voorz
        if (isNullWaardeUitDatabase(_voorz)) {
            verplichtVoorzetsel = null
        }
        nlOmschrijving = _nl_omschr
        if (isNullWaardeUitDatabase(_nl_omschr)) {
            nlOmschrijving = null
        }
        letterGreepMetKlemtoon = _lgklemtoon
        stamKlinkerSoort = _stkl
        sterkWerkwoordGroep = _strkgrp
        kernInfinitief = null
        vervOtt1e = ""
        vervOtt2e = ""
        vervOtt2eVrg = ""
        vervOtt3e = ""
        vervOttMv = ""
        wwVoltDw = ""
        vervOvt1e = ""
        vervOvt2e = ""
        vervOvt2eVrg = ""
        vervOvt3e = ""
        vervOvtMv = ""
        vertalingen = arrayOf<String>()
        grammaticaleToelichting = arrayOf<String>()
        knoppenBalkSituatie = arrayOf<Int>()
    }

    fun heeftVoorvoegsel(): Boolean {
        return prefix != null
    }

    /**
     * Returns the prefix as written before lettersNaVoorvoegsel. A prefix without a trailing
     * hyphen comes back whole. With a hyphen and nothing after it, the hyphen is cut off, so
     * "uit-" gives "uit". Otherwise, the letter before the hyphen and the first following letter
     * form a pair. For example, "voor-" followed by "af" gives "ra". The hyphen stays only if
     * botstKlinkerCombinatie accepts that pair.
     */
    fun geefPrefix(lettersNaVoorvoegsel: String): String {
        if (prefix == null) {
            return ""
        } else if (prefix!!.last() != '-') {
            return prefix as String
        } else {              //  prefix eindigt op -
            if (lettersNaVoorvoegsel.isEmpty()) {            //  bv uit- (uitgaan); uitmeten (uitmeten)
                return prefix!!.take((prefix!!.length - 1))  //  uit
            } else {
                // takeLast(2) of a hyphenated prefix is its last letter plus "-", so first() picks
                // that letter.
                var stukVoorvoegsel: CharSequence = prefix!!.takeLast(2)
                val eersteLetterVoorvoegsel = stukVoorvoegsel.first()
                stukVoorvoegsel = lettersNaVoorvoegsel.take(1)
                val eersteLetterWerkwoord = stukVoorvoegsel.first()
                val botstKlinkers = "$eersteLetterVoorvoegsel$eersteLetterWerkwoord"
                if (botstKlinkerCombinatie(botstKlinkers)) {             //  bv voor- (voorgaan), maar er(vooraf)gaan
                    return prefix as String
                } else {
                    return prefix!!.take((prefix!!.length - 1))          //  stuk voorvoegsel zonder -
                }
            }
        }
    }

    fun isAfgeleidWerkwoord(): Boolean {
        return kernInfinitief != null
    }

    fun heeftOmschrijving(): Boolean {
        return nlOmschrijving != null
    }

    fun geefNlOmschrijving(): String {
        if (nlOmschrijving == null) {
            return ""
        } else {
            return nlOmschrijving as String
        }
    }

    fun isWederkerend(): Boolean {
        return wederkerend == "true"
    }

    fun heeftVoorzetsel(): Boolean {
        return verplichtVoorzetsel != null
    }

    fun geefVoorzetsel(): String {
        if (verplichtVoorzetsel == null) {
            return ""
        } else {
            return verplichtVoorzetsel as String
        }
    }

    fun isSterkWerkwoord(): Boolean {
        return zwakSterkType == "S"
    }

    fun isVlaamsVocabulaire(): Boolean {
        return vlaamsVocabulaire == "true"
    }

    fun isEngelseUitspraak(): Boolean {
        return engelsUitspraak == "true"
    }

    fun heeftGeenGeVtdwDoorGbhvo(): Boolean {
        return gbhvoGeenGeInVoltooidDeelwoord == "true"
    }

    fun isStamKlinkerKort(): Boolean {
        return stamKlinkerSoort == "K"
    }

    fun isStamKlinkerLang(): Boolean {
        return stamKlinkerSoort == "L"
    }

    /**
     * An explicitly set kernInfinitief wins. Otherwise as many leading characters as the prefix is
     * long are dropped, for example "uitgaan" with prefix "uit" gives "gaan".
     */
    fun geefKernInfinitief(): String {
        if (kernInfinitief != null) {
            return kernInfinitief as String
        } else {
            if (heeftVoorvoegsel()) {
                if (prefix != null) {
                    return infinitief.drop(prefix!!.length)
                } else {
                    return infinitief
                }
            } else {
                return infinitief
            }
        }
    }

    /**
     * Order of precedence: user chose hebben, user chose zijn, row says hebben, row says zijn, and
     * finally hebben as the default. If both user flags are set, hebben wins.
     */
    fun vervoegenMetHebben(): Boolean {
        if (gebruikerVervoegenMetHebben) {
            return true
        } else if (gebruikerVervoegenMetZijn) {
            return false
        } else if (hebbenVoltooidVervoegd == "true") {
            return true
        } else if (zijnVoltooidVervoegd == "true") {
            return false
        } else {
            return true
        }
    }

    fun isAowSituatie(): Boolean {
        return bijzondereSituatie == "aow"
    }

    fun isGvdSituatie(): Boolean {
        return bijzondereSituatie == "gvd"
    }

    fun isNprsSituatie(): Boolean {
        return bijzondereSituatie == "nprs"
    }

    fun isVdbnSituatie(): Boolean {
        return bijzondereSituatie == "vdbn"
    }

    fun isKunnen(): Boolean {
        return infinitief == "kunnen"
    }

    fun isWillen(): Boolean {
        return infinitief == "willen"
    }

    fun isZullen(): Boolean {
        return infinitief == "zullen"
    }

    fun heeftVertalingen(): Boolean = vertalingen.size != 0

    fun toevoegenAanVertalingen(nieuweVertaling: String) {
        vertalingen += nieuweVertaling
    }

    fun toevoegenAanGrammToel(nieuweToelichting: String) {
        grammaticaleToelichting += nieuweToelichting
    }

    fun toevoegenAanKnoppenbalk(nieuweKnop: Int) {
        knoppenBalkSituatie += nieuweKnop
    }

    /**
     * The local infinitief shadows the property and collects "zich " (5 characters) and the
     * preposition. Stress offsets are shifted by aantalLettersRefl so they point into this longer
     * text; for example, offset 0 in "wassen" becomes 5 in "zich wassen".
     */
    fun geefOpgemaaktWerkwoord(): AnnotatedString {
        var aantalLettersRefl = 0
        var infinitief= infinitief
        if (isWederkerend()) {
            infinitief = "zich $infinitief"
            aantalLettersRefl = 5
        }
        if (heeftVoorzetsel()) {
            infinitief = "$infinitief ${geefVoorzetsel()}"
        }
        // For a verb with a kernInfinitief, the stressed syllable comes from the prefix via
        // geefVoorvoegselKlemtoonLettergreep, and the prefix length is passed on so
        // opmakenWerkwoord can mark it.
        if (kernInfinitief != null) {
            val aantalLettersPrefix = prefix!!.length
            val klemtoonLettergreepVoorvoegsel = geefVoorvoegselKlemtoonLettergreep(prefix!!)
            val lettergrepen = lettergrepenKlemtoon(prefix!!, klemtoonLettergreepVoorvoegsel)
            return opmakenWerkwoord(infinitief, aantalLettersRefl, aantalLettersPrefix, aantalLettersRefl + lettergrepen[1], aantalLettersRefl + lettergrepen[2])
        } else {
            // klemtoon wordt bepaald op de kale infinitief, zonder "zich" en voorzetsel
            val lettergrepenKlemtoon = lettergrepenKlemtoon(this.infinitief, letterGreepMetKlemtoon.toInt())
            return opmakenWerkwoord(infinitief, null, null, aantalLettersRefl + lettergrepenKlemtoon[1], aantalLettersRefl + lettergrepenKlemtoon[2])
        }
    }

    /**
     * Joins the formatted verb with its formatted Dutch description; a verb without a description
     * passes "" to opmakenOmschrijvingWerkwoord.
     */
    fun geefInfinitiefVoorKeuzeDialoog(): AnnotatedString {
        val builder = AnnotatedString.Builder()
        builder.append(geefOpgemaaktWerkwoord())
        builder.append(opmakenOmschrijvingWerkwoord(geefNlOmschrijving()))
        return builder.toAnnotatedString()
    }
}
