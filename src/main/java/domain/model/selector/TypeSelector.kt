package domain.model.selector

import kotlinx.serialization.Serializable

/** One card type in a filter, with its selection flag. */
@Serializable
data class TypeSelector(val type: String, val isSelected: Boolean = false) {
    companion object {
        /** The energy types that Pokémon cards are filtered by. */
        fun allTypes(): List<TypeSelector> = listOf(
            "GRASS", "FIRE", "WATER", "LIGHTNING", "PSYCHIC", "FIGHTING",
            "DARKNESS", "METAL", "DRAGON", "FAIRY", "COLORLESS"
        ).map { TypeSelector(it) }
    }
}
