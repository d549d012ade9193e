/*
 * Pairs a rarity counter with a serializable selection flag, unselected by default.
 */
package domain.model.selector

import domain.model.RarityCounter
import kotlinx.serialization.Serializable

@Serializable
data class RaritySelector(val rarityCounter: RarityCounter, val isSelected: Boolean = false)
