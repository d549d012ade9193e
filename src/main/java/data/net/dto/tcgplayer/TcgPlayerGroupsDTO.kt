/*
 * Wraps the JSON results array of groups; an absent array decodes as an empty list.
 */
package data.net.dto.tcgplayer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TcgPlayerGroupsDTO(
    @SerialName("results")
    val results: List<TcgPlayerGroupDTO> = emptyList(),
)
