/*
 * Immutable favorite list record; unlike a deck, its name cannot be null.
 */
package app.cards.model

data class FavoriteListEntity(
    val id: String,
    val addDate: Long,
    val name: String,
    val position: Int,
    val cardSelector: String
) {
    companion object
}
