/*
 * Builds the scrollable info screen in Jetpack Compose as one column of sections: a header, a
 * settings button, a purchase or consent section, explanatory text blocks separated by dividers,
 * and buttons that leave the app. The purchase section is chosen from InfoViewModel state
 * (geenIAP, gratisVersie, the free-verb counters and the network flag), which is read during
 * composition. Small helper composables for headings, paragraphs and dividers keep padding and
 * typography uniform. Buttons that open a web page or share the app build intents from string
 * resources and start them through the composition's local context.
 */
package com.talvatec.werkwoorden.functies.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvatec.werkwoorden.functies.onregelmatig.OnregelmatigCategorieDrawing
import com.talvatec.werkwoorden.model.APP_LINK_PLAYSTORE
import com.talvatec.werkwoorden.model.PADDING_DRIE_KWART
import com.talvatec.werkwoorden.model.PADDING_HALF
import com.talvatec.werkwoorden.model.PADDING_KWART
import com.talvatec.werkwoorden.model.PADDING_STANDAARD
import com.talvatec.werkwoorden.ui.OpgemaaktWerkwoord
import com.talvatec.werkwoorden.ui.SchermKop
import com.talvatec.werkwoorden.ui.theme.customColorsPalette
import com.talvatec.werkwoorden.util.opmakenWerkwoord
import studio.talvatec.werkwoorden.R

/**
 * Samenstelling van het info scherm door middel van opbouw van alle secties.
 */
@Composable
fun InfoScherm(
    navigateToInstellingen: (() -> Unit)?,
    toonUMPOpties: MutableState<Boolean>,
    infoViewModel: InfoViewModel = viewModel(),
) {
    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition. Effects run after composition, so the first frame renders whatever values the
    // view model already holds.
    LaunchedEffect(Unit) {
        infoViewModel.bijwerkenState()
    }

    // verticalScroll comes before padding, so the padding sits inside the scrolled content and
    // scrolls with it instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = PADDING_STANDAARD, vertical = PADDING_HALF)
    ) {

        // Screenheader
        SchermKop(
            stringResource(R.string.fragment_info)
        )

        // Instellingen knop
        InfoInstellingenKnop(
            navigateToInstellingen = navigateToInstellingen,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = PADDING_DRIE_KWART, bottom = PADDING_HALF)
        )

        // After this divider exactly one branch renders. geenIAP is checked first, so when it is
        // true gratisVersie is ignored and only the consent section can appear, and only if
        // toonUMPOpties is also true. Otherwise gratisVersie picks between the free-version
        // section and the unlimited-access section.
        InfoDivider()

        // Opties voor IAP
        if (infoViewModel.geenIAP.value) {
            // UMP Consents, alleen als de privacy-opties vereist zijn
            if (toonUMPOpties.value) InfoUMPConsentKnopSectie()
        } else if (infoViewModel.gratisVersie.value) {
            // Gratis versie en aankoopknop
            InfoGratisVersieSectie(
                infoViewModel = infoViewModel,
            )
        } else {
            // Gebruiker heeft onbeperkte toegang
            InfoHeeftAbonnementSectie(
                infoViewModel = infoViewModel,
            )
        }

        InfoDivider()

        // Veiligheidsinformatie
        InfoKop(stringResource(R.string.info_veilig_kop))
        InfoTekst(stringResource(R.string.info_veilig))

        // Knop voor privacybeleid
        InfoPrivacybeleidKnop(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = PADDING_KWART)
        )

        InfoDivider()

        // Werkwoordvervoegingen
        InfoKop(stringResource(R.string.vervoegingen_info_kop))
        InfoTekst(stringResource(R.string.vervoegingen_info_vormen))
        // Renders a sample verb, formatted by opmakenWerkwoord, between the explanation of the
        // forms and the explanation of the verb. The numeric arguments are passed to
        // opmakenWerkwoord as they stand.
        OpgemaaktWerkwoord(
            opmakenWerkwoord("teruglopen", 0, 5, 3, 3),
            modifier = Modifier.padding(top = PADDING_HALF, bottom = PADDING_HALF)
        )
        InfoTekst(stringResource(R.string.vervoegingen_info_werkwoord))
        // This paragraph is drawn in the palette's verledenTijdPaars colour instead of the default
        // text colour.
        InfoTekstPaars(stringResource(R.string.vervoegingen_info_verleden_tijd))

        InfoDivider()

        // Onregelmatige werkwoorden
        InfoKop(stringResource(R.string.onregelmatig_info_kop))
        InfoTekst(stringResource(R.string.onregelmatig_info_toelichting))
        // Centred inside the column through ColumnScope.align.
        InfoOnregelmatigStippen(modifier = Modifier.align(Alignment.CenterHorizontally))
        InfoTekst(stringResource(R.string.onregelmatig_info_relevantie))

        InfoDivider()

        // Vertalingen
        InfoKop(stringResource(R.string.vertalingen_info_kop))
        InfoTekst(stringResource(R.string.vertalingen_info_toelichting))

        InfoDivider()

        // Meer informatie
        InfoKop(stringResource(R.string.info_meer_informatie_kop))
        InfoTekst(stringResource(R.string.info_meer_informatie))

        // Knop voor website
        InfoWebsiteKnop(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = PADDING_KWART)
        )

        InfoDivider()

        // Deel de app knop
        InfoDeelKnop(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = PADDING_KWART)
        )

        // Knop voor beoordelen van de app
        InfoBeoordeelKnop(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = PADDING_KWART)
        )

        // Talvatec Studio logo
        InfoTalvatecLogo(modifier = Modifier.align(Alignment.CenterHorizontally))
    }
}

/**
 * When navigateToInstellingen is null the button still shows and is enabled, but the safe call
 * makes a click do nothing.
 */
@Composable
private fun InfoInstellingenKnop(
    navigateToInstellingen: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = { navigateToInstellingen?.invoke() },
        modifier = modifier,
    ) {
        Text(stringResource(R.string.action_voorkeuren))
    }
}

/**
 * fillMaxWidth is needed for TextAlign.Center to have a visible effect. Without it the Text would
 * only be as wide as its content and would sit at the column's start edge.
 */
@Composable
private fun InfoKop(
    kopTekst: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = kopTekst,
        modifier = modifier
            .padding(top = PADDING_KWART, bottom = PADDING_KWART)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall,
    )
}

/**
 * The caller's modifier is applied first and this padding is chained after it, so any padding the
 * caller passes adds to the quarter padding instead of replacing it.
 */
@Composable
private fun InfoTekst(
    paragraafTekst: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = paragraafTekst,
        modifier = modifier.padding(top = PADDING_KWART, bottom = PADDING_KWART),
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Same layout and typography as InfoTekst; only the text colour differs.
 */
@Composable
private fun InfoTekstPaars(
    paragraafTekst: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = paragraafTekst,
        modifier = modifier.padding(top = PADDING_KWART, bottom = PADDING_KWART),
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.customColorsPalette.verledenTijdPaars,
    )
}

@Composable
private fun InfoDivider(
    modifier: Modifier = Modifier,
) {
    HorizontalDivider(
        modifier = modifier
            .padding(top = PADDING_HALF, bottom = PADDING_HALF),
    )
}

/**
 * Draws OnregelmatigCategorieDrawing for the argument "C" in a fixed 150 by 20 dp area with half
 * padding above and below.
 */
@Composable
private fun InfoOnregelmatigStippen(
    modifier: Modifier = Modifier,
) {
    OnregelmatigCategorieDrawing(
        "C",
        modifier = modifier
            .padding(top = PADDING_HALF, bottom = PADDING_HALF)
            .height(20.dp)
            .width(150.dp),
    )
}

@Composable
private fun InfoPrivacybeleidKnop(
    modifier: Modifier = Modifier,
) {
    // The context is captured during composition and used later inside the click lambda.
    val context = LocalContext.current
    // The URL comes from a string resource and is wrapped in an ACTION_VIEW intent. The system
    // picks the handling app when the button is clicked. The intent is rebuilt on every
    // recomposition.
    val webIntent: Intent = Uri
        .parse(stringResource(R.string.info_knop_privacybeleid_url))
        .let { webadres -> Intent(Intent.ACTION_VIEW, webadres) }

    OutlinedButton(
        modifier = modifier,
        onClick = { context.startActivity(webIntent) },
    ) {
        Text(stringResource(R.string.info_knop_privacybeleid))
    }
}

/**
 * The caller renders this only when geenIAP and toonUMPOpties are both true. The click handler is
 * InfoUmpConsentOnClick.
 */
@Composable
private fun InfoUMPConsentKnopSectie(
    modifier: Modifier = Modifier,
) {
    Column {
        InfoTekst(stringResource(R.string.info_ump_consent_intro))

        // The caller's modifier goes to the button, not the Column, and is combined with centring
        // and quarter vertical padding.
        OutlinedButton(
            modifier = modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = PADDING_KWART),
            onClick = InfoUmpConsentOnClick,
        ) {
            Text(stringResource(R.string.info_ump_consent_knop))
        }
    }
}

@Composable
private fun InfoWebsiteKnop(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val webIntent: Intent = Uri
        .parse(stringResource(R.string.info_knop_website_url))
        .let { webadres -> Intent(Intent.ACTION_VIEW, webadres) }

    OutlinedButton(
        modifier = modifier,
        onClick = { context.startActivity(webIntent) },
    ) {
        Text(stringResource(R.string.info_knop_website))
    }
}

/**
 * Compileert een link naar de applicatiepagina binnen de Google Play Store
 */
@Composable
private fun InfoDeelKnop(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val introductieInfo: String = stringResource(R.string.info_delen_intro_voor_link)
    // Joins the resource intro, a space and the Play Store link constant, and ends with a trailing
    // space. For example, intro "Probeer" gives "Probeer " followed by the link and then a space.
    val delenTekst: String = "$introductieInfo $APP_LINK_PLAYSTORE "
    // ACTION_SEND with type text/plain offers the message to any app that accepts plain text. The
    // app name is sent as the subject and the joined text as the body.
    val verzendIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_SUBJECT, stringResource(R.string.app_name))
        putExtra(Intent.EXTRA_TEXT, delenTekst)
        type = "text/plain"
    }
    // Wrapping the intent in a chooser with a null title makes the system show the share sheet on
    // every click instead of using a remembered default app.
    val delenIntent = Intent.createChooser(verzendIntent, null)

    // The chooser intent is started with no options bundle.
    OutlinedButton(
        modifier = modifier,
        onClick = { ContextCompat.startActivity(context, delenIntent, null) },
    ) {
        Text(stringResource(R.string.info_knop_delen))
    }
}

@Composable
private fun InfoBeoordeelKnop(
    modifier: Modifier = Modifier,
) {
    // The cast requires the screen to be hosted with an Activity as its LocalContext; any other
    // context type makes the cast throw during composition.
    val activity: Activity = LocalContext.current as Activity

    // The click is handled by InfoBeoordeelKnopOnClick.
    OutlinedButton(
        modifier = modifier,
        onClick = InfoBeoordeelKnopOnClick,
    ) {
        Text(stringResource(R.string.info_knop_beoordelen))
    }
}

@Composable
private fun InfoTalvatecLogo(
    modifier: Modifier = Modifier,
) {
    // The logo is fixed at 200 dp and clickable through InfoTalvatecLogoOnClick. Its content
    // description reuses the website button label.
    Image(
        painter = painterResource(id = R.drawable.ic_prosultsstudio_logo_android),
        contentDescription = stringResource(R.string.info_knop_website),
        modifier = modifier
            .size(200.dp)
            .clickable(
                onClick = InfoTalvatecLogoOnClick,
            )
    )
}

/**
 * Gebruikers van de gratis versie krijgen aankoopopties te zien.
 */
@Composable
private fun InfoGratisVersieSectie(
    modifier: Modifier = Modifier,
    infoViewModel: InfoViewModel = viewModel(),
) {
    Column {
        Column {
            InfoKop(stringResource(R.string.iap_info_gratis_versie_kop))
            // The explanation is formatted with the daily maximum from the view model.
            InfoTekst(stringResource(R.string.iap_info_gratis_versie_toelichting, infoViewModel.maximumWerkwoordenPerDag.value))
            // Any count above zero shows the remaining count; zero or less shows the "none left"
            // text instead, formatted with the daily maximum. With a maximum of 10, a remaining
            // count of 3 shows the count text with 3, and a remaining count of 0 shows the other
            // text with 10.
            if (infoViewModel.gratisWerkwoordenResterendVandaag.value > 0) {
                InfoTekst(stringResource(R.string.iap_info_gratis_versie_aantal_resterend, infoViewModel.gratisWerkwoordenResterendVandaag.value))
            } else {
                InfoTekst(stringResource(R.string.iap_info_gratis_versie_geen_resterend, infoViewModel.maximumWerkwoordenPerDag.value))
            }
            // This top padding adds to InfoTekst's own quarter padding, giving the upgrade note a
            // larger gap above it.
            InfoTekst(stringResource(R.string.iap_info_gratis_versie_upgrade), modifier = Modifier.padding(top = PADDING_HALF))

            // The buy button is disabled while netwerkBeschikbaar is false. A click hands control
            // to the view model's startKoopDialoog.
            OutlinedButton(
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = PADDING_KWART),
                onClick = { infoViewModel.startKoopDialoog() },
                enabled = infoViewModel.netwerkBeschikbaar.value,
            ) {
                Text(stringResource(R.string.iap_info_koop_knop))
            }
        }
    }
}

/**
 * Shown when neither geenIAP nor gratisVersie is true. It is only a fixed heading and explanation,
 * and reads no view model values.
 */
@Composable
private fun InfoHeeftAbonnementSectie(
    modifier: Modifier = Modifier,
    infoViewModel: InfoViewModel = viewModel(),
) {
    Column {
        InfoKop(stringResource(R.string.iap_info_onbeperkte_versie_kop))
        InfoTekst(stringResource(R.string.iap_info_onbeperkte_versie_toelichting))
    }
}
