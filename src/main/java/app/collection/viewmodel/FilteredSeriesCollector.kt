/*
 * Rebuilds the serie for each upstream pair of cards and sealed items, setting the fixed filter, a
 * recomputed total price and compact mode, then emits the copy downstream.
 */
package app.collection.viewmodel

import domain.model.Filter
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredSeriesCollector(
    private val collector: FlowCollector<Any?>,
    private val serie: SerieData,
    private val filter: Filter,
    private val viewModel: CollectionViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream values must be a Pair of two lists; any other shape throws ClassCastException
        // here.
        val pair = value as Pair<*, *>
        val cards = pair.component1() as List<*>
        val sealedItems = pair.component2() as List<*>
        val updated = serie.copy(
            serie = serie.serie.copy(
                filter = filter,
                totalPrice = CollectionViewModel.callFormatTotalPrice(
                    viewModel,
                    cards,
                    serie.settingsData.userIsSubscribe,
                    filter.collectionFilterEnable(),
                    serie.settingsData.profileCurrencyEnum,
                    serie.isFrench,
                ),
            ),
            cards = cards,
            sealedItems = sealedItems,
            isCompact = true,
        )
        collector.emit(updated)
    }
}
