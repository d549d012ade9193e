package data.net.dto.cardtrader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Per-game language properties.
@Serializable
data class PropertiesHashDTO(
    @SerialName("lorcana_language") val lorcanaLanguage: String? = null,
    @SerialName("onepiece_language") val onepieceLanguage: String? = null,
    @SerialName("pokemon_language") val pokemonLanguage: String? = null,
)
