/*
 * Turns each Boolean from the source into a copy of one fixed serie with isCompact set to it.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanUpdateFlow(
    private val source: Flow<Boolean>,
    private val serie: SerieData
) : Flow<SerieData?> {
    override suspend fun collect(collector: FlowCollector<SerieData?>) {
        source.collect(BooleanUpdateCollector(collector, serie))
    }
}
