/*
 * Builds a serie flow by wrapping the repository's collection flow in SerieCopyFlow with the given
 * serie, passing it through callCollectWithFlag with false, and forwarding every result.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SerieCombineLambda(private val viewModel: CollectionViewModel, private val repository: ContentRepository) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, sd: SerieData) {
        collector.emitAll(viewModel.callCollectWithFlag(SerieCopyFlow(repository.getCollectionFlow(), sd), false)) } }
