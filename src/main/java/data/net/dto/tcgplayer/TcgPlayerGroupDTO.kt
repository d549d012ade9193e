/*
 * Holds one group's id decoded from JSON; a missing groupId decodes as 0.
 */
package data.net.dto.tcgplayer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TcgPlayerGroupDTO(
    @SerialName("groupId")
    val groupId: Long = 0,
)
