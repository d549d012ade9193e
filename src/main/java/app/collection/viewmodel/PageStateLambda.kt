/*
 * Adapts a two-element page state pair into a call that adds the default collection to the
 * selection for one serie.
 */
package app.collection.viewmodel

class PageStateLambda(private val viewModel: CollectionViewModel, private val serie: SerieData) {
    suspend operator fun invoke(value: Pair<*, *>) = (viewModel.callAddDefaultCollectionToSelected(
        serie,
        (value.first as Number).toInt(),
        value.second as Boolean)) }
