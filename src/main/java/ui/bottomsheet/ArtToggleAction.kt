/*
 * Toggles one art entry. Unlike the other toggles, the list it edits comes from the artsList
 * constructor argument rather than from filter; the edited copy then replaces the filter's
 * artsSelector wholesale before onChange is called.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.selector.ArtSelector

/**
 * Clase que se encarga de cambiar el valor de selección de un tipo de arte en un filtro.
 *
 * @param artsList Lista de tipos de arte disponibles.
 * @param onChange Callback para actualizar el filtro.
 * @param filter Filtro a actualizar.
 * @param index Índice del tipo de arte a cambiar.
 * @param selector Tipo de arte a cambiar.
 */
class ArtToggleAction(
    private val artsList: List<ArtSelector>,
    private val onChange: (Filter) -> Unit,
    private val filter: Filter,
    private val index: Int,
    private val selector: ArtSelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de un tipo de arte en un filtro.
     */
    override operator fun invoke() {
        // The new art list starts from artsList, so whatever filter.artsSelector held is
        // overwritten by this list.
        var newArtsList = artsList.toMutableList()
        // Example: artsList [A(false), B(false)] with index 1 gives [A(false), B(true)].
        newArtsList[index] = selector.copy(isSelected = !selector.isSelected)
        // The filter copy keeps every other field and only swaps in the edited art list.
        onChange(
            filter.copy(
                artsSelector = newArtsList
            )
        )
    }
}
