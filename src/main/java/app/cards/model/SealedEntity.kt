/*
 * Immutable record for a sealed product linked to a category by categoryId; pictureVersion,
 * pictureCredit, pictureRatio and both explanations may be null.
 */
package app.cards.model

data class SealedEntity(
    val id: String,
    val name: String,
    val picture: String,
    val pictureVersion: Int?,
    val pictureCredit: String?,
    val grid: Int,
    val pictureRatio: String?,
    val explanation: String?,
    val forceNoTrad: Int,
    val frenchExplanation: String?,
    val frenchPicture: Int,
    val morePictures: String,
    val categoryId: String
) {
    companion object
}
