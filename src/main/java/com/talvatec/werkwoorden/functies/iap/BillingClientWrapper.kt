/*
 * Connects to the Play Billing library, keeps checking for in-app purchases and unlocks the
 * "unlimited" product when a purchased one is found. A timer started in init opens the connection
 * on its first tick and queries purchases on every tick. A call made while the client is not ready
 * sets a deferred flag and starts a connection, and a successful setup replays the flagged calls.
 * Purchases from the periodic query and from onPurchasesUpdated both go through processPurchase,
 * which unlocks the product, notifies onPurchaseListener and acknowledges the purchase if it is
 * not yet acknowledged. destroy ends the connection and stops the timer.
 */
package com.talvatec.werkwoorden.functies.iap

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.talvatec.werkwoorden.MainActivity
import com.talvatec.werkwoorden.verwerkAankoop

import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import studio.talvatec.werkwoorden.R


/**
 * Passed to the builder as the PurchasesUpdatedListener, so results of a launched purchase flow
 * arrive in onPurchasesUpdated.
 */
class BillingClientWrapper(activity: MainActivity) : PurchasesUpdatedListener, CoroutineScope {
	
	private val RECONNECT_TIMER_START_MILLISECONDS = 2L * 1000L
	private val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15L * 60L * 1000L // 15 minutes
	/**
	 * Delay for the next exponential reconnect, doubled each time one is scheduled: 2000, 4000,
	 * 8000 and so on up to 512000, then held at the 900000 cap.
	 */
	private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
	private var reconnectExponentialAttempts = 0
	/**
	 * Set by fetchingPurchases when the client was not ready, and cleared when
	 * uitvoerenUitgesteldeMethodCalls replays it.
	 */
	private var uitgesteldeFetchingPurchases = false // uitgesteld tot de billingClient ready is
	/**
	 * Set by haalProductEnKoop when the client was not ready. While it is set,
	 * retryBillingConnection uses the quick retries instead of the delayed ones.
	 */
	private var uitgesteldeHaalProductEnKoop = false // uitgesteld tot de billingClient ready is
	/**
	 * Makes the timer call startBillingConnection only on its first tick. Later ticks reconnect
	 * through fetchingPurchases when the client is not ready.
	 */
	private var initialConnectionAttempt = false
	
	private var mActivity: MainActivity = activity
	
	/**
	 * A java.util.Timer runs its task on its own background thread, so the first connection and
	 * the periodic queries start off the main thread.
	 */
	private val queryPurchaseTimer = Timer()
	
	private val billingClient: BillingClient = BillingClient.newBuilder(activity)
		.enablePendingPurchases(
			PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
		)
		.setListener(this)
		.build()
	
	/**
	 * With an empty context, launch in processPurchase gets no parent job, and since no dispatcher
	 * is given it runs on Dispatchers.Default.
	 */
	override val coroutineContext: CoroutineContext
		get() = EmptyCoroutineContext
	
	init {
		// The first tick comes after 2 seconds and later ticks every 20 seconds, so purchases the
		// user already owns are processed again on every tick.
		queryPurchaseTimer.schedule(object : TimerTask() {
			override fun run() {
				if (!initialConnectionAttempt) {
					startBillingConnection()
					initialConnectionAttempt = true
				}
				fetchingPurchases()
			}
		}, 2000L, 20000L)
	}
	
	private fun startBillingConnection() {
		billingClient.startConnection(object : BillingClientStateListener {
			override fun onBillingSetupFinished(billingResult: BillingResult) {
				// mustRetry is the Boolean from geefResponseCodeGegevens. It decides whether a
				// failed setup is retried.
				val (responseCode, mustRetry) = geefResponseCodeGegevens(billingResult)
				Log.i("payment_flow", "startBillingConnection() onBillingSetupFinished responseCode: $responseCode debugMessage: ${billingResult.debugMessage}")
				if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
					Log.d("payment_flow", "startBillingConnection Billing response OK - billingClient.isReady: ${billingClient.isReady}")
					uitvoerenUitgesteldeMethodCalls()
				} else {
					Log.e("payment_flow", "startBillingConnection onBillingSetupFinished not OK:$responseCode debugMessage: ${billingResult.debugMessage} and retry possible: $mustRetry")
					if (mustRetry) {
						retryBillingConnection()
					} else {
						// Only BILLING_UNAVAILABLE shows the toast. It is posted to the UI thread
						// because a Toast must be shown from the main thread.
						if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
							mActivity.runOnUiThread(Runnable {
								Toast.makeText(mActivity, R.string.iap_billing_client_error_toast, Toast.LENGTH_SHORT).show()
							})
						}
					}
				}
			}
			
			// A connection lost after a successful setup is retried the same way as a failed
			// setup.
			override fun onBillingServiceDisconnected() {
				Log.e("payment_flow", "startBillingConnection onBillingServiceDisconnected() - retry")
				retryBillingConnection()
			}
		})
	}
	
	private fun retryBillingConnection() {
		// Bij een uitgestelde aankoop direct enkele pogingen, anders exponentieel uitgesteld
		if (uitgesteldeHaalProductEnKoop) {
			simpleRetryBillingServiceConnection()
		} else {
			exponentialRetryBillingServiceConnection()
		}
	}
	
	/**
	 * Calls startConnection up to five times in a row without waiting. It stops early once isReady
	 * is true after a call, and each successful callback replays the deferred calls.
	 */
	private fun simpleRetryBillingServiceConnection() {
		var count = 1
		while (count <= 5) {
			try {
				billingClient.startConnection(object : BillingClientStateListener {
					override fun onBillingSetupFinished(billingResult: BillingResult) {
						val billingResponseCode = billingResult.responseCode
						if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
							Log.d("payment_flow", "Billing connection retry $count succeeded.")
							uitvoerenUitgesteldeMethodCalls()
						} else {
							Log.e("payment_flow", "Billing connection retry $count failed: ${billingResult.debugMessage}")
						}
					}
					
					override fun onBillingServiceDisconnected() {
					}
				})
			} catch (e: Exception) {
				e.message?.let {
					Log.e("payment_flow", "billingClient.startConnection retry $count catch e: $it")
				}
			}
			++count
			if (billingClient.isReady) {
				break
			}
		}
	}
	
	private fun exponentialRetryBillingServiceConnection() {
		// Keeps the delay at least at the start value of 2000 ms.
		reconnectMilliseconds = max(RECONNECT_TIMER_START_MILLISECONDS, reconnectMilliseconds)
		Handler(Looper.getMainLooper()).postDelayed({
			reconnectExponentialAttempts++
			Log.e("payment_flow", "exponentialRetryBillingServiceConnection attempt $reconnectExponentialAttempts for $reconnectMilliseconds milliseconds")
			startBillingConnection()
		}, reconnectMilliseconds)
		// The doubling takes place when the retry is scheduled, not when it runs. With 8000
		// scheduled now, the next failure waits 16000.
		reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
	}
	
	/**
	 * Each flag is cleared before its method is called. If the client is still not ready, that
	 * method sets the flag again and reconnects.
	 */
	fun uitvoerenUitgesteldeMethodCalls() {
		// De methodcalls die te vroeg aangeroepen zijn voor uitvoering
		if (uitgesteldeFetchingPurchases) {
			// De methode is uitgesteld wegens herstellen billingServiceConnection
			uitgesteldeFetchingPurchases = false
			fetchingPurchases()
		}
		if (uitgesteldeHaalProductEnKoop) {
			// De methode is uitgesteld wegens herstellen billingServiceConnection
			uitgesteldeHaalProductEnKoop = false
			haalProductEnKoop()
		}
	}
	
	/**
	 * Queries only INAPP purchases and passes each one to processPurchase. Any other response code
	 * is only logged.
	 */
	private fun fetchingPurchases() {
		if (!billingClient.isReady) {
			uitgesteldeFetchingPurchases = true
			startBillingConnection()
			return
		}
		val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
		billingClient.queryPurchasesAsync(params.build())
		{ billingResult, purchaseList -> // InkoopLijst
			if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
				Log.e("payment_flow", "fetchingPurchases() queryPurchasesAsync response OK purchaseList: ${purchaseList.size}")
				for (purchase in purchaseList) { // InkoopLijst is niet leeg
					processPurchase(purchase)
				}
			} else {
				Log.i("payment_flow", "fetchingPurchases() queryPurchasesAsync responseCode: ${geefResponseCodeGegevens(billingResult).first} debugMessage: ${billingResult.debugMessage}")
			}
		}
	}
	
	/**
	 * Queries the details of the INAPP product "unlimited" and launches the purchase flow for the
	 * first result. Only the list decides: an empty list is just logged, whatever the response
	 * code.
	 */
	fun haalProductEnKoop() {
		if (!billingClient.isReady) {
			uitgesteldeHaalProductEnKoop = true
			startBillingConnection()
			return
		}
		val type = BillingClient.ProductType.INAPP
		val productId = "unlimited"
		val productList: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
		productList.add(
			QueryProductDetailsParams.Product.newBuilder()
				.setProductId(productId)
				.setProductType(type)
				.build()
		)
		val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
		billingClient.queryProductDetailsAsync(params.build())
		{ billingResult, productDetailsList ->
			Log.d("payment_flow", "onProductDetailsResponse: 1: $billingResult") // bekijken voor >1 productdetails
			if (productDetailsList.isNotEmpty()) {
				purchase(mActivity, productDetailsList[0])
				Log.d("payment_flow", "onProductDetailsResponse: ${productDetailsList.size}")
			} else {
				Log.i("payment_flow", "onProductDetailsResponse: No products")
			}
		}
	}
	
	/**
	 * Called from the product-details callback, so the flow is posted to the activity's UI thread
	 * before launchBillingFlow is called.
	 */
	private fun purchase(activity: Activity, productDetails: ProductDetails) {
		activity.runOnUiThread {
			val planList: MutableList<BillingFlowParams.ProductDetailsParams> = mutableListOf()
			planList.add(
				BillingFlowParams.ProductDetailsParams.newBuilder()
					.setProductDetails(productDetails)
					.build()
			)
			
			
			val params =
				BillingFlowParams.newBuilder().setProductDetailsParamsList(planList).build()
			billingClient.launchBillingFlow(
				activity,
				params
			)
		}
	}
	
	/**
	 * OK with a list processes every purchase. OK with a null list, USER_CANCELED and all other
	 * codes are only logged.
	 */
	override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
			if (purchaseList == null) {
				Log.i("payment_flow", "onPurchasesUpdated: purchaselist == null")
				return
			}
			for (purchase in purchaseList) {
				processPurchase(purchase)
			}
		} else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
			Log.i("payment_flow", "onPurchasesUpdated USER_CANCELED")
		} else {
			Log.i("payment_flow", "onPurchasesUpdated responseCode: ${geefResponseCodeGegevens(billingResult).first} debugMessage: ${billingResult.debugMessage}")
		}
	}
	
	private fun processPurchase(purchase: Purchase) {
		// Verwerk de aankoop; bijvoorbeeld door gratis opties uit te zetten en/of aktieve abo's uitgeven
		Log.i("payment_flow", "processPurchase: purchase.orderId: ${purchase.orderId} purchaseState: ${purchase.purchaseState} acknowledged: ${purchase.isAcknowledged}")
		
		// Only a PURCHASED state counts. A pending purchase is skipped here and is handled on a
		// later timer tick once its state becomes PURCHASED.
		if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
			
			val products = purchase.products
			// Only the first product of the purchase is compared with "unlimited".
			if (products.firstOrNull() == "unlimited") {
				// verwerkAankoop(true) returns whether the product got unlocked. Only then is the
				// listener told, and it gets a null purchase.
				val unlocked = verwerkAankoop(true)
				if (unlocked) {
					onPurchaseListener?.onPurchaseSuccess(null)
				}
				// Acknowledgement is launched only while the purchase is unacknowledged. Every
				// timer tick before the library reports it acknowledged launches it again.
				if (!purchase.isAcknowledged) {
					launch {
						acknowledgePurchase(purchase.purchaseToken)
					}
				}
			}
		}
		
	}
	
	/**
	 * Builds the acknowledge request for purchaseToken. The callback stores the library's result
	 * in billingResult.
	 */
	fun acknowledge(purchaseToken: String): BillingResult {
		val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
			.setPurchaseToken(purchaseToken)
			.build()
		var billingResult = BillingResult()
		billingClient.acknowledgePurchase(acknowledgeParams) {
			billingResult = it
		}
		return billingResult
	}
	
	private suspend fun acknowledgePurchase(purchaseToken: String) {
		Log.i("payment_flow", "start acknowledgePurchase")
		// The acknowledge call runs on the IO dispatcher, and the coroutine resumes after it
		// returns.
		withContext(Dispatchers.IO) {
			acknowledge(purchaseToken)
		}
		val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { acknowledgePurchaseResult ->
			Log.i(
				"payment_flow", "AcknowledgePurchaseResponseListener responseCode: ${geefResponseCodeGegevens(acknowledgePurchaseResult).first} debugMessage: ${acknowledgePurchaseResult.debugMessage}")
			when (acknowledgePurchaseResult.responseCode) {
				BillingClient.BillingResponseCode.OK -> {
					Log.i("payment_flow", "Acknowledgement was successful!!! ")
				}
				
				BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
					val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
					Log.d("payment_flow", "Acknowledgement failed with ITEM_NOT_OWNED -> retry")
					billingClient.queryPurchasesAsync(params.build())
					{ billingResult, purchaseList ->
						if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
							for (purchase in purchaseList) {
								acknowledge(purchase.purchaseToken)
							}
						}
					}
				}
				
				in setOf(BillingClient.BillingResponseCode.ERROR, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) -> {
					Log.d("payment_flow", "Acknowledgement failed, but can be retried -- Response Code: ${acknowledgePurchaseResult.responseCode} -- Debug Message: ${acknowledgePurchaseResult.debugMessage}")
					runBlocking { exponentialRetry(3, 2000, 2) { acknowledge(purchaseToken) } }
				}
				
				in setOf(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingClient.BillingResponseCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) -> {
					Log.e("payment_flow", "Acknowledgement failed and cannot be retried -- Response Code: ${acknowledgePurchaseResult.responseCode} -- Debug Message: ${acknowledgePurchaseResult.debugMessage}")
				}
			}
		}
	}
	
	// Probeert block met steeds grotere wachttijd, de laatste poging zonder afvangen van fouten
	suspend fun <T> exponentialRetry(
		maxTries: Int = Int.MAX_VALUE,
		initialDelay: Long = Long.MAX_VALUE,
		retryFactor: Int = Int.MAX_VALUE,
		block: suspend () -> T
	): T {
		// The loop body runs at least once, even if maxTries is 1 or less.
		var delayTime = initialDelay
		var attempt = 1
		do {
			// runCatching keeps a failed try from leaving the loop, so only the last call below
			// can throw.
			val result = runCatching {
				delay(delayTime)
				block()
			}
			when {
				result.isSuccess -> Log.d("payment_flow", "Acknowledge retry succeeded")
				result.isFailure -> result.exceptionOrNull()?.let {
					Log.e("payment_flow", "Acknowledge retry Failed -- Cause: ${it.cause} -- Message: ${it.message}")
				}
			}
			// With maxTries 3, initialDelay 2000 and retryFactor 2: the code waits 2000 and tries,
			// waits 4000 and tries, leaves the loop when attempt reaches 3, and then calls block
			// once more with no delay.
			delayTime *= retryFactor
			attempt++
		} while (attempt < maxTries)
		return block()
	}
	
	/**
	 * endConnection is called only if the client is ready. A cancelled Timer takes no new tasks,
	 * so the periodic queries stop for good for this instance.
	 */
	fun destroy() {
		Log.d("payment_flow", "destroy billingClient")
		if (billingClient.isReady)
			billingClient.endConnection()
		queryPurchaseTimer.cancel()
	}
	
	// Listener interface definition for purchase result
	interface OnPurchaseListener {
		/**
		 * processPurchase calls this with null, not with the Purchase.
		 */
		fun onPurchaseSuccess(purchase: Purchase?)
		fun onPurchaseFailure(error: Error)
	}
	
	// Set up the listener
	var onPurchaseListener: OnPurchaseListener? = null //toestaan dat het extern aan te passen is
	
	/**
	 * Maps a response code to a readable name and to whether a retry makes sense. Only
	 * startBillingConnection uses the Boolean, and elsewhere the name just goes into logs. For
	 * example, SERVICE_UNAVAILABLE gives ("SERVICE_UNAVAILABLE", true), which leads to
	 * retryBillingConnection, and BILLING_UNAVAILABLE gives false, which leads to the toast. OK is
	 * marked true but never reaches the retry, because the OK branch is checked first. Codes not
	 * listed give ("Unknown", false).
	 */
	private fun geefResponseCodeGegevens(billingResult: BillingResult): Pair<String, Boolean> {
		// Mogelijk om dit als een extension functions van BillingClient toe te voegen:
		// BillingClient.BillingResponseCode.toResponseData()
		when (billingResult.responseCode) {
			BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
				return Pair("FEATURE_NOT_SUPPORTED", false)
			}
			
			BillingClient.BillingResponseCode.USER_CANCELED -> {
				return Pair("USER_CANCELED", false)
			}
			
			BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
				return Pair("SERVICE_UNAVAILABLE", true)
			}
			
			BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
				return Pair("BILLING_UNAVAILABLE", false)
			}
			
			BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
				return Pair("ITEM_UNAVAILABLE", false)
			}
			
			BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
				return Pair("DEVELOPER_ERROR", false)
			}
			
			BillingClient.BillingResponseCode.ERROR -> {
				return Pair("ERROR", true)
			}
			
			BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
				return Pair("ITEM_ALREADY_OWNED", false)
			}
			
			BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
				return Pair("ITEM_NOT_OWNED", true)
			}
			
			BillingClient.BillingResponseCode.NETWORK_ERROR -> {
				return Pair("NETWORK_ERROR", true)
			}
			
			BillingClient.BillingResponseCode.OK -> {
				return Pair("OK", true)
			}
			
			BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
				return Pair("SERVICE_DISCONNECTED", true)
			}
			
			BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
				return Pair("SERVICE_TIMEOUT", true)
			}
			
			else -> {
				return Pair("Unknown", false)
			}
		}
	}
}
