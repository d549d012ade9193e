/*
 * Immutable record of one card: its id, names, pictures and text, French versions of the text
 * fields alongside, and optional game values, most of them nullable Ints or Strings. Being a data
 * class, two instances are equal only when every field matches.
 */
package app.cards.model

data class CardEntity(
    val id: String,
    val name: String,
    val type: String,
    val rarity: String,
    val picture: String,
    val pictureVersion: Int?,
    val pictureCredit: String?,
    val illustrator: String?,
    val explanation: String?,
    val overrideNumber: String?,
    val forceNoTrad: Int,
    val frenchName: String?,
    val frenchPicture: Int,
    val frenchExplanation: String?,
    val color: String,
    val cost: Int?,
    val power: Int?,
    val feature: String,
    val effect: String?,
    val frenchFeature: String?,
    val frenchEffect: String?,
    val strength: Int?,
    val lore: Int?,
    val abilities: String?,
    val attribute: String?,
    val life: Int?,
    val counter: Int?,
    val trigger: String?,
    val frenchTrigger: String?,
    val art: String?,
    val blockNumber: Int?,
    val japaneseName: String?,
    val pokemonNumber: Int?,
    val wikiLink: String?,
    val tags: String,
    val sealedListId: String,
    val categoryId: String,
) {
    /**
     * Empty companion object, so extension functions can be declared on CardEntity itself.
     */
    companion object
}
