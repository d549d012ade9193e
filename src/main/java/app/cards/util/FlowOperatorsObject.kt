package app.cards.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The flow operators as its callers name them, FlowOperators.x(...).
 */
object FlowOperators {
    fun <A, B> combinePair(a: Flow<A>, b: Flow<B>): Flow<Pair<A, B>> = combine(a, b) { x, y -> x to y }

    fun <A, B, C> combineTriple(a: Flow<A>, b: Flow<B>, c: Flow<C>): Flow<Triple<A, B, C>> = combine(a, b, c) { x, y, z -> Triple(x, y, z) }

    fun <A, B, C> zip3(a: Flow<A>, b: Flow<B>, c: Flow<C>): Flow<Triple<A, B, C>> = a.zip3(b, c)

    fun <T> traceEmissions(flow: Flow<T>, message: (T) -> String): Flow<T> = flow.traceEmissions(message)

    /** The values of the flow; on an error, the value that error gives, then the end. */
    fun <T> onErrorReturn(flow: Flow<T>, error: (Throwable) -> T): Flow<T> = flow.catchError(error)
}
