/*
 * Supplies back-arrow content for a button or other Row-based slot, since the lambda runs with a
 * RowScope receiver; it is built once and shared by every caller, and screen readers announce its
 * "ArrowBack" description.
 */
package com.talvatec.werkwoorden.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsCommonUI {
    // Button content: a 20.dp back arrow with the default tint
    val terugPijl: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "ArrowBack",
            modifier = Modifier.size(20.dp)
        )
    }
}
