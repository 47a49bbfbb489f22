/*
 * Shared Compose building blocks for the app's screens: styled text for headings, hints, formatted
 * verbs, empty-list notices and errors, a circular icon button, a list divider, a WebView wrapper
 * and a dp-to-pixel helper. Most composables take a caller modifier and chain their own sizing or
 * padding after it. There is no shared state. The only ordering need is that density is read
 * during composition.
 */
package com.talvatec.werkwoorden.ui

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.talvatec.werkwoorden.model.PADDING_DRIE_KWART
import com.talvatec.werkwoorden.model.PADDING_KWART
import com.talvatec.werkwoorden.model.PADDING_QUATRO

@Composable
fun dpNaarPx(dp: Dp): Float {
    // The dp value is scaled by the screen's current density, so 40.dp at a density of 2.0 yields
    // 80f pixels.
    return with(bepaalDensity()) { dp.toPx() }
}

/**
 * LocalDensity.current can only be read inside composition, which is why this helper and its
 * caller are composable.
 */
@Composable
private fun bepaalDensity() = LocalDensity.current

@Composable
fun ToonInWebView(modifier: Modifier = Modifier, mUrl: String) {
    // The factory builds the WebView once. The update block runs on later recompositions, so a new
    // mUrl is loaded into the same view instead of a new one being created.
    AndroidView(
        factory =  { context ->
            WebView(context).apply {
                // MATCH_PARENT lets the WebView fill whatever bounds the Compose modifier gives
                // the AndroidView.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // With a plain WebViewClient set, clicked links open inside this WebView rather
                // than being handed to an external browser.
                webViewClient = WebViewClient()
                loadUrl(mUrl) }
        },
        update = { webView ->
            webView.loadUrl(mUrl)
        },
        modifier = modifier,

    )
}

@Composable
fun SchermKop(kopTekst: String, modifier: Modifier = Modifier) {
    Text(
        text = kopTekst,
        modifier = modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall,
    )
}

/**
 * A single line with ellipsis means a long hint is cut off with "…" instead of wrapping.
 */
@Composable
fun HintText(hint: String, modifier: Modifier = Modifier) {
    /*
      Voeg Hint tekst toe
     */
    Text(
        text = hint,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * An AnnotatedString lets the caller style parts of the verb differently within one centered line.
 */
@Composable
fun OpgemaaktWerkwoord(annotatedString: AnnotatedString, modifier : Modifier = Modifier) {
    Text(
        modifier = modifier.fillMaxWidth(),
        text = annotatedString,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineLarge
    )
}

/**
 * fillMaxSize comes before padding, so the text claims the whole area and the top gap lies inside
 * it.
 */
@Composable
fun LegeLijstMelding(tekst: String, modifier: Modifier = Modifier) {
    /*
        Bij lege lijst laat melding zien.
    */
    Text(
        text = tekst,
        modifier = modifier
            .fillMaxSize()
            .padding(top = PADDING_QUATRO),
            style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
fun FoutMelding(meldingTekst: String, modifier: Modifier = Modifier) {
    /*
        Bij probleem laat melding zien.
    */
    Text(
        modifier = modifier
            .fillMaxSize()
            .padding(top = PADDING_QUATRO),
        text = meldingTekst,
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * A null onClick still gives an enabled button, but tapping it does nothing.
 */
@Composable
fun RoundedButton(modifier: Modifier,  onClick: (() -> Unit)?) {
    Box(modifier = modifier.padding(top = PADDING_KWART, end = PADDING_DRIE_KWART),
        contentAlignment = Alignment.TopStart) {
        // A 40dp circle with 1dp inner padding around the back arrow.
        Button(
            modifier = Modifier.size(40.dp),
            onClick = { onClick?.invoke() },
            shape = CircleShape,
            contentPadding =  PaddingValues(1.dp),
        ) { ComposableSingletonsCommonUI.terugPijl(this) }
    }
}

/**
 * The caller's modifier is the only customisation, so every list uses the default divider look.
 */
@Composable
fun LijstRijDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier)
}
