/*
 * Renders one row of a lazy list of tag selectors. The element at the given index is cast to
 * TagSelector, and its selected state and tag go to FilterTagSelector. A remembered
 * TagSelectorStateSetter, built from the same filter, index and selector, is passed as the
 * selection callback, so a user choice flows out as a new Filter through onChange.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.TagSelector
import ui.filter.FilterTagSelector

/**
 * Clase que se encarga de renderizar cada elemento de la lista de etiquetas en el filtro.
 *
 * @param list Lista de elementos a mostrar en la lista.
 * @param filter Filtro a actualizar en caso de que se seleccione una etiqueta.
 * @param onChange Callback para actualizar el filtro.
 */
class TagSelectorItem(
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
        // Every rendered index must hold a TagSelector; any other element fails this cast with
        // ClassCastException.
        val tagSelector = list[index] as TagSelector
        val selectedState = tagSelector.selectedState
        val tag = tagSelector.tag
        FilterTagSelector(
            state = selectedState,
            tag = tag,
            // Se recuerda la acción mientras no cambien los valores que captura
            onClick = remember(filter, index, tagSelector, onChange) {
                // The setter is rebuilt only when filter, index, tagSelector or onChange changes,
                // so across ordinary recompositions the callback keeps the same identity.
                TagSelectorStateSetter(filter, onChange, index, tagSelector)
            }
        )
    }
}
