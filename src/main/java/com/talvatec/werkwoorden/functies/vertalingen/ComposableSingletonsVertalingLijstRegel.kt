package com.talvatec.werkwoorden.functies.vertalingen

import androidx.compose.runtime.Composable
import com.talvatec.werkwoorden.data.Vertaling

/**
 * Composable singletons/lambdas voor [VertalingLijstRegel].
 *
 * Dit object bevat de "stateless" composable lambdas die we niet elke recompositie opnieuw willen aanmaken.
 */
internal object ComposableSingletonsVertalingLijstRegel {
    val previewInhoud: @Composable () -> Unit = {
        VertalingLijstRegel(Vertaling(0L, "denken", null, "1", "to think", "en", "context"))
    }
}
