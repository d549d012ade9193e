/*
 * Holds a rarity as a plain string with a selection flag, and builds the fixed rarity list.
 */
package domain.model.selector

import kotlinx.serialization.Serializable

@Serializable
data class RaritySelectorLight(val rarity: String, val isSelected: Boolean = false) {
    companion object {
        fun allRarities(): List<RaritySelectorLight> {
            // The list order here is the order callers get, with "NONE" first and every entry
            // unselected.
            return listOf("NONE", "P", "C", "UC", "R", "L", "SR", "SP", "SEC", "TR").map {
                RaritySelectorLight(it, isSelected = false)
            }
        }
    }
}
