/*
 * Builds the grammar notes and toolbar icons for one Werkwoord by running a fixed chain of
 * analyses, one for the infinitive, one for each tense and one for the past participle. Each step
 * appends to the same Werkwoord in place and returns it, so every step sees what the earlier steps
 * added. The present-tense step sets a file-level flag that the past-tense step reads, so these
 * two must run in that order within a single call. Lines starting with kopRegel act as section
 * headings in the note list. Text comes from the application's string resources.
 */
package com.talvatec.werkwoorden.model

import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.util.beginLetters
import com.talvatec.werkwoorden.util.geefLetterVanafEind
import com.talvatec.werkwoorden.util.isKofschip
import studio.talvatec.werkwoorden.R

private const val F = "f"
private const val N = "n"
private const val S = "s"
private const val T = "t"
private const val V = "v"
private const val Z = "z"
/**
 * State shared between analyseerTegenwoordigeTijd, which sets it when the stem turns v into f or z
 * into s, and analyseerVerledenTijd, which then replaces the normal kofschip check. Because it
 * lives at file level, it persists across calls until bepaalGrammaticaleToelichting resets it.
 */
private var kofschipNietMetVofZ = false
/**
 * Prefix that marks an entry in the grammar notes as a section heading rather than an explanation
 * line.
 */
private const val kopRegel = "kopregel+"

fun bepaalGrammaticaleToelichting(invoerWerkwoord: Werkwoord): Werkwoord {
    // Resetting the flag here is what keeps a v/z result from the previous verb from switching off
    // the kofschip check for this one.
    kofschipNietMetVofZ = false

    var werkwoord = invoerWerkwoord

    // Verbs in the vdbn case skip every tense analysis and only get the incomplete-verb icon.
    // Verbs in the aow case still get the infinitive analysis but skip the tenses.
    if (!werkwoord.isVdbnSituatie()) {
        werkwoord = analyseerInfinitief(werkwoord)
        if (!werkwoord.isAowSituatie()) {
            werkwoord = analyseerTegenwoordigeTijd(werkwoord)
            werkwoord = analyseerVerledenTijd(werkwoord)
            werkwoord = analyseerVoltooideTijd(werkwoord)
        } else {
            werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.onvolledigWerkwoord.value)
        }
    } else {
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.onvolledigWerkwoord.value)
    }

    // Runs for every verb, including vdbn verbs. For aow verbs it returns without adding anything.
    werkwoord = analyseerVoltooidDeelwoord(werkwoord)

    // Guarantees at least one line of explanation, so a verb with no special grammar still shows a
    // message.
    if (werkwoord.grammaticaleToelichting.isEmpty()) {
        val str = WwNlApplication.mContext.getResources().getString(R.string.geen_grammatica)
        werkwoord.toevoegenAanGrammToel(str)
    }

    return werkwoord
}

private fun analyseerInfinitief(invoerWerkwoord: Werkwoord): Werkwoord {
    var werkwoord = invoerWerkwoord

    if (werkwoord.isNprsSituatie()) {
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.onpersoonlijkWerkwoord.value)
    }
    if (werkwoord.heeftVoorvoegsel() && !werkwoord.isAowSituatie()) {
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.scheidbaarVoorvoegsel.value)
    }
    if (!werkwoord.isAowSituatie()) {
        if (werkwoord.isSterkWerkwoord()) {
            werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.onregelmatig.value)
        } else {
            werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.regelmatig.value)
        }
    }
    // A verb in both lists, such as "zijn" or "worden", gets both the auxiliary icon and the
    // linking-verb icon.
    if (arrayOf("hebben", "zijn", "zullen", "worden", "hoeven", "kunnen", "moeten", "mogen", "willen", "gaan", "komen", "blijven", "zitten", "lopen", "hangen", "staan", "doen", "laten").contains(werkwoord.infinitief)) {
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.hulpWerkwoord.value)
    }
    if (arrayOf("zijn", "worden", "blijven", "blijken", "lijken", "schijnen", "heten", "dunken", "voorkomen").contains(werkwoord.infinitief)) {
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.koppelWerkwoord.value)
    }
    if (werkwoord.isWederkerend()) {
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.wederkerigWerkwoord.value)
    }
    // The heading is added once, then either the aow note alone or the Flemish and English notes,
    // which can both appear.
    if (werkwoord.isVlaamsVocabulaire() || werkwoord.isEngelseUitspraak() || werkwoord.isAowSituatie()) {
        var str: String
        werkwoord.toevoegenAanGrammToel(kopRegel + WwNlApplication.mContext.getResources().getString(R.string.gramm_inf_kop))
        if (werkwoord.isAowSituatie()) {
            str = WwNlApplication.mContext.getResources().getString(R.string.gramm_inf_aow)
            werkwoord.toevoegenAanGrammToel(str)
        } else {
            if (werkwoord.isVlaamsVocabulaire()) {
                str = WwNlApplication.mContext.getResources().getString(R.string.gramm_inf_vlaams)
                werkwoord.toevoegenAanGrammToel(str)
            }
            if (werkwoord.isEngelseUitspraak()) {
                str = WwNlApplication.mContext.getResources().getString(R.string.gramm_inf_engels)
                werkwoord.toevoegenAanGrammToel(str)
            }
        }
    }
    return werkwoord
}

private fun analyseerTegenwoordigeTijd(invoerWerkwoord: Werkwoord): Werkwoord {
    var werkwoord = invoerWerkwoord
    var grammRelevant = false

    // The stem-ends-in-t note applies when the infinitive's letter at position 3 from the end is t
    // and the first- and second-person present forms have equal length, which shows that no extra
    // t was added to the second person.
    if (geefLetterVanafEind(werkwoord.infinitief, 3) == T && werkwoord.vervOtt1e.length == werkwoord.vervOtt2e.length) {
        grammRelevant = true
    }
    if (grammRelevant
        || arrayOf("kunnen", "willen", "mogen", "zullen").contains(werkwoord.infinitief)) {
        werkwoord.toevoegenAanGrammToel(kopRegel + WwNlApplication.mContext.getResources().getString(R.string.gramm_ott_kop))

        if (grammRelevant) {
            var str = WwNlApplication.mContext.getResources().getString(R.string.gramm_ott_stam_eind_geen_tt1)
            werkwoord.toevoegenAanGrammToel(str)
            str = WwNlApplication.mContext.getResources().getString(R.string.gramm_ott_stam_eind_geen_tt2)
            werkwoord.toevoegenAanGrammToel(str)
        }
        // For these four verbs the third person equals the first. All except "mogen" also get the
        // note on the polite u-form.
        if (arrayOf("kunnen", "willen", "mogen", "zullen").contains(werkwoord.infinitief)) {
            var str = WwNlApplication.mContext.getResources().getString(R.string.gramm_ott_derde_persoon_gelijk_aan_eerste_persoon)
            werkwoord.toevoegenAanGrammToel(str)

            if (werkwoord.infinitief != "mogen") {
                str = WwNlApplication.mContext.getResources().getString(R.string.gramm_ott_u_kunt_zult_wilt)
                werkwoord.toevoegenAanGrammToel(str)
            }
        }
    }
    // For a long stem vowel, equal letters at positions 2 and 3 from the end of the first-person
    // form show a doubled vowel. The length check skips forms of three letters or fewer.
    if (werkwoord.isStamKlinkerLang() && werkwoord.vervOtt1e.length > 3) {
        if (geefLetterVanafEind(werkwoord.vervOtt1e, 2) ==
            geefLetterVanafEind(werkwoord.vervOtt1e, 3)) {
            werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.klinkerVerdubbelingStam.value)
        }
    }
    // For a short stem vowel, equal letters at positions 3 and 4 from the end of the infinitive
    // show a doubled consonant that the stem writes as a single letter.
    if (werkwoord.isStamKlinkerKort()) {
        if (geefLetterVanafEind(werkwoord.infinitief, 3) ==
            geefLetterVanafEind(werkwoord.infinitief, 4)) {
            werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.medeklinkerVerenkelingStam.value)
        }
    }
    // A v in the infinitive that becomes f in the first-person form, or a z that becomes s, sets
    // the flag. Both checks set the same flag, so either one is enough.
    if (geefLetterVanafEind(werkwoord.infinitief, 3) == V &&
        geefLetterVanafEind(werkwoord.vervOtt1e, 1) == F) {
        kofschipNietMetVofZ = true
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.vNaarFStam.value)
    }
    if (geefLetterVanafEind(werkwoord.infinitief, 3) == Z &&
        geefLetterVanafEind(werkwoord.vervOtt1e, 1) == S) {
        kofschipNietMetVofZ = true
        werkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.zNaarSStam.value)
    }
    return werkwoord
}

private fun analyseerVerledenTijd(invoerWerkwoord: Werkwoord): Werkwoord {
    if (!invoerWerkwoord.isAowSituatie()) {
        // When the stem changed v to f or z to s, the kofschip rule is not applied to the written
        // stem. The verb gets an explanatory heading with two notes and is always marked as not
        // kofschip.
        if (kofschipNietMetVofZ) {
            invoerWerkwoord.toevoegenAanGrammToel(kopRegel + WwNlApplication.mContext.getResources().getString(R.string.gramm_ovt_kop))

            var str = WwNlApplication.mContext.getResources().getString(R.string.gramm_ovt_kofschip_niet_vofz1)
            invoerWerkwoord.toevoegenAanGrammToel(str)

            str = WwNlApplication.mContext.getResources().getString(R.string.gramm_ovt_kofschip_niet_vofz2)
            invoerWerkwoord.toevoegenAanGrammToel(str)

            invoerWerkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.geenKofschip.value)
        } else
        {
            // Otherwise the kofschip test is applied to the infinitive with its last two
            // characters removed, and its result picks one of the two icons.
            if (isKofschip(beginLetters(invoerWerkwoord.infinitief, invoerWerkwoord.infinitief.length - 2))) {
                invoerWerkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.welKofschip.value)
            } else {
                invoerWerkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.geenKofschip.value)
            }
        }
    }
    return invoerWerkwoord
}

private fun analyseerVoltooidDeelwoord(invoerWerkwoord: Werkwoord): Werkwoord {
    // Verbs in the aow case get neither the participle icon nor the participle notes.
    if (invoerWerkwoord.isAowSituatie()) {
        return invoerWerkwoord
    }
    var grammRelevant = false
    var vtdwEindigtOpN = false

    if (invoerWerkwoord.gbhvoGeenGeInVoltooidDeelwoord == WAAR_IN_DATABASE) {
        invoerWerkwoord.toevoegenAanKnoppenbalk(KnoppenBalkIcoonEnum.geenGeVtdw.value)
    }
    if (invoerWerkwoord.isGvdSituatie()) {
        grammRelevant = true
    }
    if (invoerWerkwoord.isVdbnSituatie()) {
        grammRelevant = true
    }
    // Voltooid deelwoord dat op een n eindigt
    if (!invoerWerkwoord.isGvdSituatie() && geefLetterVanafEind(invoerWerkwoord.wwVoltDw, 1) == N) {
        // Only reached when the verb is not in the gvd case and the participle's last letter is n.
        // This adds the note that such a participle takes no extra e when used as an adjective.
        vtdwEindigtOpN = true
        grammRelevant = true
    }
    // A single heading covers any mix of the gvd, vdbn and n-ending notes, and it is added only
    // when at least one of them applies.
    if (grammRelevant) {
        invoerWerkwoord.toevoegenAanGrammToel(kopRegel + WwNlApplication.mContext.getResources().getString(R.string.gramm_vtdw_kop))
        if (invoerWerkwoord.isGvdSituatie()) {
            val str = WwNlApplication.mContext.getResources().getString(R.string.gramm_vtdw_geen_vtdw)
            invoerWerkwoord.toevoegenAanGrammToel(str)
        }
        if (invoerWerkwoord.isVdbnSituatie()) {
            val str = WwNlApplication.mContext.getResources().getString(R.string.gramm_vtdw_alleen_vtdw)
            invoerWerkwoord.toevoegenAanGrammToel(str)
        }
        if (vtdwEindigtOpN) {
            val str = WwNlApplication.mContext.getResources().getString(R.string.gramm_vtdw_geen_e_vtdw_bvg)
            invoerWerkwoord.toevoegenAanGrammToel(str)
        }
    }
    return invoerWerkwoord
}

private fun analyseerVoltooideTijd(invoerWerkwoord: Werkwoord): Werkwoord {
    var hebben = false
    var zijn = false

    // Only the auxiliary opposite to the default is checked. A verb conjugated with hebben can get
    // only the "also zijn" note, and any other verb only the "also hebben" note, so at most one
    // note follows the heading.
    if (invoerWerkwoord.vervoegenMetHebben()) {
        if (invoerWerkwoord.zijnVoltooidVervoegd == WAAR_IN_DATABASE) {
            zijn = true
        }
    } else {
        if (invoerWerkwoord.hebbenVoltooidVervoegd == WAAR_IN_DATABASE) {
            hebben = true
        }
    }
    if (hebben || zijn) {
        invoerWerkwoord.toevoegenAanGrammToel(kopRegel + WwNlApplication.mContext.getResources().getString(R.string.gramm_vtt_kop))

        if (hebben) {
            val str = WwNlApplication.mContext.getResources().getString(R.string.gramm_vtt_ook_hebben)
            invoerWerkwoord.toevoegenAanGrammToel(str)
        } else {
            val str = WwNlApplication.mContext.getResources().getString(R.string.gramm_vtt_ook_zijn)
            invoerWerkwoord.toevoegenAanGrammToel(str)
        }
    }
    return invoerWerkwoord
}
