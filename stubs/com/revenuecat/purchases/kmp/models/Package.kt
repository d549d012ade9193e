/* Part of the billing stand-in (see Purchases.kt): a subscription on offer and its price. */
package com.revenuecat.purchases.kmp.models

data class Package(val identifier: String, val period: String, val price: String)
