/*
 * Sets showInList from the value and isExpanded always true, so false still gives an expanded
 * copy.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanCopyCollector(
    private val downstream: FlowCollector<SerieData?>,
    private val serie: SerieData
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(serie.copy(showInList = value, isExpanded = true))
    }
}
