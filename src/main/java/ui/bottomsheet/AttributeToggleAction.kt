/*
 * Switches one attribute option on or off: filter.attributesSelector is copied, the element at
 * index becomes selector with isSelected inverted, and a filter copy carrying the list goes to
 * onChange.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.selector.AttributeSelector

/**
 * Clase que se encarga de cambiar el valor de selección de un atributo en un filtro.
 *
 * @param filter Filtro a actualizar.
 * @param onChange Callback para actualizar el filtro.
 * @param index Índice del atributo a cambiar.
 * @param selector Atributo a cambiar.
 */
class AttributeToggleAction(
    private val filter: Filter,
    private val onChange: (Filter) -> Unit,
    private val index: Int,
    private val selector: AttributeSelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de un atributo en un filtro.
     */
    override operator fun invoke() {
        // Copying first means the filter held by other callers is never modified; an out-of-range
        // index throws.
        var newAttributesSelector = filter.attributesSelector.toMutableList()
        // The flip uses the captured selector: false here gives true in the slot.
        newAttributesSelector[index] =
            selector.copy(isSelected = !selector.isSelected)
        // All other filter fields carry over unchanged in the copy.
        onChange(
            filter.copy(
                attributesSelector = newAttributesSelector
            )
        )
    }
}
