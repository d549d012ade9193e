/*
 * Immutable price record for one card, grouping identifiers, links and numeric prices by source
 * prefix; every field except cardId is nullable, so missing data stays null.
 */
package app.cards.model

data class PriceEntity(
    val cardId: String,
    val cardTraderBlueprintId: String?,
    val cmProductId: String?,
    val cmUrl: String?,
    val cmTrend: Double?,
    val cmAvg: Double?,
    val cmAvg1: Double?,
    val cmAvg7: Double?,
    val cmAvg30: Double?,
    val cmLow: Double?,
    val tcgProductId: String?,
    val tcgUrl: String?,
    val tcgMarket: Double?,
    val tcgMid: Double?,
    val tcgLow: Double?,
    val tcgHigh: Double?,
    val yuyuteiId: String?,
    val yuyuteiPrice: Double?,
    val yuyuteiAvailability: String?
) {
    companion object
}
