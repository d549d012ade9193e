/*
 * Forwards the given flag and held serie to the view model's removal.
 */
package app.collection.viewmodel

internal class BooleanStateContinuation(
    private val vm: CollectionViewModel,
    private val serie: SerieData
) {
    suspend operator fun invoke(enabled: Boolean) = vm.removeSelectedCollections(serie, enabled)
}
