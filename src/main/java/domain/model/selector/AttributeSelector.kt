/*
 * Holds an attribute image path with a serializable selection flag.
 */
package domain.model.selector

import kotlinx.serialization.Serializable

@Serializable
data class AttributeSelector(
    val attribute: String,
    val isSelected: Boolean = false,
){
    companion object {
        fun allAttributes(): List<AttributeSelector> {
            val allAttributes = listOf(
                "Strike",
                "Slash",
                "Ranged",
                "Special",
                "Wisdom"
            )
            // Each name becomes an unselected path, e.g. "Slash" gives "attribute/Slash.png"; the
            // list keeps the five names in order.
            return allAttributes.map { AttributeSelector("attribute/$it.png") }
        }
    }
}
