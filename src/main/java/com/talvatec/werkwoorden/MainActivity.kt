package com.talvatec.werkwoorden

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.talvatec.werkwoorden.functies.iap.BillingClientWrapper
import com.talvatec.werkwoorden.functies.info.InfoViewModel
import com.talvatec.werkwoorden.model.IapStatus
import com.talvatec.werkwoorden.ui.theme.MyApplicationTheme
import com.talvatec.werkwoorden.util.googlePlayBeoordelingStarten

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
        val splashScreen = installSplashScreen()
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
        billingClientWrapper.setOnPurchaseListener(infoViewModel)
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
