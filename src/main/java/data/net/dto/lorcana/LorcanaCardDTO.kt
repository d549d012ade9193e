/*
 * Describes one card record that kotlinx.serialization decodes from JSON with capitalized,
 * underscore-separated keys into camelCase properties.
 */
package data.net.dto.lorcana

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any property without a default is missing; strength, willpower, lore,
 * abilities, body text and classifications become null when absent or null, so cards without these
 * values still decode.
 */
@Serializable
data class LorcanaCardDTO(
    @SerialName("Name") val name: String,
    @SerialName("Card_Num") val cardNum: Int,
    @SerialName("Unique_ID") val uniqueId: String,
    @SerialName("Artist") val artist: String,
    @SerialName("Type") val type: String,
    @SerialName("Rarity") val rarity: String,
    @SerialName("Color") val color: String,
    @SerialName("Cost") val cost: Int,
    @SerialName("Strength") val strength: Int? = null,
    @SerialName("Willpower") val willpower: Int? = null,
    @SerialName("Lore") val lore: Int? = null,
    @SerialName("Abilities") val abilities: String? = null,
    @SerialName("Body_Text") val bodyText: String? = null,
    @SerialName("Classifications") val classifications: String? = null,
    @SerialName("Set_Num") val setNum: Int,
)
