/*
 * Adapts a source flow so each collection runs through SerieCastCollector, producing bare
 * SerieData values from Success states.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerieCastFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SerieCastCollector(collector)) } }
