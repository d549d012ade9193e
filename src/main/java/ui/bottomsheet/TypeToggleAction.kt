/*
 * Flips the selection of one type entry: filter.typesSelector is copied, the entry at index is
 * replaced with a negated copy of selector, and onChange receives the updated filter.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.selector.TypeSelector

/**
 * Clase que se encarga de cambiar el valor de selección de un tipo en un filtro.
 *
 * @param filter Filtro a actualizar.
 * @param onChange Callback para actualizar el filtro.
 * @param index Índice del tipo a cambiar.
 * @param selector Tipo a cambiar.
 */
class TypeToggleAction(
    private val filter: Filter,
    private val onChange: (Filter) -> Unit,
    private val index: Int,
    private val selector: TypeSelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de un tipo en un filtro.
     */
    override operator fun invoke() {
        // Working on a copy keeps the original filter's list intact; index must lie within it.
        var newTypesSelector = filter.typesSelector.toMutableList()
        // Negation reads the captured selector, so [A(false), B(true)] with index 0 becomes
        // [A(true), B(true)].
        newTypesSelector[index] = selector.copy(isSelected = !selector.isSelected)
        // Only typesSelector differs in the filter passed on.
        onChange(
            filter.copy(
                typesSelector = newTypesSelector
            )
        )
    }
}
