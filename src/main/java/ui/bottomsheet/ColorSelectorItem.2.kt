/*
 * Renders one row of a lazy list of colour options. The item at the index is cast to
 * ColorSelector, and its isSelected flag and color go to filterColorSelector. The click handler is
 * a remembered ColorToggleAction, which flips that entry's flag inside filter.colorsSelector and
 * hands the updated filter to onChange.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.ColorSelector
import ui.filter.filterColorSelector

/**
 * Clase que se encarga de renderizar cada elemento de la lista de colores en el filtro.
 *
 * @param list Lista de elementos a mostrar en la lista.
 * @param filter Filtro a actualizar en caso de que se seleccione un color.
 * @param onChange Callback para actualizar el filtro.
 */
class ColorSelectorItem(
    private val list: List<*>,
    private val filter: Filter,
    private val onChange: (Filter) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * Composable que renderiza la interfaz de cada elemento de la lista en el filtro.
     *
     * @param scope Ámbito del elemento de la lista.
     * @param index Índice del elemento en la lista.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // A non-ColorSelector element at a rendered index fails this cast with ClassCastException,
        // so the list must contain colour selectors only.
        val colorSelector = list[index] as ColorSelector
        val isSelected = colorSelector.isSelected
        val color = colorSelector.color
        filterColorSelector(
            selected = isSelected,
            color = color,
            // Se recuerda la acción mientras no cambien los valores que captura
            onClick = remember(filter, index, colorSelector, onChange) {
                // Keyed on all four captured values, so a changed filter or index yields a fresh
                // action that toggles against current data; otherwise the same instance is reused.
                ColorToggleAction(filter, onChange, index, colorSelector)
            }
        )
    }
}
