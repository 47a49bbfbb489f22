/*
 * Keeps composable lambdas for the translations screen as fields of one object, so the search
 * hint, search icon, clear icon and preview content are built once rather than on every
 * recomposition.
 */
package com.talvatec.werkwoorden.functies.vertalingen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvatec.werkwoorden.ui.HintText
import studio.talvatec.werkwoorden.R

/**
 * Composable singletons/lambdas voor [VertalingenScherm].
 *
 * Dit object bevat de "stateless" composable lambdas die we niet elke recompositie opnieuw willen aanmaken.
 */
internal object ComposableSingletonsVertalingenScherm {
    /**
     * The hint text is read from a string resource, so it follows the app's current locale.
     */
    val zoekHint: @Composable () -> Unit = {
        HintText(stringResource(R.string.vertalingen_zoekbalk_hint))
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    val zoekIcoon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Search, contentDescription = null)
    }

    val wisIcoon: @Composable () -> Unit = {
        Icon(Icons.Filled.Clear, contentDescription = "Clear")
    }

    val previewInhoud: @Composable () -> Unit = {
        VertalingenScherm(null)
    }
}
