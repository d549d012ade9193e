/*
 * Renders one row of a lazy list of type options. The element at the index is treated as a
 * TypeSelector, whose isSelected and type feed FilterTypeSelector. The click handler is a
 * remembered TypeToggleAction that negates that entry's flag in filter.typesSelector and passes
 * the resulting filter to onChange.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.TypeSelector
import ui.filter.FilterTypeSelector

/**
 * Clase que se encarga de renderizar cada elemento de la lista de tipos en el filtro.
 *
 * @param list Lista de elementos a mostrar en la lista.
 * @param filter Filtro a actualizar en caso de que se seleccione un tipo.
 * @param onChange Callback para actualizar el filtro.
 */
class TypeSelectorItem(
    private val list: List<*>,
    private val filter: Filter,
    private val onChange: (Filter) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Composable que renderiza la interfaz de cada elemento de la lista en el filtro.
     *
     * @param scope Ámbito del elemento de la lista.
     * @param index Índice del elemento en la lista.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Only TypeSelector elements may appear at rendered indices; anything else throws
        // ClassCastException on this cast.
        val typeSelector = list[index] as TypeSelector
        val isSelected = typeSelector.isSelected
        val type = typeSelector.type
        FilterTypeSelector(
            selected = isSelected,
            type = type,
            // Se recuerda la acción mientras no cambien los valores que captura
            onClick = remember(filter, index, typeSelector, onChange) {
                // Recreated only when one of the four keys changes, so a click always toggles
                // against the filter and selector captured at the latest change.
                TypeToggleAction(filter, onChange, index, typeSelector)
            }
        )
    }
}
