/*
 * Extension operators over kotlinx.coroutines flows for error handling, condition checks, tracing,
 * null defaults and positional zipping of two to five flows. The wider zips chain pairwise zip
 * through zipPair and zipWith3. Each step packs its partial result into a Pair or Triple, and the
 * next step destructures it. All of them keep zip's rule that output ends as soon as the shortest
 * input ends.
 */
package app.cards.util

import domain.model.base.Quadruple
import domain.model.base.Quintuple
import errors.ConditionFailedException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.zip
import utils.MessageDispatcher

/**
 * Only upstream errors are caught. After the mapped error value is emitted, the flow completes.
 */
internal fun <T> Flow<T>.catchError(error: (Throwable) -> T) = catch {
    emit(error(it))
}

internal fun Flow<Any?>.logAndRethrow(log: (Throwable) -> Unit) = catch {
    log(it)
    throw it
}

/**
 * A null or non-Boolean element fails the cast and throws before ConditionFailedException is
 * reached.
 */
internal fun Flow<Any?>.requireTrue() = map {
    if (it as Boolean) Unit
    else throw ConditionFailedException
}

internal fun <T> Flow<T>.traceEmissions(message: (T) -> String) = map {
    // The message is deferred inside a MessageSupplier, so the string is built only when that
    // supplier is invoked.
    MessageDispatcher.dispatchFirst(MessageSupplier(message, it))
    it
}

internal fun <T> Flow<T>.startWith(start: () -> T) = onStart {
    emit(start())
}

/**
 * Replaces each null element with the fallback flow. flatMapLatest cancels that fallback as soon
 * as the next upstream element arrives.
 */
internal fun <T> Flow<T>.defaultIfEmpty(flow: Flow<T>) = flatMapLatest {
    if (it == null)
        flow
    else
        flowOf(it)
}

internal fun <T> Flow<T>.failIfNull(throwable: Throwable) = map {
    if (null == it) throw throwable
    else it
}

internal fun <T> List<T>.asFlow() = flow {
    forEach { emit(it) }
}

internal fun <A, B> Flow<A>.zipPair(flow: Flow<B>) = zip(flow) { a, b -> a to b }

internal fun <A, B> zipFlows(a: Flow<A>, b: Flow<B>) = a.zipPair(b)

internal fun <A, B, C> Flow<A>.zip3(flow2: Flow<B>, flow3: Flow<C>) =
    zipPair(flow2)
        .zip(flow3) { (a, b), c -> Triple(a, b, c) }

internal fun <A, B, C, D> Flow<A>.zip4(flow2: Flow<B>, flow3: Flow<C>, flow4: Flow<D>) =
    zipWith3(flow2, flow3) { a, b, c -> Triple(a, b, c) }
        .zip(flow4) { (a, b, c), d -> Quadruple(a, b, c, d) }

internal fun <A, B, C, D> Flow<A>.zipWith3(
    flow2: Flow<B>,
    flow3: Flow<C>,
    transform: suspend (A, B, C) -> D
) =
    zipPair(flow2)
        .zip(flow3) { (a, b), c -> transform(a, b, c) }

/**
 * Runs two zipWith3 stages: the first packs A, B and C into a Triple, and the second destructures
 * it alongside D and E.
 */
internal fun <A, B, C, D, E> Flow<A>.zip5(
    flow2: Flow<B>,
    flow3: Flow<C>,
    flow4: Flow<D>,
    flow5: Flow<E>
) =
    zipWith3(flow2, flow3) { a, b, c -> Triple(a, b, c) }
        .zipWith3(flow4, flow5) { (a, b, c), d, e -> Quintuple(a, b, c, d, e) }

internal fun <A, B, C, D, E, R> Flow<A>.zipWith5(
    flow2: Flow<B>,
    flow3: Flow<C>,
    flow4: Flow<D>,
    flow5: Flow<E>,
    transform: suspend (A, B, C, D, E) -> R
) =
    zipWith3(flow2, flow3) { a, b, c -> Triple(a, b, c) }
        .zipWith3(flow4, flow5) { (a, b, c), d, e -> transform(a, b, c, d, e) }

internal fun <A, B, C, D, R> Flow<A>.zipWith4(
    flow2: Flow<B>,
    flow3: Flow<C>,
    flow4: Flow<D>,
    transform: suspend (A, B, C, D) -> R
) =
    zipWith3(flow2, flow3) { a, b, c -> Triple(a, b, c) }
        .zip(flow4) { (a, b, c), d -> transform(a, b, c, d) }

// Pairs the upstream with a single delayed tick, so emission waits for the delay
internal fun <T> Flow<T>.emitAfterDelay(delayMillis: Long) =
    zip(flowOf(Unit).onEach { delay(delayMillis) }) { value, _ -> value }

/** The latest values of both flows, as a pair, each time either emits. */
internal fun <A, B> combine(a: Flow<A>, b: Flow<B>) = FlowOperators.combinePair(a, b)

internal fun <A, B, C> combine(a: Flow<A>, b: Flow<B>, c: Flow<C>) =
    kotlinx.coroutines.flow.combine(a, b, c) { x, y, z -> Triple(x, y, z) }

/** The values of the flow; on an error, the value that error gives, then the end. */
internal fun <T> Flow<T>.catchAndEmit(error: (Throwable) -> T) = catchError(error)

/** The values of the flow, or the given value when it ends without any. */
internal fun <T> Flow<T>.onEmptyEmit(value: () -> T) = onEmpty { emit(value()) }
