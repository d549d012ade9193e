/*
 * Renders one color entry with FilterColorSelector, showing its color and whether it is selected.
 * A click flips that selection through a ColorSelectorToggle.
 * Renders one row of a lazy list of colour options. The item at the index is cast to
 * ColorSelector, and its isSelected flag and color go to FilterColorSelector. The click handler is
 * a remembered ColorToggleAction, which flips that entry's flag inside filter.colorsSelector and
 * hands the updated filter to onChange.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.FilterSearch
import domain.model.selector.ColorSelector
import ui.filter.FilterColorSelector

/**
 * Clase que se encarga de renderizar cada elemento de la lista de colores en el filtro.
 * One colour row, for a search filter ([search], [onChange]) or for a collection filter
 * ([filter], [onFilterChange]).
 *
 * @param list Lista de elementos a mostrar en la lista.
 * @param filter Filtro a actualizar en caso de que se seleccione un color.
 * @param onChange Callback para actualizar el filtro.
 */
class ColorSelectorItem(
    private val items: List<ColorSelector>,
    private val search: FilterSearch?,
    private val onChange: ((FilterSearch) -> Unit)?,
    private val filter: Filter? = null,
    private val onFilterChange: ((Filter) -> Unit)? = null,
) : @Composable (LazyItemScope, Int) -> Unit {

    constructor(
        list: List<*>,
        filter: Filter,
        onChange: (Filter) -> Unit
    ) : this(list.map { it as ColorSelector }, null, null, filter, onChange)

    /**
     * Composable que renderiza la interfaz de cada elemento de la lista en el filtro.
     *
     * @param scope Ámbito del elemento de la lista.
     * @param index Índice del elemento en la lista.
     */
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        drawColorSelectorItem(
            scope = scope,
            index = index
        )
    }

    @Composable
    private fun drawColorSelectorItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index picks both the displayed selector and the slot ColorSelectorToggle replaces in
        // search.colorsSelector.
        // A non-ColorSelector element at a rendered index fails the cast with ClassCastException,
        // so the list must contain colour selectors only.
        val selector = items[index]
        val isSelected = selector.isSelected
        val color = selector.color

        // Remembered per key set so the handler holds the current search; an older search would
        // drop changes made since.
        val onClick = if (filter != null && onFilterChange != null) {
            // Se recuerda la acción mientras no cambien los valores que captura
            remember(filter, index, selector, onFilterChange) {
                // Keyed on all four captured values, so a changed filter or index yields a fresh
                // action that toggles against current data; otherwise the same instance is reused.
                ColorToggleAction(filter, onFilterChange, index, selector)
            }
        } else remember(search, onChange, selector, index) {
            ColorSelectorToggle(
                search = search!!,
                onChange = onChange!!,
                index = index,
                selector = selector
            )
        }

        FilterColorSelector(
            selected = isSelected,
            color = color,
            onClick = onClick
        )
    }

}
