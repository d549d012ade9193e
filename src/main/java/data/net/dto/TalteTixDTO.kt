package data.net.dto

import kotlinx.serialization.Serializable

//A collection of deck name, share and deck
@Serializable
data class TalteTixDTO(
    val name : String = "",
    val share : Double = 0.0,
    val deck : String = ""
) {
    /**
     * Overridden so logs show the three fields joined by slashes.
     */
    override fun toString(): String {
        return "name=$name / share=$share / deck=$deck"
    }
}
