/*
 * Immutable filter settings for one serie, with isHide stored as an Int.
 */
package app.cards.model

data class FilterSerieEntity(
    val serieId: String,
    val isHide: Int,
    val artsSelector: String,
    val raritiesSelector: String,
    val tagsSelector: String
) {

    companion object
}
