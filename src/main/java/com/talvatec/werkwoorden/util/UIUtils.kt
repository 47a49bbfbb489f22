package com.talvatec.werkwoorden.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.talvatec.werkwoorden.MainActivity
import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefAantalWerkwoordenGratisGetoondVandaag
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefIapStatus
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefIdsGratisGetoondeWerkwoordenGisteren
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefIdsGratisGetoondeWerkwoordenVandaag
import com.talvatec.werkwoorden.WwNlApplication.Companion.prefLaatstVervoegdeWerkwoordGisteren
import com.talvatec.werkwoorden.data.Werkwoord
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.vastleggenBeoordelenGelukt
import studio.talvatec.werkwoorden.R

fun opmakenWerkwoord (infinitief: String, startNietGroen: Int?, lengteNietGroen: Int?, start: Int, einde: Int): AnnotatedString = buildAnnotatedString {
    val werkwoordGrijsStyle = SpanStyle(color=Color(WwNlApplication.mContext.resources.getColor(R.color.werkwoord_grijs,null)))
    val werkwoordGrijsOnderstrepenStyle = SpanStyle(color=Color(WwNlApplication.mContext.resources.getColor(R.color.werkwoord_grijs,null)), textDecoration = TextDecoration.Underline)
    val werkwoordGroenStyle = SpanStyle(color=Color(WwNlApplication.mContext.resources.getColor(R.color.werkwoord_groen,null)))
    val werkwoordGroenOnderstrepenStyle = SpanStyle(color=Color(WwNlApplication.mContext.resources.getColor(R.color.werkwoord_groen,null)), textDecoration = TextDecoration.Underline)
    for (i in (0..infinitief.length - 1)) {
        val letter = infinitief[i].toString()
        if (lengteNietGroen == null) { //geen niet-groen stuk, dan groen
            // start..einde is inclusive at both ends. If start is greater than einde, no letter is
            // underlined.
            if (i in start..einde) { // onderstreep
                withStyle(style = werkwoordGroenOnderstrepenStyle) {
                    append(letter)
                }
            } else {
                withStyle(style = werkwoordGroenStyle) {
                    append(letter)
                }
            }
        } else  { // werkwoord heeft een niet-groen stuk
            // When lengteNietGroen is set, startNietGroen must be set too. The grey range is
            // inclusive, so startNietGroen 3 with length 2 greys indices 3 and 4.
            if (i in startNietGroen!!..(startNietGroen + lengteNietGroen - 1)) { //niet groen, dan grijs
                if (i in start..einde) { // onderstreep
                    withStyle(style = werkwoordGrijsOnderstrepenStyle) {
                        append(letter)
                    }
                } else {
                    withStyle(style = werkwoordGrijsStyle) {
                        append(letter)
                    }
                }
            } else {
                if (i in start..einde) { // onderstreep
                    withStyle(style = werkwoordGroenOnderstrepenStyle) {
                        append(letter)
                    }
                } else {
                    withStyle(style = werkwoordGroenStyle) {
                        append(letter)
                    }
                }
            }
        }
    }
}

fun opmakenOmschrijvingWerkwoord(omschr: String): AnnotatedString = buildAnnotatedString {
    val werkwoordGroenStyle = SpanStyle(color=Color(WwNlApplication.mContext.resources.getColor(R.color.werkwoord_groen,null)))

    withStyle(style = werkwoordGroenStyle) {
        append("\n ")
    }
    // The text is cut to 80 characters before ';' is replaced. The limit therefore counts the
    // original text, not the added line breaks.
    val kortOmschr = omschr.take(80)
    // Each ';' becomes a new line with a leading space, matching the "\n " indent of the first
    // line.
    val meerregelig = kortOmschr.replace(";", "\n ")
    withStyle(style = werkwoordGroenStyle) {
        append(meerregelig)
    }
}

fun knoppenNummersBalkNaarArray(balkString:String) : ArrayList<Int> {
    val arr = ArrayList<Int>()
    // The leading '+' is removed first so that "+3+7" yields [3, 7]. Without this, split would
    // produce an extra empty first item.
    val balk = balkString.removePrefix("+")
    val itemArray = balk.split("+")
    for (item in itemArray) {
        // An empty bar splits into a single empty string, so it results in an empty list.
        if (item.isEmpty()) { //lege balk
            continue
        }
        // Each item between '+' signs must be an integer, otherwise toInt throws.
        arr.add(item.toInt())
    }
    return arr
}

fun checkInvoerLengteOverschreden(input:String, maximum:Int) : Boolean {
    // The check is strict, so input exactly as long as maximum is accepted.
    return (input.length > maximum)
}

fun googlePlayBeoordelingStarten() { //verzoek
    val reviewManager = ReviewManagerFactory.create(WwNlApplication.mContext)

    val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(
                MainActivity.mActivity, reviewInfo
            )
            // This listener runs whether or not the review dialog was actually shown.
            flow.addOnCompleteListener { _ ->
                // The flow has finished; whatever the result, the review is recorded
                vastleggenBeoordelenGelukt()
            }
        } else {
            // The review flow could not be requested; the error code is read but not handled
            val reviewErrorCode = (task.exception as ReviewException).errorCode
        }
    }
}

fun checkGeldigGratisGetoondWerkwoordVandaag(werkwoord: Werkwoord) : Boolean {
    if (prefIapStatus != IapStatus.Gratis) { //betaald of proef, dan altijd werkwoorden getoond
        return true
    }
    if (werkwoord.infinitief == "vervoegen") { //default werkwoord altijd getoond
        return true
    }

    // This is checked before the limit so that verbs shown earlier today or yesterday never use up
    // a free slot.
    if (isWerkwoordEerderGetoondVandaag(werkwoord)) { // laatst vervoegde, laatst getoonde volgende en vorige werkwoorden zijn geldig om getoond te worden, ook buiten de limiet
        return true
    }

    // Free users get 7 new verbs per day. Only verbs not shown before count toward this limit.
    if (prefAantalWerkwoordenGratisGetoondVandaag >= 7) { //limiet bereikt voor gratis gebruikers
        return false
    }

    //werkwoord, onder limiet, nog niet getoond, bijwerken idsGratisGetoondeWerkwoordenVandaag
    val idsGratisGetoondeWerkwoordenVandaag = prefIdsGratisGetoondeWerkwoordenVandaag
    val rijNrWerkwoord:String = werkwoord.rijNr.toString()
    var idsGratisGetoondeWerkwoordenVandaagNieuw:String = idsGratisGetoondeWerkwoordenVandaag
    // The separator is added only after an existing id. "12;40" plus row 7 becomes "12;40;7", and
    // an empty list becomes "7".
    if (idsGratisGetoondeWerkwoordenVandaag.isNotEmpty()) {
        idsGratisGetoondeWerkwoordenVandaagNieuw += ";" + rijNrWerkwoord
    } else {
        idsGratisGetoondeWerkwoordenVandaagNieuw = rijNrWerkwoord
    }

    // The count and the id list are updated together, so each newly allowed verb is counted
    // exactly once.
    bijwerkenGratisWerkwoordenGetoond(prefAantalWerkwoordenGratisGetoondVandaag + 1, idsGratisGetoondeWerkwoordenVandaagNieuw)

    return true // werkwoord mag getoond worden
}

private fun isWerkwoordEerderGetoondVandaag(werkwoord: Werkwoord) : Boolean { // laatst vervoegde, laatst getoonde volgende en vorige werkwoorden zijn geldig om getoond te worden, ook buiten de limiet
    if (prefIapStatus != IapStatus.Gratis) { //betaald of proef, dan altijd werkwoorden getoond
        return true
    }
    var werkwoordGetoond = false
    val rijNrWerkwoord = werkwoord.rijNr.toString()
    // in lijst van vandaag
    val idsGratisGetoondeWerkwoordenVandaag = prefIdsGratisGetoondeWerkwoordenVandaag
    val idsArrayVandaagArray = idsGratisGetoondeWerkwoordenVandaag.split(";")
    for (idWerkwoord in idsArrayVandaagArray) {
        // Ids are compared as whole strings, so row 4 does not match an entry "14".
        if (idWerkwoord == rijNrWerkwoord) {
            werkwoordGetoond = true
        }
    }
    // laatst vervoegde werkwoord van gisteren
    if (!werkwoordGetoond && (prefLaatstVervoegdeWerkwoordGisteren.isNotEmpty())) {
        val laatstVervoegdeWerkwoordGisteren = uitpakkenWerkwoordSleutel(prefLaatstVervoegdeWerkwoordGisteren)
        // Yesterday's last conjugated verb is matched by its infinitive, not by its row number.
        if (werkwoord.infinitief == laatstVervoegdeWerkwoordGisteren.first) {
            werkwoordGetoond = true
            // bijv getoond: gisteren: bashen
        }
    }
    // in lijst van gisteren
    if (!werkwoordGetoond && (prefIdsGratisGetoondeWerkwoordenGisteren.isNotEmpty())) {
        val idsArrayGisterenArray = prefIdsGratisGetoondeWerkwoordenGisteren.split(";")
        for (idWerkwoord in idsArrayGisterenArray) {
            if (idWerkwoord == rijNrWerkwoord) {
                werkwoordGetoond = true
                // bijv getoond: gisteren: baden, bashen;
            }
        }
    }

    return werkwoordGetoond
}
