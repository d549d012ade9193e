/*
 * Toggles one rarity entry. The edited list is a copy of the raritiesList argument, not of the
 * filter's own list; after the entry at index is negated, that list replaces raritiesSelector in a
 * filter copy given to onChange.
 */
package ui.bottomsheet

import domain.model.Filter
import domain.model.selector.RaritySelector

/**
 * Clase que se encarga de cambiar el valor de selección de un raro en un filtro.
 *
 * @param raritiesList Lista de raros disponibles.
 * @param onChange Callback para actualizar el filtro.
 * @param filter Filtro a actualizar.
 * @param index Índice del raro a cambiar.
 * @param selector Raro a cambiar.
 */
class RarityToggleAction(
    private val raritiesList: List<RaritySelector>,
    private val onChange: (Filter) -> Unit,
    private val filter: Filter,
    private val index: Int,
    private val selector: RaritySelector
) : () -> Unit {

    /**
     * Función que se encarga de cambiar el valor de selección de un raro en un filtro.
     */
    override operator fun invoke() {
        // Starting from raritiesList means this list, not filter.raritiesSelector, defines every
        // other entry in the result.
        var newRaritiesList = raritiesList.toMutableList()
        // For raritiesList [R1(true)] and index 0, the result is [R1(false)]; index 1 would throw.
        newRaritiesList[index] = selector.copy(isSelected = !selector.isSelected)
        // Only raritiesSelector changes in the copy handed to onChange.
        onChange(
            filter.copy(
                raritiesSelector = newRaritiesList
            )
        )
    }
}
