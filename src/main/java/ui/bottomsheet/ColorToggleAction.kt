/*
 * Toggles one colour option in a Filter by copying colorsSelector, replacing the entry at index
 * with the negated selector, and passing a filter copy with that list to onChange.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.selector.ColorSelector

/**
 * Clase que se encarga de cambiar el valor de selección de un color en un filtro.
 *
 * @param filter Filtro a actualizar.
 * @param onChange Callback para actualizar el filtro.
 * @param index Índice del color a cambiar.
 * @param selector Color a cambiar.
 */
class ColorToggleAction(
    private val filter: Filter,
    private val onChange: (Filter) -> Unit,
    private val index: Int,
    private val selector: ColorSelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de un color en un filtro.
     */
    override operator fun invoke() {
        // A fresh mutable copy keeps the source filter unchanged; an index outside colorsSelector
        // throws on assignment.
        var newColorsSelector = filter.colorsSelector.toMutableList()
        // With selector.isSelected true, the slot becomes false, whatever the slot held before.
        newColorsSelector[index] = selector.copy(isSelected = !selector.isSelected)
        // The caller receives the whole new filter; no state here changes.
        onChange(
            filter.copy(
                colorsSelector = newColorsSelector
            )
        )
    }
}
