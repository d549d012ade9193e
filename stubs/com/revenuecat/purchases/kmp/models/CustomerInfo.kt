/* Part of the billing stand-in (see Purchases.kt): the customer and what they may use. */
package com.revenuecat.purchases.kmp.models

data class CustomerInfo(val originalAppUserId: String, val entitlements: EntitlementInfos)

data class EntitlementInfos(val active: Map<String, EntitlementInfo>)

data class EntitlementInfo(val identifier: String, val productIdentifier: String, val store: Store, val expirationDateMillis: Long?)

enum class Store { APP_STORE, PLAY_STORE, STRIPE, PROMOTIONAL, UNKNOWN_STORE }

data class PurchasesError(val code: Int, val message: String)
