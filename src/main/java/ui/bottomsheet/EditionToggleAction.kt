/*
 * Toggles one edition option: filter.editionsSelector is copied, the entry at index becomes
 * selector with isSelected negated, and onChange receives a filter copy holding that list.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.selector.EditionSelector

/**
 * Clase que se encarga de cambiar el valor de selección de una edición en un filtro.
 *
 * @param filter Filtro a actualizar.
 * @param onChange Callback para actualizar el filtro.
 * @param index Índice de la edición a cambiar.
 * @param selector Edición a cambiar.
 */
class EditionToggleAction(
    private val filter: Filter,
    private val onChange: (Filter) -> Unit,
    private val index: Int,
    private val selector: EditionSelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de una edición en un filtro.
     */
    override operator fun invoke() {
        // A private copy leaves the incoming filter untouched; index must be valid for
        // editionsSelector or the assignment throws.
        var newEditionsSelector = filter.editionsSelector.toMutableList()
        // Derived from the captured selector: if it was selected, the slot ends up unselected.
        newEditionsSelector[index] =
            selector.copy(isSelected = !selector.isSelected)
        // The caller gets a complete new Filter; nothing is stored here.
        onChange(
            filter.copy(
                editionsSelector = newEditionsSelector
            )
        )
    }
}
