/*
 * Records a subscription's product id, platform and an expiration date that may be null.
 */
package domain.model

import platform.Platform

data class SubscribeData(
    val productId: String,
    val platform: Platform,
    val expirationDate: String?,
)
