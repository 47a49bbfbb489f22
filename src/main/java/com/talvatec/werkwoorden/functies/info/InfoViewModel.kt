/*
 * Holds Compose state for IAP status, the daily free-verb allowance, what remains of it today, and
 * network availability. All values are recomputed together by bijwerkenState, which runs during
 * construction and again after each successful purchase reported through the listener. The object
 * registers itself with MainActivity as purchase listener only when the stored status is not
 * MetReclame. startKoopDialoog hands the purchase flow to MainActivity.
 */
package com.talvatec.werkwoorden.functies.info

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import com.talvatec.werkwoorden.MainActivity
import com.talvatec.werkwoorden.WwNlApplication
import com.talvatec.werkwoorden.functies.iap.BillingClientWrapper
import com.talvatec.werkwoorden.model.IapStatus

class InfoViewModel : ViewModel(), BillingClientWrapper.OnPurchaseListener {

    /**
     * MutableState lets Compose readers recompose on each assignment; these initial values are
     * overwritten by init during construction.
     */
    var geenIAP: MutableState<Boolean> = mutableStateOf(true)
    var gratisVersie: MutableState<Boolean> = mutableStateOf(true)
    var maximumWerkwoordenPerDag: MutableState<Int> = mutableStateOf(0)
    var gratisWerkwoordenResterendVandaag: MutableState<Int> = mutableStateOf(0)
    var netwerkBeschikbaar: MutableState<Boolean> = mutableStateOf(true)

    init {
        bijwerkenState()
        // With MetReclame no listener is registered, so purchases do not refresh this object
        // through that path.
        if (WwNlApplication.prefIapStatus != IapStatus.MetReclame) {
            MainActivity.mActivity.zetDoelPurchaseListener(this)
        }
    }

    override fun onPurchaseSuccess(purchase: Purchase?) {
        bijwerkenState()
    }

    override fun onPurchaseFailure(error: Error) {
        TODO("Not yet implemented")
    }

    fun startKoopDialoog() {
        MainActivity.mActivity.koopUpgradeNaarOnbeperkteVersie()
    }

    fun bijwerkenState() {
        // MetReclame gives true/true; otherwise geenIAP is false and gratisVersie is true only for
        // Gratis.
        if (WwNlApplication.prefIapStatus == IapStatus.MetReclame) {
            geenIAP.value = true
            gratisVersie.value = true
        } else {
            geenIAP.value = false

            gratisVersie.value = when (WwNlApplication.prefIapStatus) {
                IapStatus.Gratis -> true
                else -> false
            }
        }

        // maximaal aantal gratis werkwoorden per dag
        maximumWerkwoordenPerDag.value = 7
        // No lower bound applies: 3 shown today gives 4, while 9 shown gives -2.
        gratisWerkwoordenResterendVandaag.value = 7 -
                WwNlApplication.prefAantalWerkwoordenGratisGetoondVandaag

        // A snapshot taken per call, not a live subscription to network changes.
        netwerkBeschikbaar.value = isNetworkAvailable()
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            WwNlApplication.mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, yields false.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // All three capabilities must hold and one of the four listed transports must be present;
        // a validated network on any other transport returns false.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        ) && capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED
        ) && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                )
    }
}
