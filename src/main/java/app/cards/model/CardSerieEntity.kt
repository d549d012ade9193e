/*
 * Pairs a card id with a series id and its number.
 */
package app.cards.model

data class CardSerieEntity(
    val serieId: String,
    val cardId: String,
    val number: Int,
) {
    companion object
}
