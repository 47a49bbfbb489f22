/*
 * Turns one Dutch verb record into a list of styled display lines covering its tenses,
 * participles, imperative, description, translations and grammar notes. verwerkenVervoeging looks
 * the verb up and hands it to verwerkingWerkwoord, which fills in conjugated forms and
 * translations, then calls makenVervoegingsRegels to choose the sections the verb's situation
 * flags allow. Each section builder assembles a line piece by piece in the private buffer mRegel
 * and ends it with toevoegenRegel, which stores the line and empties the buffer, so every builder
 * starts from an empty buffer. Results are kept in public top-level variables. The set ending in
 * Vv is a copy refreshed only by calls made with uitVervoeging true, and such a call also stores
 * the verb key in shared preferences.
 */
package com.talvatec.werkwoorden.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.preference.PreferenceManager
import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.data.Vertaling
import com.talvatec.werkwoorden.data.Vervoeging
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.data.ophalenWerkwoordVertalingen
import com.talvatec.werkwoorden.data.ophalenWerkwoordVervoegingen
import com.talvatec.werkwoorden.data.vindWerkwoordQuery
import com.talvatec.werkwoorden.util.geefLetterVanafEind
import com.talvatec.werkwoorden.util.inpakkenWerkwoordSleutel
import com.talvatec.werkwoorden.util.taalVoorkeurWaardeNaarCode
import studio.talvatec.werkwoorden.R

/**
 * Subordinate clause openers: maakEenBijzinRegel starts present-tense subordinate lines with dat
 * and past-tense ones with toen, chosen by its pOtt flag.
 */
private val mBijzinDat    = "dat"
private val mBijzinToen   = "toen"
/**
 * Final letters tested by geefVtdwBijvoeglijk; mEindD also forms the present participle in
 * maakTwdw, and mEindE forms both adjective endings.
 */
private val mEindD        = "d"
private val mEindE        = "e"
private val mEindT        = "t"
/**
 * Six spaces that indent each subordinate clause line below the main clause line it belongs to.
 */
private val mInspringen   = "      "
/**
 * Infinitives compared with the verb's infinitief field: zullen suppresses the perfect and future
 * sections in makenVervoegingsRegels, and all four appear in the no-imperative list of
 * checkImperatief.
 */
private val mKunnenInf    = "kunnen"
private val mMogenInf     = "mogen"
/**
 * Separator of the button bar string, and its whole value when the verb has no button entries.
 */
private val mPlusTeken    = "+"
private val mSpatie       = " "
private val mUitroepteken = "!"
private val mVraagteken   = "?"
private val mWillenInf    = "willen"
private val mZullenInf    = "zullen"

/**
 * Personal pronoun tables indexed by PersVnw values; toevoegenPersVoornaamwoord checks the index
 * against the ten entries here and picks one of the three tables from the nprs flag and the
 * short-form preference.
 */
private val mArrPersVnw       = arrayOf("ik", "jij/je", "je", "zij/hij/het", "zij", "wij/jullie/zij", "wij", "jullie", "u", "jij/je/u")
/**
 * Short forms, used when prefEenPvnw is set and the verb is not in the nprs situation.
 */
private val mArrPersVnwKort   = arrayOf("ik", "jij", "je", "hij", "zij", "wij", "wij", "jullie", "u", "jij/u")
/**
 * Used in the nprs situation: only positions 3 and 4 hold het, so any other index adds an empty
 * pronoun but still adds its surrounding spaces.
 */
private val mArrPersVnwNprs   = arrayOf("", "", "", "het", "het", "", "", "", "", "")
/**
 * Reflexive pronoun tables indexed by WederkVnw values, nine entries each; toevoegenWederkerend
 * picks between them with the same short-form preference as the personal pronouns.
 */
private val mArrWederkVnw     = arrayOf("me(zelf)/mij(zelf)", "je(zelf)","u(zelf)/zich(zelf)", "ons(zelf)","zich(zelf)","je/u/uzelf", "jezelf","je/u","u(zelf)")
private val mArrWederkVnwKort = arrayOf("me(zelf)/mij(zelf)", "je(zelf)","u(zelf)/zich(zelf)", "ons(zelf)","zich(zelf)","je/u/uzelf", "jezelf","je/u","u(zelf)")
/**
 * Auxiliary forms indexed by HebbenZijn values; haalVervoegingHebbenZijn picks the hebben or zijn
 * table from vervoegenMetHebben, and both tables have the same six positions so one index works
 * for either.
 */
private val mArrWwHebben      = arrayOf("heb","hebt","heeft","hebben","had","hadden")
private val mArrWwZijn        = arrayOf("ben","bent","is","zijn","was","waren")
/**
 * Forms of zullen indexed by Zullen values, used by maakEenToekomstigeRegel for all four future
 * sections.
 */
private val mArrWwZullen      = arrayOf("zal","zult/zal","zul","zullen","zou","zouden")

/**
 * Line under construction. Builders append to it and toevoegenRegel empties it after storing, so
 * it must be empty whenever a builder starts appending with +=.
 */
private var mRegel          = ""
/**
 * Copied from WwNlApplication.prefEenPvnw at the start of each build; true selects the short
 * pronoun tables.
 */
private var mEenPersVnw     = true
/**
 * Copied from isNprsSituatie once per build so toevoegenPersVoornaamwoord can switch to the het
 * table without receiving the verb.
 */
private var mNprsSituatie   = false

/**
 * Lines of the latest build; emptied by verwerkingWerkwoord, by makenVervoegingsRegels and by
 * terugzetten.
 */
var vervoegingenArray = ArrayList<VervoegingRegel>()
/**
 * Plus-separated button numbers of the latest build, set only in
 * maakGrammaticaRegelsEnPictogrammen.
 */
var knoppenNummersBalk = mPlusTeken
/**
 * Formatted infinitive of the latest build from geefOpgemaaktWerkwoord; holds the placeholder text
 * until the first build.
 */
var opgemaaktInfinitief = AnnotatedString("vervoegen")
/**
 * Lookup key of the latest build from inpakkenWerkwoordSleutel; empty before the first build.
 */
var vervoegdePrimaireSleutel = ""

/**
 * Copies of the four values above, refreshed only when verwerkingWerkwoord runs with uitVervoeging
 * true, so they keep the last such verb while later builds overwrite the plain set.
 */
var vervoegingenArrayVv = ArrayList<VervoegingRegel>()
var knoppenNummersBalkVv = mPlusTeken
var opgemaaktInfinitiefVv = AnnotatedString("vervoegen")
var vervoegdePrimaireSleutelVv = ""

/**
 * Does nothing when vindWerkwoordQuery returns null, so every result of the previous build stays
 * in place.
 */
fun verwerkenVervoeging(heelWerkwoord: String, voorvoegsel: String?, volgnummer: String, uitVervoeging: Boolean) {
    val werkwoord = vindWerkwoordQuery(heelWerkwoord, voorvoegsel, volgnummer)
    if (werkwoord != null) {
        verwerkingWerkwoord(werkwoord, uitVervoeging)
    }
}

/**
 * Runs the full build for one verb, then derives the key and, for uitVervoeging, copies the
 * results and saves the key. The Werkwoord passed in is changed in place, because each fetch step
 * fills fields on the same instance and returns it.
 */
fun verwerkingWerkwoord(invoerWerkwoord: Werkwoord, uitVervoeging: Boolean) {
    vervoegingenArray.clear()

    // Forms are fetched before translations, and both before bepaalGrammaticaleToelichting and
    // line building, since the builders read the filled fields.
    var werkwoord = ophalenVertalingen(ophalenVervoegingen(invoerWerkwoord))
    werkwoord = bepaalGrammaticaleToelichting(werkwoord)

    makenVervoegingsRegels(werkwoord)

    opgemaaktInfinitief = werkwoord.geefOpgemaaktWerkwoord()
    // A verb with a core infinitive is keyed by that core with a null prefix; any other verb by
    // its infinitief and prefix, both with its volgnr.
    vervoegdePrimaireSleutel = if (werkwoord.kernInfinitief != null) {
        inpakkenWerkwoordSleutel(werkwoord.geefKernInfinitief(), null, werkwoord.volgnr)
    } else {
        inpakkenWerkwoordSleutel(werkwoord.infinitief, werkwoord.prefix, werkwoord.volgnr)
    }

    // Only here are the Vv copies refreshed; knoppenNummersBalk already holds this verb's value
    // because makenVervoegingsRegels has set it.
    if (uitVervoeging) {
        vervoegingenArrayVv.clear()
        // addAll copies the line references into the second list, so a later clear of
        // vervoegingenArray leaves the Vv list intact.
        vervoegingenArrayVv.addAll(vervoegingenArray)
        knoppenNummersBalkVv = knoppenNummersBalk

        opgemaaktInfinitiefVv = werkwoord.geefOpgemaaktWerkwoord()
        vervoegdePrimaireSleutelVv = vervoegdePrimaireSleutel

        // Laatst vervoegde werkwoord bewaren.
        WwNlApplication.prefLaatstVervoegdeWerkwoord = vervoegdePrimaireSleutelVv
        // apply() queues the write to disk in the background, while the application field set just
        // above already holds the new key.
        val editor = PreferenceManager.getDefaultSharedPreferences(WwNlApplication.mContext).edit()
        editor.putString("LAATST_VERVOEGDE_WERKWOORD", WwNlApplication.prefLaatstVervoegdeWerkwoord)
        editor.apply()
    }
}

/**
 * Packs the plain (non-Vv) results. Before any build it returns the initial plus sign, the
 * placeholder infinitive and an empty key.
 */
fun geefResultaat() : VervoegingResultaat {
    return VervoegingResultaat(knoppenNummersBalk, opgemaaktInfinitief, vervoegdePrimaireSleutel)
}

/**
 * Clears only the lines; the button bar, formatted infinitive and key keep their last values.
 */
fun terugzetten() {
    vervoegingenArray.clear()
}

/**
 * Fills the conjugation fields of the verb from stored rows. It loads rows for the infinitive,
 * narrows them by prefix, falls back to the core infinitive, then routes each fitting row to a
 * field by person and tense, joining repeats with a slash. Afterwards it fills an empty third
 * person and plural from other fields.
 */
private fun ophalenVervoegingen(pInvoerWerkwoord: Werkwoord): Werkwoord {
    val alleVervoegingen = ArrayList<Vervoeging>()
    val alleVervoegingenContainingPrefix = ArrayList<Vervoeging>()

    // All stored rows for this infinitief and volgnr, before any prefix filtering.
    alleVervoegingen.addAll(ophalenWerkwoordVervoegingen(pInvoerWerkwoord.infinitief, pInvoerWerkwoord.volgnr))

    // For a verb whose prefix field is set, only rows that carry their own prefix are kept; when
    // none do, the list ends up empty and the core-infinitive lookup below takes over.
    if (pInvoerWerkwoord.prefix != null) {
        for (wv in alleVervoegingen) {
            if (wv.prefix != null) {
                alleVervoegingenContainingPrefix.add(wv)
            }
        }
        alleVervoegingen.clear()
        if (alleVervoegingenContainingPrefix.size > 0) {
            alleVervoegingen.addAll(alleVervoegingenContainingPrefix)
        }
    }
    // Second lookup by the core infinitive, used only when nothing usable was found for a verb
    // with a prefix.
    if (alleVervoegingen.size == 0 && pInvoerWerkwoord.heeftVoorvoegsel()) {
        alleVervoegingen.addAll(ophalenWerkwoordVervoegingen(pInvoerWerkwoord.geefKernInfinitief(), pInvoerWerkwoord.volgnr))
    }

    // With no rows the verb is returned unchanged, and the third-person and plural fill-ins below
    // do not run.
    if (alleVervoegingen.size == 0) {
        return pInvoerWerkwoord
    } else {
        for (wv in alleVervoegingen) {

            // Rows whose prefix does not fit the verb are skipped before any field is touched.
            if (!passendVoorvoegsel(pInvoerWerkwoord, wv)) continue

            // The key joins person and tense, so persoon 1e with tijd ott gives 1eott; only the
            // six listed combinations are used and every other row is ignored.
            when(wv.persoon + wv.tijd) {
                "1eott" -> {
                    // Several rows for one slot are joined with a slash: rows A and then B give
                    // A/B.
                    if (pInvoerWerkwoord.vervOtt1e.isEmpty()) {
                        pInvoerWerkwoord.vervOtt1e = wv.werkwoordsVorm
                    } else {
                        pInvoerWerkwoord.vervOtt1e += "/" + wv.werkwoordsVorm
                    }
                    // The jij question form copies the first-person form after every row, so it
                    // ends equal to the full joined vervOtt1e.
                    pInvoerWerkwoord.vervOtt2eVrg = pInvoerWerkwoord.vervOtt1e
                }
                "1eovt" -> {
                    // The first-person past row fills the second person, the second-person
                    // question and the third person in step, so those four fields always end
                    // equal.
                    if (pInvoerWerkwoord.vervOvt1e.isEmpty()) {
                        pInvoerWerkwoord.vervOvt1e = wv.werkwoordsVorm
                        pInvoerWerkwoord.vervOvt2e = wv.werkwoordsVorm
                        pInvoerWerkwoord.vervOvt2eVrg = wv.werkwoordsVorm
                        pInvoerWerkwoord.vervOvt3e = wv.werkwoordsVorm
                    } else {
                        pInvoerWerkwoord.vervOvt1e += "/" + wv.werkwoordsVorm
                        pInvoerWerkwoord.vervOvt2e += "/" + wv.werkwoordsVorm
                        pInvoerWerkwoord.vervOvt2eVrg += "/" + wv.werkwoordsVorm
                        pInvoerWerkwoord.vervOvt3e += "/" + wv.werkwoordsVorm
                    }
                }
                "1movt" -> {
                    if (pInvoerWerkwoord.vervOvtMv.isEmpty()) {
                        pInvoerWerkwoord.vervOvtMv = wv.werkwoordsVorm
                    } else {
                        pInvoerWerkwoord.vervOvtMv += "/" + wv.werkwoordsVorm
                    }
                }
                "2eott" -> {
                    if (pInvoerWerkwoord.vervOtt2e.isEmpty()) {
                        pInvoerWerkwoord.vervOtt2e = wv.werkwoordsVorm
                    } else {
                        pInvoerWerkwoord.vervOtt2e += "/" + wv.werkwoordsVorm
                    }
                }
                "3eott" -> {
                    if (pInvoerWerkwoord.vervOtt3e.isEmpty()) {
                        pInvoerWerkwoord.vervOtt3e = wv.werkwoordsVorm
                    } else {
                        pInvoerWerkwoord.vervOtt3e += "/" + wv.werkwoordsVorm
                    }
                }
                "vdvtt" -> {
                    // Past participle of a verb with a prefix: a form that already begins with
                    // geefPrefix("") is kept as it is, otherwise geefPrefix for that form is put
                    // in front.
                    if (pInvoerWerkwoord.heeftVoorvoegsel()) {
                        if (wv.werkwoordsVorm.startsWith(pInvoerWerkwoord.geefPrefix(""))) {
                            if (pInvoerWerkwoord.wwVoltDw.isEmpty()) {
                                pInvoerWerkwoord.wwVoltDw = wv.werkwoordsVorm
                            } else {
                                pInvoerWerkwoord.wwVoltDw += "/" + wv.werkwoordsVorm
                            }
                        } else {
                            if (pInvoerWerkwoord.wwVoltDw.isEmpty()) {
                                pInvoerWerkwoord.wwVoltDw = pInvoerWerkwoord.geefPrefix(wv.werkwoordsVorm) + wv.werkwoordsVorm
                            } else {
                                pInvoerWerkwoord.wwVoltDw += "/" + pInvoerWerkwoord.geefPrefix(wv.werkwoordsVorm) + wv.werkwoordsVorm
                            }
                        }
                    } else {
                        if (pInvoerWerkwoord.wwVoltDw.isEmpty()) {
                            pInvoerWerkwoord.wwVoltDw = wv.werkwoordsVorm
                        } else {
                            pInvoerWerkwoord.wwVoltDw += "/" + wv.werkwoordsVorm
                        }
                    }
                }
            }
        }

        // Correcties voordat de data verder gebruikt kan worden.
        if (pInvoerWerkwoord.vervOtt3e.isEmpty()) {
            // Runs after all rows: an empty third person present takes the second person form.
            pInvoerWerkwoord.vervOtt3e = pInvoerWerkwoord.vervOtt2e
        }
        // An empty plural present takes the core infinitive, as no row case above fills this
        // field.
        if (pInvoerWerkwoord.vervOttMv.isEmpty()) {
            pInvoerWerkwoord.vervOttMv = pInvoerWerkwoord.geefKernInfinitief()
        }
    }
    return pInvoerWerkwoord
}

/**
 * A verb with a prefix accepts rows without a prefix or with an equal one; a verb without a prefix
 * accepts only rows without one.
 */
private fun passendVoorvoegsel(pInvoerWerkwoord: Werkwoord, wv: Vervoeging): Boolean {
    var passend = true
    if (pInvoerWerkwoord.heeftVoorvoegsel()) {
        if (wv.heeftVoorvoegsel()) {
            if (pInvoerWerkwoord.prefix != wv.geefPrefix()) {
                passend = false
            }
        }
    } else {
        if (wv.heeftVoorvoegsel()) {
            passend = false
        }
    }
    return passend
}

/**
 * Loads translations for the language derived from prefTaalCode and appends each fitting one as
 * its context text followed by the translated infinitive.
 */
private fun ophalenVertalingen(pInvoerWerkwoord: Werkwoord): Werkwoord {
    val alleVertalingen = ophalenWerkwoordVertalingen(pInvoerWerkwoord, taalVoorkeurWaardeNaarCode(WwNlApplication.prefTaalCode))
    if (alleVertalingen.size > 0) {
        for (vt in alleVertalingen) {

            if (!passendVoorvoegselVertaling(pInvoerWerkwoord, vt)) continue
            pInvoerWerkwoord.toevoegenAanVertalingen(vt.geefContext() + vt.infinitiefVertaald)
        }
    }
    return pInvoerWerkwoord
}

/**
 * Stricter than passendVoorvoegsel: a verb with a prefix accepts only translations with the same
 * prefix, and a verb without one accepts only translations without one.
 */
private fun passendVoorvoegselVertaling(pInvoerWerkwoord: Werkwoord, vt: Vertaling): Boolean {
    if (pInvoerWerkwoord.heeftVoorvoegsel()) {
        if (vt.heeftVoorvoegsel()) {
            if (pInvoerWerkwoord.geefPrefix("") != vt.geefPrefix()) {
                return false
            }
        } else {
            return false
        }
    } else {
        if (vt.heeftVoorvoegsel()) {
            return false
        }
    }
    return true
}

/**
 * Appends sections in a fixed order: present and past, past participle, imperative, present
 * participle, perfect and pluperfect, future, future perfect, past future, past future perfect,
 * then description with translations and finally grammar notes.
 */
private fun makenVervoegingsRegels(pWerkwoord: Werkwoord) {
    // Read once per build so every line of one verb uses the same pronoun style.
    mEenPersVnw = WwNlApplication.prefEenPvnw
    mRegel = ""
    vervoegingenArray.clear()

    mNprsSituatie = pWerkwoord.isNprsSituatie()

    // An Aow verb skips present and past, the past participle and the imperative here, and the
    // perfect-based sections further down.
    if (!pWerkwoord.isAowSituatie()) {
        if(!pWerkwoord.isVdbnSituatie()) {
            maakOttOvtRegels(pWerkwoord)
        }
        if(!pWerkwoord.isGvdSituatie()) {
            maakVtdwRegels(pWerkwoord)
        }
        if(!pWerkwoord.isVdbnSituatie() && !pWerkwoord.isNprsSituatie()) {
            maakImpRegels(pWerkwoord)
        }
    }
    // A Vdbn verb gets no tense sections at all; when Aow is not also set it keeps only the past
    // participle section.
    if(!pWerkwoord.isVdbnSituatie()) {
        maakTwdwRegels(pWerkwoord)
        // zullen gets no perfect or future sections, and Aow and Gvd verbs get no perfect-based
        // ones.
        if (!pWerkwoord.isAowSituatie() && !pWerkwoord.isGvdSituatie() && pWerkwoord.infinitief != mZullenInf) {
            maakVttVvtRegels(pWerkwoord)
        }
        if (pWerkwoord.infinitief != mZullenInf) {
            maakOtttRegels(pWerkwoord)
            if (!pWerkwoord.isAowSituatie() && !pWerkwoord.isGvdSituatie()) {
                maakVtttRegels(pWerkwoord)
            }
            maakOvttRegels(pWerkwoord)
            if (!pWerkwoord.isAowSituatie() && !pWerkwoord.isGvdSituatie()) {
                maakVvttRegels(pWerkwoord)
            }
        }
    }
    // These two run for every verb, whatever its flags; the second also sets the button bar.
    maakOmschrijvingEnVertalingenRegels(pWerkwoord)
    maakGrammaticaRegelsEnPictogrammen(pWerkwoord)
}

// -------------------- Regels maken --------------------------------------------------

private fun maakOttOvtRegels(pWerkwoord: Werkwoord) {
    // Headers are bold; this present header is black and the past header below is purple, because
    // pVerleden chooses the colour in toevoegenRegel.
    var kop = WwNlApplication.mContext.resources.getString(R.string.tijden_ott)
    toevoegenRegel(kop, true, false, false)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        // Each person gets a main clause line followed by a dat subordinate line, which
        // maakEenBijzinRegel emits only for verbs with a prefix.
        maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOtt1e, PersVnw.eerste.value, WederkVnw.eerste.value, false, false)
        maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOtt1e, PersVnw.eerste.value, WederkVnw.eerste.value, true, false)
        // Reflexive verbs list jij and u on separate lines because they take different reflexive
        // pronouns; other verbs share one jij/u line.
        if (pWerkwoord.isWederkerend()) {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOtt2e, PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, false, false)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOtt2e, PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, true, false)
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOtt2e, PersVnw.tweede_u.value, WederkVnw.tweede_u.value, false, false)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOtt2e, PersVnw.tweede_u.value, WederkVnw.tweede_u.value, true, false)
        } else if (pWerkwoord.isKunnen()) {
            // kunnen, willen and zullen use fixed second-person strings instead of the fetched
            // forms.
            maakEenOnvoltooideRegel(pWerkwoord, "kan/kunt", PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, false, false)
            maakEenBijzinRegel(pWerkwoord, "kan/kunt", PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, true, false)
        } else if (pWerkwoord.isWillen()) {
            maakEenOnvoltooideRegel(pWerkwoord, "wilt/wil", PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, false, false)
            maakEenBijzinRegel(pWerkwoord, "wilt/wil", PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, true, false)
        } else if (pWerkwoord.isZullen()) {
            maakEenOnvoltooideRegel(pWerkwoord, "zult/zal", PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, false, false)
            maakEenBijzinRegel(pWerkwoord, "zult/zal", PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, true, false)
        } else {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOtt2e, PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, false, false)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOtt2e, PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, true, false)
        }

        // Question lines put the verb before the pronoun; for ordinary verbs jij uses vervOtt2eVrg
        // and u uses vervOtt2e.
        if (pWerkwoord.isKunnen()) {
            maakEenOnvoltooideRegel(pWerkwoord, "kun/kan", PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, true, false)
            maakEenOnvoltooideRegel(pWerkwoord, "kunt/kan", PersVnw.tweede_u.value, WederkVnw.derde_zich.value, true, false)
        } else if (pWerkwoord.isWillen()) {
            maakEenOnvoltooideRegel(pWerkwoord, "wil", PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, true, false)
            maakEenOnvoltooideRegel(pWerkwoord, "wilt/wil", PersVnw.tweede_u.value, WederkVnw.derde_zich.value, true, false)
        } else if (pWerkwoord.isZullen()) {
            maakEenOnvoltooideRegel(pWerkwoord, "zul/zal", PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, true, false)
            maakEenOnvoltooideRegel(pWerkwoord, "zult/zal", PersVnw.tweede_u.value, WederkVnw.derde_zich.value, true, false)
        } else {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOtt2eVrg, PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, true, false)
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOtt2e, PersVnw.tweede_u.value, WederkVnw.derde_zich.value, true, false)
        }
    }

    // The third person is always emitted; in the nprs situation it is the only person, with the
    // pronoun taken from the het table.
    maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOtt3e, PersVnw.derde.value, WederkVnw.derde_zich.value, false, false)
    maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOtt3e, PersVnw.derde.value, WederkVnw.derde_zich.value, true, false)

    // Reflexive verbs get separate wij, jullie and zij lines, since each takes its own reflexive
    // pronoun; other verbs get one combined plural line.
    if(!pWerkwoord.isNprsSituatie()) {
        if(pWerkwoord.isWederkerend()) {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOttMv, PersVnw.wij.value, WederkVnw.ons.value, false, false)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOttMv, PersVnw.wij.value, WederkVnw.ons.value, true, false)
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOttMv,PersVnw.jullie.value, WederkVnw.tweede_je.value, false, false)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOttMv,PersVnw.jullie.value, WederkVnw.tweede_je.value, true, false)
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOttMv, PersVnw.zij.value, WederkVnw.derde_zich.value, false, false)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOttMv, PersVnw.zij.value, WederkVnw.derde_zich.value, true, false)
        } else {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOttMv, PersVnw.wij_jullie_zij.value, WederkVnw.derde_zich.value, false, false)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOttMv, PersVnw.wij_jullie_zij.value, WederkVnw.derde_zich.value, true, false)
        }
    }

    // A five-space line separates sections; it is black and not bold.
    toevoegenRegel("     ", false, false, false)

    // Regels onvoltooid verleden tijd

    kop = WwNlApplication.mContext.resources.getString(R.string.tijden_ovt)
    // Every line of the past section passes pVerleden true, so the whole block renders purple.
    toevoegenRegel(kop, true, false, true)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt1e, PersVnw.eerste.value, WederkVnw.eerste.value, false, true)
        // pOtt false makes the subordinate clause start with toen.
        maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvt1e, PersVnw.eerste.value, WederkVnw.eerste.value, false, true)

        if (pWerkwoord.isWederkerend()) {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt2e, PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, false, true)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvt2e, PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, false, true)
            // The question line uses vervOvt2eVrg, which ophalenVervoegingen filled with the same
            // form as vervOvt1e.
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt2eVrg, PersVnw.tweede_jij.value, WederkVnw.tweede_je.value, true, true)
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt2e, PersVnw.tweede_u.value, WederkVnw.tweede_u.value, false, true)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvt2e, PersVnw.tweede_u.value,WederkVnw.derde_zich.value, false, true)
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt2eVrg, PersVnw.tweede_u.value, WederkVnw.derde_zich.value, true, true)
        } else {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt2e, PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, false, true)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvt2e, PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, false, true)
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt2eVrg, PersVnw.tweede_jij_u.value, WederkVnw.tweede_je_u.value, true, true)
        }
    }

    // As in the present section, the third person is emitted even in the nprs situation.
    maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvt3e, PersVnw.derde.value, WederkVnw.derde_zich.value, false, true)
    maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvt3e, PersVnw.derde.value, WederkVnw.derde_zich.value, false, true)

    if(!pWerkwoord.isNprsSituatie()) {
        if(pWerkwoord.isWederkerend()) {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.wij.value, WederkVnw.ons.value, false, true)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.wij.value, WederkVnw.ons.value, false, true)

            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.jullie.value, WederkVnw.tweede_je.value, false, true)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.jullie.value, WederkVnw.tweede_je.value, false, true)

            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.zij.value, WederkVnw.derde_zich.value, false, true)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.zij.value, WederkVnw.derde_zich.value, false, true)
        } else {
            maakEenOnvoltooideRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.wij_jullie_zij.value, WederkVnw.ons.value, false, true)
            maakEenBijzinRegel(pWerkwoord, pWerkwoord.vervOvtMv, PersVnw.wij_jullie_zij.value, WederkVnw.ons.value, false, true)
        }
    }
}

/**
 * Builds one present or past line. A statement is pronoun, space, form; a question is form, space,
 * pronoun, then a question mark at the end. Reflexive pronoun, prefix from geefPrefix("") and
 * fixed preposition follow, each after a space. With short pronouns and none of those extras, ik
 * and loop give ik loop, and loop with jij gives loop jij?
 */
private fun maakEenOnvoltooideRegel(pWerkwoord: Werkwoord, pVervOttOvt: String, pPersVnw: Int, pWederkVnw: Int, pVragend: Boolean, pVerleden: Boolean) {
    if(pVragend) {
        mRegel = pVervOttOvt + mSpatie
        toevoegenPersVoornaamwoord(false, pPersVnw, false)
    } else {
        toevoegenPersVoornaamwoord(false, pPersVnw, true)
        mRegel += pVervOttOvt
    }

    toevoegenWederkerend(pWerkwoord, true, pWederkVnw, false)
    toevoegenVoorvoegsel(pWerkwoord, "", true, false)
    toevoegenVastVoorzetsel(pWerkwoord, true, false)

    if (pVragend) {
        mRegel += mVraagteken
    }
    toevoegenRegel(mRegel, false, false, pVerleden)
}

/**
 * Emits nothing for verbs without a prefix. Otherwise builds indent, dat or toen, space, pronoun,
 * reflexive pronoun, space and the prefix joined directly to the form, then the preposition. The
 * prefix is requested with the form as argument, so geefPrefix can vary with the form that follows
 * it.
 */
private fun maakEenBijzinRegel(pWerkwoord: Werkwoord, pVervOttOvt: String, pPersVnw: Int, pWederkVnw: Int, pOtt: Boolean, pVerleden: Boolean) {
    if (pWerkwoord.heeftVoorvoegsel()) {
        mRegel = mInspringen
        if (pOtt) {
            mRegel += mBijzinDat
        } else {
            mRegel += mBijzinToen
        }
        toevoegenPersVoornaamwoord(true, pPersVnw, false)
        toevoegenWederkerend(pWerkwoord, true, pWederkVnw, false)
        toevoegenVoorvoegsel(pWerkwoord, pVervOttOvt, true, false)
        mRegel += pVervOttOvt
        toevoegenVastVoorzetsel(pWerkwoord, true, false)
        toevoegenRegel(mRegel, false, false, pVerleden)
    }
}

/**
 * Past participle section with a purple header, followed by a separate adjective line for every
 * verb except hebben.
 */
private fun maakVtdwRegels(pWerkwoord: Werkwoord) {
    toevoegenRegel("     ", false, false, false)

    val kop = WwNlApplication.mContext.resources.getString(R.string.voltooid_deelwoord)
    toevoegenRegel(kop, true, false, true)

    // The buffer is empty after the header, so it now holds exactly the participle; an empty
    // participle produces the tijden_bestaat_niet resource line instead.
    mRegel += pWerkwoord.wwVoltDw
    if (mRegel.isEmpty()) {
        val bestaatNiet = WwNlApplication.mContext.resources.getString(R.string.tijden_bestaat_niet)
        toevoegenRegel(bestaatNiet, false, false, true)
    } else {
        // Vdbn verbs get the alleen_als_bijvoeglijk_naamwoord text appended on the same line.
        if (pWerkwoord.isVdbnSituatie()) {
            mRegel += mSpatie + WwNlApplication.mContext.resources.getString(R.string.alleen_als_bijvoeglijk_naamwoord)
        }
        toevoegenRegel(mRegel, false, false, true)

        // hebben gets no adjective line; zijn uses the fixed form gewezen and all other verbs go
        // through geefVtdwBijvoeglijk.
        if (pWerkwoord.infinitief != "hebben") {
            mRegel = if (pWerkwoord.infinitief == "zijn") {
                "gewezen"
            } else {
                geefVtdwBijvoeglijk(pWerkwoord)
            }
            mRegel += mSpatie + WwNlApplication.mContext.resources.getString(R.string.als_bijvoeglijk_naamwoord)
            toevoegenRegel(mRegel, false, false, true)
        }
    }
}

/**
 * Imperative section: a single line, or the tijden_bestaat_niet resource for verbs on
 * checkImperatief's list.
 */
private fun maakImpRegels(pWerkwoord: Werkwoord) {
    toevoegenRegel("     ", false, false, false)

    val kop = WwNlApplication.mContext.resources.getString(R.string.gebiedende_wijs)
    toevoegenRegel(kop, true, false, false)

    // The imperative is the first-person present form, except wees for zijn and wegwezen.
    mRegel = if (pWerkwoord.infinitief == "zijn" || pWerkwoord.infinitief == "wegwezen") {
        "wees"
    } else {
        pWerkwoord.vervOtt1e
    }

    toevoegenWederkerend(pWerkwoord, true, WederkVnw.je_u_uzelf.value, false)
    toevoegenVoorvoegsel(pWerkwoord, "", true, false)
    toevoegenVastVoorzetsel(pWerkwoord, true, false)

    mRegel += mUitroepteken

    // For listed verbs the line is still built but the resource line replaces it, and
    // toevoegenRegel empties the unused buffer.
    if (checkImperatief(pWerkwoord)) {
        toevoegenRegel(mRegel, false, false, false)
    } else {
        val bestaatNiet = WwNlApplication.mContext.resources.getString(R.string.tijden_bestaat_niet)
        toevoegenRegel(bestaatNiet, false, false, false)
    }
}

/**
 * No section at all when maakTwdw returns null, which happens for moeten, krijgen and willen.
 */
private fun maakTwdwRegels(pWerkwoord: Werkwoord) {
    if (maakTwdw(pWerkwoord) != null) {
        toevoegenRegel("     ", false, false, false)

        val kop = WwNlApplication.mContext.resources.getString(R.string.tegenwoordig_deelwoord)
        toevoegenRegel(kop, true, false, false)

        // Reflexive verbs get their reflexive pronoun plus a space before the participle; for
        // others this adds nothing.
        toevoegenWederkerend(pWerkwoord, false, WederkVnw.derde_zich.value, true)

        // A non-reflexive lopen gives lopend on the first line.
        mRegel += maakTwdw(pWerkwoord)!!
        toevoegenRegel(mRegel, false, false, false)

        // The buffer is empty again after the previous line, so the reflexive pronoun has to be
        // added a second time.
        toevoegenWederkerend(pWerkwoord, false, WederkVnw.derde_zich.value, true)

        // The adjective line adds e and the als_bijvoeglijk_naamwoord text, so lopen gives lopende
        // followed by that text.
        mRegel += maakTwdw(pWerkwoord)!! + mEindE + mSpatie + WwNlApplication.mContext.resources.getString(R.string.als_bijvoeglijk_naamwoord)
        toevoegenRegel(mRegel, false, false, false)
    }
}

/**
 * Perfect and pluperfect sections, built from a hebben or zijn form plus the past participle.
 */
private fun maakVttVvtRegels(pWerkwoord: Werkwoord) {
    toevoegenRegel("     ", false, false, false)

    var kop = WwNlApplication.mContext.resources.getString(R.string.tijden_vtt)
    toevoegenRegel(kop, true, false, false)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        // Each line is pronoun, auxiliary chosen by the HebbenZijn index, reflexive pronoun,
        // preposition and participle.
        maakEenVoltooideRegel(pWerkwoord, PersVnw.eerste.value, HebbenZijn.eerste.value, WederkVnw.eerste.value, false, false)

        if (pWerkwoord.isWederkerend()) {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij.value, HebbenZijn.tweede.value, WederkVnw.tweede_je.value, false, false)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij.value, HebbenZijn.eerste.value, WederkVnw.tweede_je.value, true, false)

            // For the u statement the reflexive index comes from uHebtBentWVnwCheck: alleen_u with
            // hebben, derde_zich with zijn.
            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_u.value, HebbenZijn.tweede.value,
                uHebtBentWVnwCheck(pWerkwoord.vervoegenMetHebben(), HebbenZijn.tweede.value, WederkVnw.tweede_u.value), false, false)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_u.value, HebbenZijn.tweede.value, WederkVnw.derde_zich.value, true, false)
        } else {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij_u.value, HebbenZijn.tweede.value, WederkVnw.tweede_je_u.value, false, false)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij.value, HebbenZijn.eerste.value, WederkVnw.tweede_je.value, true, false)
            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_u.value, HebbenZijn.tweede.value, WederkVnw.tweede_u.value, true, false)
        }
    }

    maakEenVoltooideRegel(pWerkwoord, PersVnw.derde.value, HebbenZijn.derde.value, WederkVnw.derde_zich.value, false, false)

    // Voor deze werkwoorden geen meervoud.
    if(!pWerkwoord.isNprsSituatie()) {
        if (pWerkwoord.isWederkerend()) {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.wij.value, HebbenZijn.meervoud.value, WederkVnw.ons.value, false, false)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.jullie.value, HebbenZijn.meervoud.value, WederkVnw.tweede_je.value, false, false)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.zij.value, HebbenZijn.meervoud.value, WederkVnw.derde_zich.value, false, false)
        } else {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.wij_jullie_zij.value, HebbenZijn.meervoud.value, WederkVnw.ons.value, false, false)
        }
    }

    toevoegenRegel("     ", false, false, false)

    // Regels voor voltooid verleden tijd.

    kop = WwNlApplication.mContext.resources.getString(R.string.tijden_vvt)
    // The pluperfect header and lines pass pVerleden true and render purple.
    toevoegenRegel(kop, true, false, true)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        maakEenVoltooideRegel(pWerkwoord, PersVnw.eerste.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.eerste.value, false, true)

        if (pWerkwoord.isWederkerend()) {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.tweede_je.value, false, true)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.tweede_je.value, true, true)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_u.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.tweede_u.value, false, true)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_u.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.derde_zich.value, true, true)
        } else {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij_u.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.tweede_je_u.value, false, true)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.tweede_jij_u.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.tweede_je.value, true, true)
        }
    }

    maakEenVoltooideRegel(pWerkwoord, PersVnw.derde.value, HebbenZijn.enkelvoud_ovt.value, WederkVnw.derde_zich.value, false, true)

    // Voor deze werkwoorden geen meervoud.
    if(!pWerkwoord.isNprsSituatie()) {
        if (pWerkwoord.isWederkerend()) {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.wij.value, HebbenZijn.meervoud_ovt.value, WederkVnw.ons.value, false, true)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.jullie.value, HebbenZijn.meervoud_ovt.value, WederkVnw.tweede_je.value, false, true)

            maakEenVoltooideRegel(pWerkwoord, PersVnw.zij.value, HebbenZijn.meervoud_ovt.value, WederkVnw.derde_zich.value, false, true)
        } else {
            maakEenVoltooideRegel(pWerkwoord, PersVnw.wij_jullie_zij.value, HebbenZijn.meervoud_ovt.value, WederkVnw.ons.value, false, true)
        }
    }
}

/**
 * Builds one perfect line. A statement is pronoun, space, auxiliary, space; a question is
 * auxiliary, space, pronoun, space, then a question mark at the end. Reflexive pronoun and
 * preposition follow, each with a trailing space, then the participle. If the auxiliary index
 * gives heb: ik heb gelopen, or heb jij gelopen? as question. Both branches append with +=,
 * relying on the emptied buffer.
 */
private fun maakEenVoltooideRegel(pWerkwoord: Werkwoord, pPersVnw: Int, pHebZijn: Int, pWederkVnw: Int, pVragend: Boolean, pVerleden: Boolean) {
    if (pVragend) {
        mRegel += haalVervoegingHebbenZijn(pWerkwoord, pHebZijn) + mSpatie
        toevoegenPersVoornaamwoord(false, pPersVnw, true)
    } else {
        toevoegenPersVoornaamwoord(false, pPersVnw, true)
        mRegel += haalVervoegingHebbenZijn(pWerkwoord, pHebZijn) + mSpatie
    }

    toevoegenWederkerend(pWerkwoord, false, pWederkVnw, true)
    toevoegenVastVoorzetsel(pWerkwoord, false, true)

    mRegel += pWerkwoord.wwVoltDw

    if (pVragend) {
        mRegel += mVraagteken
    }
    toevoegenRegel(mRegel, false, false, pVerleden)
}

/**
 * Future section: zullen form plus the bare infinitive. Every line passes HebbenZijn.meervoud,
 * which is read only when pVoltooid is true.
 */
private fun maakOtttRegels(pWerkwoord: Werkwoord) {
    toevoegenRegel("     ", false, false, false)

    val kop = WwNlApplication.mContext.resources.getString(R.string.tijden_ottt)
    toevoegenRegel(kop, true, false, false)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        maakEenToekomstigeRegel(pWerkwoord, PersVnw.eerste.value, Zullen.eerste.value, WederkVnw.eerste.value, HebbenZijn.meervoud.value, false, false, false)

        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.tweede.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, false, false, false)

            // Question lines for jij use the Zullen.derde index while the statements use
            // Zullen.tweede.
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.derde.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, false, true, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.tweede.value, WederkVnw.tweede_u.value, HebbenZijn.meervoud.value, false, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.tweede.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, false, true, false)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij_u.value, Zullen.tweede.value, WederkVnw.tweede_je_u.value, HebbenZijn.meervoud.value, false, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.derde.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, false, true, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.tweede.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, false, true, false)
        }
    }

    maakEenToekomstigeRegel(pWerkwoord, PersVnw.derde.value, Zullen.eerste.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, false, false, false)

    if(!pWerkwoord.isNprsSituatie()) {
        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij.value, Zullen.meervoud.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, false, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.jullie.value, Zullen.meervoud.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, false, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.zij.value, Zullen.meervoud.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, false, false, false)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij_jullie_zij.value, Zullen.meervoud.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, false, false, false)
        }
    }
}

/**
 * Same persons as the future section, with pVoltooid true so each line ends in participle plus
 * auxiliary.
 */
private fun maakVtttRegels(pWerkwoord: Werkwoord) {
    toevoegenRegel("     ", false, false, false)

    val kop = WwNlApplication.mContext.resources.getString(R.string.tijden_vttt)
    toevoegenRegel(kop, true, false, false)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        maakEenToekomstigeRegel(pWerkwoord, PersVnw.eerste.value, Zullen.eerste.value, WederkVnw.eerste.value, HebbenZijn.meervoud.value, true, false, false)

        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.tweede.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, true, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.derde.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, true, true, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.tweede.value, WederkVnw.tweede_u.value, HebbenZijn.meervoud.value, true, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.tweede.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, true, true, false)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij_u.value, Zullen.tweede.value, WederkVnw.tweede_je_u.value, HebbenZijn.meervoud.value, true, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.derde.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, true, true, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.tweede.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, true, true, false)
        }
    }

    maakEenToekomstigeRegel(pWerkwoord, PersVnw.derde.value, Zullen.eerste.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, true, false, false)

    if(!pWerkwoord.isNprsSituatie()) {
        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij.value, Zullen.meervoud.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, true, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.jullie.value, Zullen.meervoud.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, true, false, false)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.zij.value, Zullen.meervoud.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, true, false, false)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij_jullie_zij.value, Zullen.meervoud.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, true, false, false)
        }
    }
}

/**
 * Past future: singular lines use Zullen.enkelvoud_ovt and plural lines Zullen.meervoud_ovt, all
 * rendered purple.
 */
private fun maakOvttRegels(pWerkwoord: Werkwoord) {
    toevoegenRegel("     ", false, false, false)

    val kop = WwNlApplication.mContext.resources.getString(R.string.tijden_ovtt)
    toevoegenRegel(kop, true, false, true)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        maakEenToekomstigeRegel(pWerkwoord, PersVnw.eerste.value, Zullen.enkelvoud_ovt.value, WederkVnw.eerste.value, HebbenZijn.meervoud.value, false, false, true)

        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, false, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, false, true, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_u.value, HebbenZijn.meervoud.value, false, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, false, true, true)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je_u.value, HebbenZijn.meervoud.value, false, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je_u.value, HebbenZijn.meervoud.value, false, true, true)
        }
    }

    maakEenToekomstigeRegel(pWerkwoord, PersVnw.derde.value, Zullen.enkelvoud_ovt.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, false, false, true)

    if(!pWerkwoord.isNprsSituatie()) {
        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij.value, Zullen.meervoud_ovt.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, false, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.jullie.value, Zullen.meervoud_ovt.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, false, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.zij.value, Zullen.meervoud_ovt.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, false, false, true)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij_jullie_zij.value, Zullen.meervoud_ovt.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, false, false, true)
        }
    }
}

/**
 * Past future perfect: the past zullen indices of the section above combined with pVoltooid true.
 */
private fun maakVvttRegels(pWerkwoord: Werkwoord) {
    toevoegenRegel("     ", false, false, false)

    val kop = WwNlApplication.mContext.resources.getString(R.string.tijden_vvtt)
    toevoegenRegel(kop, true, false, true)

    // Bij een nprs-situatie geen eerste en tweede persoon.
    if(!pWerkwoord.isNprsSituatie()) {
        maakEenToekomstigeRegel(pWerkwoord, PersVnw.eerste.value, Zullen.enkelvoud_ovt.value, WederkVnw.eerste.value, HebbenZijn.meervoud.value, true, false, true)

        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, true, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, true, true, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_u.value, HebbenZijn.meervoud.value, true, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, true, true, true)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je_u.value, HebbenZijn.meervoud.value, true, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.tweede_jij_u.value, Zullen.enkelvoud_ovt.value, WederkVnw.tweede_je_u.value, HebbenZijn.meervoud.value, true, true, true)
        }
    }

    maakEenToekomstigeRegel(pWerkwoord, PersVnw.derde.value, Zullen.enkelvoud_ovt.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, true, false, true)

    if(!pWerkwoord.isNprsSituatie()) {
        if (pWerkwoord.isWederkerend()) {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij.value, Zullen.meervoud_ovt.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, true, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.jullie.value, Zullen.meervoud_ovt.value, WederkVnw.tweede_je.value, HebbenZijn.meervoud.value, true, false, true)

            maakEenToekomstigeRegel(pWerkwoord, PersVnw.zij.value, Zullen.meervoud_ovt.value, WederkVnw.derde_zich.value, HebbenZijn.meervoud.value, true, false, true)
        } else {
            maakEenToekomstigeRegel(pWerkwoord, PersVnw.wij_jullie_zij.value, Zullen.meervoud_ovt.value, WederkVnw.ons.value, HebbenZijn.meervoud.value, true, false, true)
        }
    }
}

/**
 * Builds one future line. A statement is pronoun, space, zullen form, space; a question is zullen
 * form, space, pronoun, space, and ends with a question mark. Reflexive pronoun and preposition
 * follow, then either the participle, a space and the auxiliary, or the bare infinitief field. If
 * the Zullen index gives zal: ik zal lopen; with pVoltooid and an auxiliary index giving hebben:
 * ik zal gelopen hebben.
 */
private fun maakEenToekomstigeRegel(pWerkwoord: Werkwoord, pPersVnw: Int, pZullen: Int, pWederkVnw: Int, pHebZijn: Int, pVoltooid: Boolean, pVragend: Boolean, pVerleden: Boolean) {
    if (pVragend) {
        mRegel += haalVervoegingZullen(pZullen) + mSpatie
        toevoegenPersVoornaamwoord(false, pPersVnw, true)
    } else {
        toevoegenPersVoornaamwoord(false, pPersVnw, true)
        mRegel += haalVervoegingZullen(pZullen) + mSpatie
    }
    toevoegenWederkerend(pWerkwoord, false, pWederkVnw, true)
    toevoegenVastVoorzetsel(pWerkwoord, false, true)
    if (pVoltooid) {
        mRegel += pWerkwoord.wwVoltDw + mSpatie
        mRegel += haalVervoegingHebbenZijn(pWerkwoord, pHebZijn)
    } else {
        mRegel += pWerkwoord.infinitief
    }

    if (pVragend) {
        mRegel += mVraagteken
    }
    toevoegenRegel(mRegel, false, false, pVerleden)
}

/**
 * Called only with HebbenZijn.tweede, so it yields alleen_u for hebben verbs and derde_zich for
 * zijn verbs; any other auxiliary index passes pWederkVnw through.
 */
private fun uHebtBentWVnwCheck(pVervoegMetHebben: Boolean, pHebZijn: Int, pWederkVnw: Int): Int {
    return if (pVervoegMetHebben) {
        if (pHebZijn == HebbenZijn.tweede.value) {
            WederkVnw.alleen_u.value
        } else {
            pWederkVnw
        }
    } else {
        if (pHebZijn == HebbenZijn.tweede.value) {
            WederkVnw.derde_zich.value
        } else {
            pWederkVnw
        }
    }
}

// -------------------- Ondersteunende routines bij het maken van de regels ------------

private fun toevoegenPersVoornaamwoord(pVooraf: Boolean, pPersVnwCncst: Int, pAchteraf: Boolean) {
    // Indices outside 0..9 add nothing, not even the spaces; the bound uses mArrPersVnw, and the
    // other two tables also have ten entries.
    if (pPersVnwCncst >= 0 && pPersVnwCncst < mArrPersVnw.size) {
        spatieToevoegen(pVooraf)
        // The nprs table overrides the short/long preference.
        if (mNprsSituatie) {
            mRegel += mArrPersVnwNprs[pPersVnwCncst]
        } else {
            if (mEenPersVnw) {
                mRegel += mArrPersVnwKort[pPersVnwCncst]
            } else {
                mRegel += mArrPersVnw[pPersVnwCncst]
            }
        }
        spatieToevoegen(pAchteraf)
    }
}

private fun toevoegenWederkerend(pWerkwoord: Werkwoord, pVooraf: Boolean, pWederkWvnwCncst: Int, pAchteraf: Boolean) {
    // Non-reflexive verbs and out-of-range indices add nothing, so callers can pass a reflexive
    // index for every person.
    if (pWerkwoord.isWederkerend() && pWederkWvnwCncst >= 0 && pWederkWvnwCncst < mArrWederkVnw.size) {
        spatieToevoegen(pVooraf)
        if (mEenPersVnw) {
            mRegel += mArrWederkVnwKort[pWederkWvnwCncst]
        } else {
            mRegel += mArrWederkVnw[pWederkWvnwCncst]
        }
        spatieToevoegen(pAchteraf)
    }
}

/**
 * geefPrefix receives pNaPrefixTekst: empty from main clause and imperative lines, the conjugated
 * form from subordinate lines, where that form is appended right after the prefix.
 */
private fun toevoegenVoorvoegsel(pWerkwoord: Werkwoord, pNaPrefixTekst: String, pVooraf: Boolean, pAchteraf: Boolean) {
    if (pWerkwoord.heeftVoorvoegsel()) {
        spatieToevoegen(pVooraf)
        mRegel += pWerkwoord.geefPrefix(pNaPrefixTekst)
        spatieToevoegen(pAchteraf)
    }
}

/**
 * Adds the verb's fixed preposition only when heeftVoorzetsel is true, with the same optional
 * spaces before and after.
 */
private fun toevoegenVastVoorzetsel(pWerkwoord: Werkwoord, pVooraf: Boolean, pAchteraf: Boolean) {
    if (pWerkwoord.heeftVoorzetsel()) {
        spatieToevoegen(pVooraf)
        mRegel += pWerkwoord.geefVoorzetsel()
        spatieToevoegen(pAchteraf)
    }
}

private fun spatieToevoegen(pDoen: Boolean) {
    if (pDoen) {
        mRegel += mSpatie
    }
}

/**
 * Stores one line with its plain text, a styled copy and the bold and rule flags, then empties
 * mRegel; every builder depends on that reset. pVerleden selects purple over black and pGetekend
 * adds bold. pLijn is stored as given; in this code only the last grammar note passes true.
 */
private fun toevoegenRegel(pTekst: String, pGetekend: Boolean, pLijn: Boolean, pVerleden: Boolean) {
    val str = buildAnnotatedString {
        // The colours are read from resources on every call, so they follow the current resource
        // configuration.
        val zwart = SpanStyle(color = Color(WwNlApplication.mContext.resources.getColor(R.color.vervoegingen_zwart, null)))
        val zwartGetekend = SpanStyle(color = Color(WwNlApplication.mContext.resources.getColor(R.color.vervoegingen_zwart, null)), fontWeight = FontWeight.Bold)
        val paars = SpanStyle(color = Color(WwNlApplication.mContext.resources.getColor(R.color.vervoegingen_paars, null)))
        val paarsGetekend = SpanStyle(color = Color(WwNlApplication.mContext.resources.getColor(R.color.vervoegingen_paars, null)), fontWeight = FontWeight.Bold)

        if (pVerleden) { // bepaalt kleur zwart of paars
            if (pGetekend) {
                withStyle(style = paarsGetekend) {
                    append(pTekst)
                }
            } else {
                withStyle(style = paars) {
                    append(pTekst)
                }
            }
        } else {
            if (pGetekend) {
                withStyle(style = zwartGetekend) {
                    append(pTekst)
                }
            } else {
                withStyle(style = zwart) {
                    append(pTekst)
                }
            }
        }
    }
    vervoegingenArray.add(VervoegingRegel(pTekst, str, pGetekend, pLijn))
    mRegel = ""
}

/**
 * Returns an empty string for an index outside the chosen table.
 */
private fun haalVervoegingHebbenZijn(pWerkwoord: Werkwoord, pHzCncst: Int): String {
    var tekst = ""
    if(pWerkwoord.vervoegenMetHebben()) {
        if (pHzCncst >= 0 && pHzCncst < mArrWwHebben.size) {
            tekst = mArrWwHebben[pHzCncst]
        }
    } else {
        if (pHzCncst >= 0 && pHzCncst < mArrWwZijn.size) {
            tekst = mArrWwZijn[pHzCncst]
        }
    }
    return tekst
}

/**
 * Returns an empty string for an index outside the zullen table.
 */
private fun haalVervoegingZullen(pZCncst: Int): String {
    var tekst = ""
    if (pZCncst >= 0 && pZCncst < mArrWwZullen.size) {
        tekst = mArrWwZullen[pZCncst]
    }
    return tekst
}

/**
 * Builds the adjective form of the past participle. Only participles ending in d or t change: the
 * letters geefLetterVanafEind gives for positions 2 and 3 decide whether a vowel is dropped or the
 * final letter is doubled, and e is then added. Participles with any other ending are returned
 * unchanged, without e.
 */
private fun geefVtdwBijvoeglijk(pWerkwoord: Werkwoord): String {
    var tekst: String
    val voorlaatsteLetter: String
    val klinkers = "aeiouëïü"
    if (pWerkwoord.wwVoltDw.endsWith(mEindD) || pWerkwoord.wwVoltDw.endsWith(mEindT)) {
        voorlaatsteLetter = geefLetterVanafEind(pWerkwoord.wwVoltDw, 2)

        val derdeLetter = geefLetterVanafEind(pWerkwoord.wwVoltDw, 3)
        tekst = if (klinkers.contains(voorlaatsteLetter)) {
            // The same vowel twice before the final letter, without English pronunciation, loses
            // one of them: if both lookups give a, gehaat becomes substring(0, 4) geha plus t, so
            // gehat, and then gehate.
            if (voorlaatsteLetter == derdeLetter && !pWerkwoord.isEngelseUitspraak()) {
                pWerkwoord.wwVoltDw.substring(0, pWerkwoord.wwVoltDw.length - 2) + pWerkwoord.wwVoltDw.substring(pWerkwoord.wwVoltDw.length - 1)
            } else if (!klinkers.contains(derdeLetter)) {
                // A vowel after a consonant doubles the final letter unless vervOtt1e ends in e:
                // if the lookups give e and r, gered becomes geredd and then geredde.
                if (!pWerkwoord.vervOtt1e.endsWith(mEindE)) {
                    pWerkwoord.wwVoltDw + pWerkwoord.wwVoltDw.substring(pWerkwoord.wwVoltDw.length - 1)
                } else {
                    ""
                }
            } else if (pWerkwoord.isStamKlinkerKort() && pWerkwoord.isEngelseUitspraak()) {
                // Two different vowels double the final letter only for a short stem vowel with
                // English pronunciation.
                pWerkwoord.wwVoltDw + pWerkwoord.wwVoltDw.substring(pWerkwoord.wwVoltDw.length - 1)
            } else {
                ""
            }
        } else {
            ""
        }
        // Every other case keeps the participle as it is and only adds e.
        if (tekst == "") {
            tekst = pWerkwoord.wwVoltDw
        }

        tekst += mEindE
    } else {
        // Participles not ending in d or t, such as gelopen, are returned without the added e.
        tekst = pWerkwoord.wwVoltDw
    }
    return tekst
}

// Geen gebiedende wijs voor de werkwoorden in deze lijst.
private fun checkImperatief(pWerkwoord: Werkwoord): Boolean {
    // Returns false when the infinitive equals one of the six listed verbs and true otherwise; the
    // loop bound 0..5 matches the six entries.
    val arrImperatief = arrayOf("hoeven", mKunnenInf, "moeten", mMogenInf, mWillenInf, mZullenInf)
    var indexImv = -1
    for (i in 0..5) {
        if (arrImperatief[i] == pWerkwoord.infinitief) {
            indexImv = i
            break
        }
    }
    return indexImv == -1
}

/**
 * Returns null for moeten, krijgen and willen, zijnd for wezen (position 3), and otherwise the
 * infinitive plus d, so lopen gives lopend.
 */
private fun maakTwdw(pWerkwoord: Werkwoord): String? {
    val arrTwdwVw = arrayOf("moeten", "krijgen", mWillenInf, "wezen")
    var indexTwdw = -1
    for (i in 0..3) {
        if (arrTwdwVw[i] == pWerkwoord.infinitief) {
            indexTwdw = i
            break
        }
    }
    return if (indexTwdw > -1) {
        if (indexTwdw == 3) "zijnd" else null
    } else {
        pWerkwoord.infinitief + mEindD
    }
}

/**
 * Sets the button bar and appends the grammar notes as the final block of lines.
 */
private fun maakGrammaticaRegelsEnPictogrammen(pWerkwoord: Werkwoord) {
    var knoppenBalk: String

    // knoppenNummersBalk is assigned only here; entries 3 and 7 give "+3+7", no entries give "+".
    if (pWerkwoord.knoppenBalkSituatie.isNotEmpty()) {
        var i = 0
        knoppenBalk = mPlusTeken
        for (knp in pWerkwoord.knoppenBalkSituatie) {
            knoppenBalk += knp
            if (i < pWerkwoord.knoppenBalkSituatie.size - 1) {
                knoppenBalk += mPlusTeken
            }
            i += 1
        }
        knoppenNummersBalk = knoppenBalk
    } else {
        knoppenNummersBalk = mPlusTeken
    }
    // A one-space line separates the notes from the preceding block.
    if (pWerkwoord.grammaticaleToelichting.isNotEmpty()) {
        toevoegenRegel(mSpatie, false, false, false)
        var i = 0
        for (grt in pWerkwoord.grammaticaleToelichting) {
            if (i < pWerkwoord.grammaticaleToelichting.size - 1) {
                // Entries before the last that start with kopregel+ become bold headers holding
                // only the text between the first and second plus sign, so kopregel+Uitleg gives
                // Uitleg.
                if (grt.startsWith("kopregel+")) {
                    toevoegenRegel(grt.split("+")[1], true, false, false)
                } else {
                    toevoegenRegel(grt, false, false, false)
                }
            } else {
                // The last entry is always plain text with the rule flag set, even when it starts
                // with kopregel+.
                toevoegenRegel(grt, false, true, false)
            }
            i += 1
        }
    }
}

// Samenvoegen van omschrijving en vertalingen tot één laatste blok vervoegingen.
private fun maakOmschrijvingEnVertalingenRegels(pWerkwoord: Werkwoord) {
    // Adds nothing when the verb has neither a description nor translations; each block gets its
    // own one-space separator and bold header.
    if (pWerkwoord.heeftVertalingen() || pWerkwoord.heeftOmschrijving()) {
        if (pWerkwoord.heeftOmschrijving()) {
            toevoegenRegel(mSpatie, false, false, false)

            // A derived verb names its core infinitive in the header; kernInfinitief must be set
            // whenever isAfgeleidWerkwoord is true, or the !! throws.
            if(pWerkwoord.isAfgeleidWerkwoord()) {
                val kop = WwNlApplication.mContext.resources.getString(R.string.omschrijving_werkwoord_van)
                toevoegenRegel(kop + " " + pWerkwoord.kernInfinitief!!, true, false, false)
            } else {
                val kop = WwNlApplication.mContext.resources.getString(R.string.omschrijving_werkwoord)
                toevoegenRegel(kop, true, false, false)
            }
            // A description containing semicolons becomes one trimmed line per part, so a; b gives
            // a and b.
            if (pWerkwoord.geefNlOmschrijving().contains(";")) {
                val arrTussen = pWerkwoord.geefNlOmschrijving().split(";")
                for (dt in arrTussen) {
                    toevoegenRegel(dt.trim(), false, false, false)
                }
            } else {
                toevoegenRegel(pWerkwoord.geefNlOmschrijving(), false, false, false)
            }
        }

        if (pWerkwoord.heeftVertalingen()) {
            toevoegenRegel(mSpatie, false, false, false)

            val kop = WwNlApplication.mContext.resources.getString(R.string.vertalingen_werkwoord)
            toevoegenRegel(kop, true, false, false)

            // Each translation line is the text ophalenVertalingen stored: context followed by the
            // translated infinitive.
            for (vt in pWerkwoord.vertalingen) {
                toevoegenRegel(vt, false, false, false)
            }
        }
    }
}
