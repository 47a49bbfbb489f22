package com.talvatec.werkwoorden

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.talvatec.werkwoorden.functies.gekliktww.GekliktWerkwoordScherm
import com.talvatec.werkwoorden.functies.iap.BillingClientWrapper
import com.talvatec.werkwoorden.functies.info.InfoScherm
import com.talvatec.werkwoorden.functies.info.InfoViewModel
import com.talvatec.werkwoorden.functies.onregelmatig.OnregelmatigScherm
import com.talvatec.werkwoorden.functies.vertalingen.VertalingenScherm
import com.talvatec.werkwoorden.functies.voorkeuren.VoorkeurenScherm
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.model.NavigatieBalkIcoonEnum
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme
import com.talvatec.werkwoorden.util.googlePlayBeoordelingStarten
import studio.talvatec.werkwoorden.R

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    @Inject
    lateinit var billingClientWrapper: BillingClientWrapper

    private lateinit var consentInformation: ConsentInformation
    val isMobileAdsInitializeCalled = AtomicBoolean(false)

    /* Advertenties */
    val toonAdvertentiesState: MutableState<Boolean> = mutableStateOf(false)

    /* UMP SDK */
    val toonUMPOptiesKnopState: MutableState<Boolean> = mutableStateOf(false)

    /* ---------------------------------------------------------------------------------------------
     * -   lifecycle-methods
     * ------------------------------------------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Handle the splash screen transition.
        installSplashScreen()
        window.decorView
        // installSplashScreen has to be called before super.onCreate.
        super.onCreate(savedInstanceState)

        // Replaced by each new instance, so after recreation it points to the current activity.
        mActivity = this
        // init companion object

        vullenEnInitialiserenVoorkeuren()

        // Toestemming voor advertenties alleen vragen in de versie met reclame
        if (WwNlApplication.prefIapStatus == IapStatus.MetReclame) requestUmpConsentForm()

        // bepaal welke componanten in het hoofdscherm moeten worden getekend
        setContent {
            MyApplicationTheme {
                // A surface container
                Surface(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    HoofdScherm(
                        toonAdvertentiesState,
                        toonUMPOptiesKnopState
                    )
                }
            }
        }

        // Alleen zonder reclame wordt de billing client aangemaakt
        if (WwNlApplication.prefIapStatus != IapStatus.MetReclame) {
            billingClientWrapper = BillingClientWrapper(this)
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed, so no review is
        // asked for if it closes within 4 seconds.
        lifecycleScope.launch {
            delay(4000) // minimaal 4 seconden tussen opstart app en verzoek om beoordeling
            if (vragenOmBeoordelingGepast()) googlePlayBeoordelingStarten()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Alleen zonder reclame is er een billing client om op te ruimen
        if (WwNlApplication.prefIapStatus != IapStatus.MetReclame) billingClientWrapper.destroy()
    }

    /* ---------------------------------------------------------------------------------------------
     * -   private/public methods
     * ------------------------------------------------------------------------------------------- */
    fun zetDoelPurchaseListener(infoViewModel: InfoViewModel) {
        // Callable only in the version without ads; otherwise billingClientWrapper is unassigned
        // and this throws.
        billingClientWrapper.onPurchaseListener = infoViewModel
    }

    fun koopUpgradeNaarOnbeperkteVersie() {
        // haal product-details op en laat deze kopen
        billingClientWrapper.haalProductEnKoop()
    }

    private fun requestUmpConsentForm() {

        val params = ConsentRequestParameters.Builder().build()
        // Assigned before the request because the form callback reads it.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform
                    .loadAndShowConsentFormIfRequired(this) {
                        // Consent may have been refused in the form, so ads start only if the SDK
                        // still allows requesting them.
                        if (consentInformation.canRequestAds()) initializeMobileAdsSDK()
                    }
            },
            {}
        )

        // Toon de knop voor de privacy-opties als die vereist zijn
        if (consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            // The update runs asynchronously, so this reads the status known before it completes,
            // such as one stored in an earlier session.
            toonUMPOptiesKnopState.value = true;
        }

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) initializeMobileAdsSDK()
    }

    // The Google Mobile Ads SDK is initialized only once.
    private fun initializeMobileAdsSDK() {
        // getAndSet returns the previous value, so only the first call gets past here, whether it
        // comes from the consent form callback or the direct check after the request.
        if (isMobileAdsInitializeCalled.getAndSet(true)) return

        // Initialize the Google Mobile Ads SDK
        toonAdvertentiesState.value = true
        MobileAds.initialize(this@MainActivity)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @SuppressWarnings("kotlin:S1444")
        lateinit var mActivity: MainActivity // public
    }

}

@Composable
fun BannerAdView(toonAdvertenties: MutableState<Boolean>, modifier: Modifier = Modifier) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp;
    // This is read during composition, so flipping it adds or removes the AdView. An empty Box
    // takes its place.
    if (toonAdvertenties.value) {
        // The factory runs once per AndroidView. The ad size is taken from screenWidthDp at
        // creation only, and the request is only loaded then.
        AndroidView(factory = { context ->
            AdView(context).apply {
                // Haalt de optimale advertentie grootte op voor de breedte van het scherm
                setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp))
                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                loadAd(AdRequest.Builder().build())
            }
        }, modifier = modifier.fillMaxWidth())
    } else {
        // Toon niets
        Box(modifier = Modifier)
    }
}

@Composable
fun HoofdScherm(toonAdvertenties: MutableState<Boolean>, toonUMPOptiesKnop: MutableState<Boolean>, modifier: Modifier = Modifier.safeDrawingPadding()) {
    val navigatieController = rememberNavController()
    // Functies om scherm in eigen module onderdelen te laten navigeren naar andere schermen
    val navigeerTerug: () -> Unit = { navigatieController.popBackStack() }

    val items = listOf(Screen.Vervoeging, Screen.Onregelmatig, Screen.Vertaling, Screen.Info)
    // Only these routes show the bottom bar. "gekliktwerkwoord" and "voorkeuren" are not in the
    // list, so the bar is hidden on those screens.
    val routes = items.map { it.route }

    // Zoek huidige route van het geselecteerde scherm, belangrijk voor het herkennen wanneer de navigatiebalk getoond mag worden
    val showBottomBar = navigatieController.currentBackStackEntryAsState().value?.destination?.route in routes

    Scaffold(
        modifier = modifier,
        bottomBar = {
            // Als een van de geselecteerde routes actief zijn moet deze getoond worden.
            if (showBottomBar) {
                NavigationBar {
                    val navBackStackEntry by navigatieController.currentBackStackEntryAsState()
                    val currentDestination = navBackStackEntry?.destination
                    items.forEach { screen ->
                        NavigationBarItem(
                            // Kijk of de huidige route in de lijst voorkomt, en zo ja dan moet het als geselecteerd getoond worden
                            selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
                            onClick = {
                                navigatieController.navigate(screen.route) {
                                    // Navigeert naar de laatste gekozen scherm
                                    popUpTo(navigatieController.graph.findStartDestination().id) {
                                        // Popping up to the start destination keeps the back stack
                                        // at most the start screen plus the chosen tab. saveState
                                        // keeps the state of the tabs that are popped.
                                        saveState = true
                                    }

                                    // Tapping the tab that is already shown does not push a second
                                    // copy of it.
                                    launchSingleTop = true
                                    // Returning to a tab brings back the state saved by saveState
                                    // above.
                                    restoreState = true
                                }
                            },
                            icon = { NavigatieBalkIcoon(screen.knopNummer) },
                            label = {
                                Text(
                                    stringResource(screen.label),
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1
                                )
                            }
                        )
                    }
                }
            }
        }
    ) { schermPaddingWaarden ->
        Column {
            // The banner sits above the NavHost and outside the Scaffold padding, so it shows on
            // every screen.
            BannerAdView(toonAdvertenties, modifier = Modifier.fillMaxWidth())

            Box(modifier = Modifier.padding(schermPaddingWaarden)){
                // This is the start destination that findStartDestination resolves to in popUpTo.
                NavHost(navigatieController, startDestination = Screen.Vervoeging.route) {
                    composable(Screen.Vervoeging.route, content = vervoegingenSchermInhoud)
                    // This carries no argument in the route. The same route is also reached from
                    // the translation screen.
                    composable(Screen.Onregelmatig.route) { OnregelmatigScherm(navigateToGekliktWerkwoord = { navigatieController.navigate("gekliktwerkwoord") }) }
                    composable(Screen.Vertaling.route) { VertalingenScherm(navigateToGekliktWerkwoord = { navigatieController.navigate("gekliktwerkwoord") }) }
                    composable(Screen.Info.route) { InfoScherm(navigateToInstellingen = { navigatieController.navigate("voorkeuren") }, toonUMPOpties = toonUMPOptiesKnop) }
                    // Deze scherm heeft geen knop in de navigatiebalk en kan daarom vanuit de andere schermen aangeroepen worden
                    composable("gekliktwerkwoord") { GekliktWerkwoordScherm(onBack = navigeerTerug) }
                    // navigeerTerug pops this screen, so it returns to whichever screen opened it.
                    composable("voorkeuren") { VoorkeurenScherm(onBack = navigeerTerug) }
                }
            }
        }

        
    }
}

@Composable
private fun NavigatieBalkIcoon(knopNummer: Int) {
    // Zoek de juiste icoon voor de ingevoerde icoon selecter enum waarde
    // Het is van belang dat alle icoons worden toegevoegd aan deze functie en dat er van elk scherm een icoon wordt toegevoegd
    val icoonId: Painter = when (knopNummer) {
        // Icons are matched on the int value of the enum. A knopNummer without a branch falls
        // through to the default icon.
        NavigatieBalkIcoonEnum.Vervoeging.value -> painterResource(R.drawable.list_fill0_wght400_grad0_opsz24)
        NavigatieBalkIcoonEnum.Onregelmatig.value -> painterResource(R.drawable.ic_action_onregelmatig_werkwoord)
        NavigatieBalkIcoonEnum.Vertaling.value -> painterResource(R.drawable.translate_fill0_wght400_grad0_opsz24)
        NavigatieBalkIcoonEnum.Voorkeur.value -> painterResource(R.drawable.settings_fill0_wght400_grad0_opsz24)
        NavigatieBalkIcoonEnum.Info.value -> painterResource(R.drawable.info_fill0_wght400_grad0_opsz24)
        // Een standaard icoon wordt getoond als er een knop wordt aangeroepen die niet is toegevoegd of als deze niet overeenkomt met de enum
        else -> painterResource(R.drawable.ic_action_onregelmatig_werkwoord)
    }

    // There is no content description because the text label next to the icon names the item.
    Icon(painter = icoonId, contentDescription = null)
}

// De ComponentActivity voor Jetpack Compose; zonder meegegeven waarde geeft dit een fout
val LocalActivity = staticCompositionLocalOf<ComponentActivity> {
    // Reading LocalActivity without a CompositionLocalProvider above it throws this error. Because
    // the local is static, providing a new value recomposes the whole subtree below the provider.
    error("CompositionLocal LocalActivity not present")
}
