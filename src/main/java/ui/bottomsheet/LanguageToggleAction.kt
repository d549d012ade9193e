/*
 * Inverts the selection of one language option. The filter's languagesSelector is copied, the slot
 * at index is set to selector with isSelected flipped, and a filter copy with the new list is
 * passed to onChange.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.selector.LanguageSelector

/**
 * Clase que se encarga de cambiar el valor de selección de una opción de idioma en un filtro.
 *
 * @param filter Filtro a actualizar.
 * @param onChange Callback para actualizar el filtro.
 * @param index Índice de la opción a cambiar en el filtro.
 * @param selector Opción de idioma a cambiar.
 */
class LanguageToggleAction(
    private val filter: Filter,
    private val onChange: (Filter) -> Unit,
    private val index: Int,
    private val selector: LanguageSelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de una opción de idioma en un filtro.
     */
    override operator fun invoke() {
        // The copy keeps the original filter's list unchanged; index must be in range or
        // assignment throws IndexOutOfBoundsException.
        var newLanguagesSelector = filter.languagesSelector.toMutableList()
        // The new flag comes from the captured selector: languages [ES(true), EN(false)] with
        // index 1 become [ES(true), EN(true)].
        newLanguagesSelector[index] =
            selector.copy(isSelected = !selector.isSelected)
        // Only languagesSelector differs in the filter handed on.
        onChange(
            filter.copy(
                languagesSelector = newLanguagesSelector
            )
        )
    }
}
