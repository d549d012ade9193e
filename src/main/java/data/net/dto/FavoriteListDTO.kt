/*
 * Serializable favorite-list record; each field's default makes its key optional when decoding.
 */
package data.net.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteListDTO(
    val id: String = "",
    val addDate: String = "",
    val name: String = "",
    val position: Int = 0,
    val cardSelector: String = "",
)
