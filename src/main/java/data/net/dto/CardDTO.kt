/*
 * Holds one card record as a serializable data object whose flat fields cover names, pictures,
 * numeric stats, translated text and tag lists.
 */
package data.net.dto

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decoding succeeds when a key is absent
 * and fills in an empty string, zero, false or an empty list. A zero or empty value therefore
 * cannot be told apart from a missing field.
 */
@Serializable
data class CardDTO(
    val name: String = "",
    val type: String = "",
    val rarity: String = "",
    val picture: String = "",
    val pictureVersion: Int = 0,
    val pictureCredit: String = "",
    val illustrator: String = "",
    val explanation: String = "",
    val number: Int = 0,
    val overrideNumber: String = "",
    val forceNoTrad: Boolean = false,
    val frenchName: String = "",
    val frenchPicture: Boolean = false,
    val frenchExplanation: String = "",
    val color: String = "",
    val cost: Int = 0,
    val power: Int = 0,
    val feature: String = "",
    val effect: String = "",
    val frenchFeature: String = "",
    val frenchEffect: String = "",
    val blockNumber: Int = 0,
    val strength: Int = 0,
    val lore: Int = 0,
    val abilities: String = "",
    val attribute: String = "",
    val life: Int = 0,
    val counter: Int = 0,
    val trigger: String = "",
    val art: String = "",
    val frenchTrigger: String = "",
    val japaneseName: String = "",
    val pokemonNumber: Int = 0,
    val wikiLink: String = "",
    val tags: List<String> = emptyList(),
    val sealed: List<String> = emptyList()
)
