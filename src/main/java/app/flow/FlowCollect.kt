package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Thin wrapper so callers suspend until all children complete.
 */
suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

/**
 * Flow whose collection runs [block] inside its own coroutine scope, handing it the collector.
 */
fun <T> onCollectScope(block: suspend CoroutineScope.(FlowCollector<T>) -> Unit): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Collection returns only after every coroutine launched by the block has finished, and a
        // failure in any of them cancels the rest and is rethrown here.
        runScoped { block(collector) }
    }
}
