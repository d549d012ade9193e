/*
 * Flow wrapper that maps each source pair to its match Boolean through MatchCollector.
 */
package app.collection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatchFlow(private val flow:Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(MatchCollector(collector))
}
