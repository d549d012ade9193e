/*
 * Adapts a source flow so each collection runs through SerieCastCollector2, turning Success states
 * into bare SerieData values.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerieCastFlow2(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SerieCastCollector2(collector)) } }
