/*
 * Immutable deck record whose data class provides structural equality and copy.
 */
package app.cards.model

data class DeckEntity(
    val leaderId: String,
    val addDate: Long,
    val name: String?,
    val position: Int,
    val cardSelector: String
) {
    companion object
}
