/*
 * One owned copy of a card, found by cardId: Long values for add, buy, sell and open dates, prices
 * each paired with a currency string, and condition fields.
 */
package app.cards.model

data class CollectionEntity(
    val cardId: String,
    val addDate: Long,
    val buyPrice: Double?,
    val buyPriceCurrency: String,
    val buyDate: Long?,
    val state: String,
    val language: String,
    val edition: String,
    val grading: String?,
    val gradingRate: String?,
    val sellPrice: Double?,
    val sellPriceCurrency: String?,
    val sellDate: Long?,
    val openDate: Long?,
    val comment: String?,
    val overridePrice: Double?,
    val overridePriceCurrency: String?,
) {
    companion object
}
