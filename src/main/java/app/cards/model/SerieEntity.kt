/*
 * Immutable record for a serie tied to categoryId and database; dates are Long values, and date,
 * frenchDate, lastUpdateDate, numberCards, shortName and image may be null.
 */
package app.cards.model

data class SerieEntity(
    val id: String,
    val name: String,
    val shortName: String?,
    val shortNameNumber: String?,
    val frenchName: String,
    val language: String,
    val number: Int,
    val numberCards: Int?,
    val date: Long?,
    val frenchDate:Long?,
    val set: String,
    val frenchSet: String?,
    val frenchPicture: Int,
    val nbCardsToCollect: Int,
    val nbCardsCheck: Int,
    val image: String?,
    val lastUpdateDate: Long?,
    val filter: String,
    val categoryId: String,
    val database: String
) {
    companion object
}
