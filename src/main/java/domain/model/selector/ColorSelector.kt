/*
 * Serializable color filter entry pairing a color name with whether it is selected.
 */
package domain.model.selector

import kotlinx.serialization.Serializable

@Serializable
data class ColorSelector(
    val color: String,
    val isSelected: Boolean = false,
) {
    companion object {
        fun allColors(): List<ColorSelector> {
            val colors = listOf("Red", "Green", "Blue", "Purple", "Black", "Yellow", "Multicolor")
            // Returns seven entries, all unselected, in list order.
            return colors.map { ColorSelector(it, false) }
        }
    }
}
