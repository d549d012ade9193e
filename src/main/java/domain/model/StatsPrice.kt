/*
 * Holds estimated price figures as Strings, with flags for subscription, loading state and price
 * direction.
 */
package domain.model

/**
 * isIncreasing is nullable, so a Boolean trend can be left unset.
 */
data class StatsPrice(
    val userIsSubscribe: Boolean,
    val priceLoading: Boolean,
    val estimatedPrice: String,
    val estimatedPriceWeek: String,
    val estimatedPriceMonth: String,
    val estimatedPriceAverage: String,
    val estimatedPriceMin: String,
    val isIncreasing: Boolean?
)
