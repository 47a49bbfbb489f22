package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.runtime.Composable

@Composable
fun OnregelmatigSchermLambda4() {
    // Renders OnregelmatigScherm with its single argument set to null.
    OnregelmatigScherm(null)
}
