/*
 * Serializable check and total counts for one rarity, both starting at zero.
 */
package domain.model

import kotlinx.serialization.Serializable

@Serializable
data class RarityCounter(
    val rarity: String,
    val nbCheck: Int = 0,
    val total: Int = 0,
)
