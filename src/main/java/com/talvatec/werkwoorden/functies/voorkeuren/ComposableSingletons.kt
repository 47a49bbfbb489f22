/*
 * Holds composable lambdas for the preferences screen as fixed values, so each is created once and
 * then reused: a check icon sized to fit a switch thumb, and preview content that shows the screen
 * with a back action that does nothing.
 */
package com.talvatec.werkwoorden.functies.voorkeuren

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object VoorkeurenComposableSingletons {

    /* ktlint-disable max-line-length */
    object VoorkeurenSchermOnderdelen {
        val vinkIcoon: @Composable () -> Unit = {
            Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(SwitchDefaults.IconSize))
        }

        val previewInhoud: @Composable () -> Unit = {
            VoorkeurenScherm(onBack = {})
        }
    }
}
