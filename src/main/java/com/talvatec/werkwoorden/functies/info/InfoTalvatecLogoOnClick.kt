package com.talvatec.werkwoorden.functies.info

/**
 * Gives the logo a valid click handler whose invocation has no effect.
 */
internal object InfoTalvatecLogoOnClick : (() -> Unit) {
    override fun invoke() {
        // geen actie bij klikken op het logo
    }
}
