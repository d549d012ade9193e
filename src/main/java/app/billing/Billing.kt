package app.billing

import com.revenuecat.purchases.kmp.Purchases
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** True when the RevenueCat customer has an active entitlement; false before RevenueCat is set up or on error. */
suspend fun isPremium(): Boolean = Purchases.isConfigured && suspendCoroutine { cont ->
    Purchases.sharedInstance.getCustomerInfo(
        onError = { cont.resume(false) },
        onSuccess = { cont.resume(it.entitlements.active.isNotEmpty()) }
    )
}
