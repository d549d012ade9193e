/*
 * Turns each Boolean from the source into a copy of one fixed serie, in order, via
 * BooleanCopyCollector.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanCopyFlow(
    private val source: Flow<Boolean>,
    private val serie: SerieData
) : Flow<SerieData?> {
    override suspend fun collect(collector: FlowCollector<SerieData?>) {
        source.collect(BooleanCopyCollector(collector, serie))
    }
}
