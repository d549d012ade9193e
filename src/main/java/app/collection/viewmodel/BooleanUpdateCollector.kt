/*
 * Copies start from the same serie, so true then false give copies differing only in isCompact.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanUpdateCollector(
    private val downstream: FlowCollector<SerieData?>,
    private val serie: SerieData
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(serie.copy(isCompact = value))
    }
}
