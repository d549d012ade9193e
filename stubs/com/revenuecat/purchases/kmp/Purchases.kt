/*
 * Billing stand-in for the RevenueCat KMP SDK, which this machine can't have. It answers unpaid:
 * the customer has no active entitlement. Only code among the tests may give one (activeEntitlements).
 */
package com.revenuecat.purchases.kmp

import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.EntitlementInfos
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PurchasesError

class Purchases private constructor(val appUserID: String) {
    /** The active entitlements by id; empty, as nothing is bought here. */
    var activeEntitlements: Map<String, EntitlementInfo> = emptyMap()

    fun getCustomerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        onSuccess(CustomerInfo(appUserID, EntitlementInfos(activeEntitlements)))
    }

    /** The subscriptions on offer with their prices, as the store would list them. */
    val packages: List<Package> = listOf(
        Package("premium_monthly", "1 month", "2.99 EUR"),
        Package("premium_yearly", "1 year", "19.99 EUR"),
    )

    /** A purchase never goes through here: the stand-in answers unpaid. */
    fun purchase(packageToPurchase: Package, onError: (PurchasesError, Boolean) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        onError(PurchasesError(2, "Purchases are not available on this device"), false)
    }

    companion object {
        var logLevel: LogLevel = LogLevel.INFO

        private var instance: Purchases? = null

        val isConfigured: Boolean get() = instance != null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases is not configured")

        internal fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration.appUserId ?: "anonymous").also { instance = it }
    }
}

fun Purchases.Companion.configure(apiKey: String, builder: PurchasesConfiguration.Builder.() -> Unit = {}): Purchases =
    configure(PurchasesConfiguration.Builder(apiKey).apply(builder).build())

class PurchasesConfiguration private constructor(val apiKey: String, val appUserId: String?) {
    class Builder(private val apiKey: String) {
        var appUserId: String? = null

        fun build() = PurchasesConfiguration(apiKey, appUserId)
    }
}

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }
