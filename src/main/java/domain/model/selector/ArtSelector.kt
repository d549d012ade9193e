/*
 * Pairs an art value with a serializable selection flag.
 */
package domain.model.selector

import domain.model.enumclass.ArtEnum
import kotlinx.serialization.Serializable

@Serializable
data class ArtSelector(
    val art: ArtEnum,
    val isSelected: Boolean = false,
) {
    companion object {
        /**
         * One unselected entry per value, in the order ArtEnum.all() returns them.
         */
        fun allArts(): List<ArtSelector> = ArtEnum.all().map { ArtSelector(it) }
    }
}
