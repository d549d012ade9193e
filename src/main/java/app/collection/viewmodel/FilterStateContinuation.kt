/*
 * Applies a given Filter through the view model to the serie held here.
 */
package app.collection.viewmodel

import domain.model.Filter

internal class FilterStateContinuation(
    private val vm: CollectionViewModel,
    private val serie: SerieData
) {
    suspend operator fun invoke(filter: Filter) = vm.applyFilter(serie, filter)
}
