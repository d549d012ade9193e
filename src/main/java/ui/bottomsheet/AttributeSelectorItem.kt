/*
 * Renders one row of a lazy list of attribute options. The element at the index is cast to
 * AttributeSelector, and its isSelected and attribute are shown through FilterAttributeSelector. A
 * remembered AttributeToggleAction serves as the click handler; it flips that entry in
 * filter.attributesSelector and sends the new filter to onChange.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.AttributeSelector
import ui.filter.FilterAttributeSelector

/**
 * Clase que se encarga de renderizar cada elemento de la lista de atributos en el filtro.
 *
 * @param list Lista de elementos a mostrar en la lista.
 * @param filter Filtro a actualizar en caso de que se seleccione un atributo.
 * @param onChange Callback para actualizar el filtro.
 */
class AttributeSelectorItem(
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
        // The list must hold AttributeSelector values at every rendered index, otherwise this cast
        // throws ClassCastException.
        val attributeSelector = list[index] as AttributeSelector
        val isSelected = attributeSelector.isSelected
        val attribute = attributeSelector.attribute
        FilterAttributeSelector(
            selected = isSelected,
            attribute = attribute,
            // Se recuerda la acción mientras no cambien los valores que captura
            onClick = remember(filter, index, attributeSelector, onChange) {
                // Keys match every captured value, so the remembered action never toggles against
                // an outdated filter or index, yet stays stable between unrelated recompositions.
                AttributeToggleAction(filter, onChange, index, attributeSelector)
            }
        )
    }
}
