/*
 * Serializable pairing of an edition with a selection flag, default unselected.
 */
package domain.model.selector

import domain.model.enumclass.EditionEnum
import kotlinx.serialization.Serializable

@Serializable
data class EditionSelector(
    val edition: EditionEnum,
    val isSelected: Boolean = false
)
