/*
 * Starts the Google Play rating flow when the rating button is clicked.
 */
package com.talvatec.werkwoorden.functies.info

import com.talvatec.werkwoorden.util.googlePlayBeoordelingStarten

internal object InfoBeoordeelKnopOnClick : (() -> Unit) {
    override fun invoke() {
        googlePlayBeoordelingStarten()
    }
}
