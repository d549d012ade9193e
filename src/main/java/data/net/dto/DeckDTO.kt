/*
 * Serializable deck record whose defaults fill absent fields; only name is nullable.
 */
package data.net.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeckDTO(
    val leaderId: String = "",
    val addDate: String = "",
    val name: String? = "",
    val position: Int = 0,
    val cardSelector: String = "",
)
