/*
 * Calls the view model's default-collection add for a Sealed, with a fixed serie.
 */
package app.collection.viewmodel

import domain.model.Sealed

internal class SealedStateContinuation(
    private val vm: CollectionViewModel,
    private val serie: SerieData
) {
    suspend operator fun invoke(sealed: Sealed) = vm.addSealedToDefaultCollection(serie, sealed)
}
