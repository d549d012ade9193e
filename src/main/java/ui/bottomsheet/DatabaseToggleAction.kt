/*
 * Toggles one database option inside a Filter. The filter's databasesSelector list is copied, the
 * slot at index receives a copy of selector with isSelected negated, and onChange gets a filter
 * copy holding the new list.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.enumclass.DatabaseEnumSelector

/**
 * Clase que se encarga de cambiar el valor de selección de una opción de base de datos en un filtro.
 *
 * @param filter Filtro a actualizar.
 * @param onChange Callback para actualizar el filtro.
 * @param index Índice de la opción a cambiar.
 * @param selector Opción de base de datos a cambiar.
 */
class DatabaseToggleAction(
    private val filter: Filter,
    private val onChange: (Filter) -> Unit,
    private val index: Int,
    private val selector: DatabaseEnumSelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de una opción de base de datos.
     */
    override operator fun invoke() {
        // Editing a copy leaves the original filter's list unchanged; index must be within that
        // list or the assignment below throws.
        var newDatabasesSelector = filter.databasesSelector.toMutableList()
        // The value comes from the captured selector rather than the list slot: selector false
        // makes slot true.
        newDatabasesSelector[index] =
            selector.copy(isSelected = !selector.isSelected)
        onChange(
            filter.copy(
                databasesSelector = newDatabasesSelector
            )
        )
    }
}
