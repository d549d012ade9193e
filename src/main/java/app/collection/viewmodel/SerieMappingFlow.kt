/*
 * Adapts a source flow so that each collection runs through SerieMappingCollector, yielding bare
 * SerieData values instead of UiState wrappers.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerieMappingFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SerieMappingCollector(collector)) } }
