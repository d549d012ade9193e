/*
 * Holds one card record decoded by kotlinx.serialization, each property bound to a JSON key of the
 * same name.
 */
package app.card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string or zero; nullable
 * properties also accept an explicit null.
 */
@Serializable
data class CardPKGenerator(
    @SerialName("name") val name: String = "",
    @SerialName("frenchName") val frenchName: String? = "",
    @SerialName("japaneseName") val japaneseName: String? = "",
    @SerialName("type") val type: String = "",
    @SerialName("rarity") val rarity: String = "",
    @SerialName("pokemonNumber") val pokemonNumber: Int? = 0,
    @SerialName("picture") val picture: String = "",
    @SerialName("illustrator") val illustrator: String? = "",
    @SerialName("wikiLink") val wikiLink: String = "",
    @SerialName("explanation") val explanation: String? = "",
    @SerialName("number") val number: Int = 0,
    @SerialName("overrideNumber") val overrideNumber: String? = "",
)
