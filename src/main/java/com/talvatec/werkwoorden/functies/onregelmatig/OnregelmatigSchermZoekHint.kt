/*
 * Shows the onregelmatig_zoekbalk_hint string resource through HintText, so the hint text stays
 * localizable.
 */
package com.talvatec.werkwoorden.functies.onregelmatig

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvatec.werkwoorden.ui.HintText
import studio.talvatec.werkwoorden.R

@Composable
fun OnregelmatigSchermZoekHint() {
    HintText(stringResource(R.string.onregelmatig_zoekbalk_hint))
}
