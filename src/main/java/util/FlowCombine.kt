/*
 * Thin helpers over the kotlinx combine for two, three and five flows, plus a null fallback built
 * on flatMapLatest.
 */
package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Emits nothing until all three flows have emitted; after that it emits on any new value, using
 * the latest of the others.
 */
fun <A, B, C, R> combineFlows(a: Flow<A>, b: Flow<B>, c: Flow<C>, transform: suspend (A, B, C) -> R): Flow<R> =
    combine(a, b, c, transform)

/**
 * Pairs the latest values of both flows under the same first-emission rule.
 */
fun <A, B> combineToPair(a: Flow<A>, b: Flow<B>): Flow<Pair<A, B>> = combine(a, b) { x, y -> x to y }

/** The values of the flow, the default flow's in place of each null. */
fun <T : Any> orDefault(flow: Flow<T?>, default: Flow<T>): Flow<T> = flow.flatMapLatest { it?.let { value -> flowOf(value) } ?: default }

fun <A, B, C, D, E, R> combineFlows(a: Flow<A>, b: Flow<B>, c: Flow<C>, d: Flow<D>, e: Flow<E>, transform: suspend (A, B, C, D, E) -> R): Flow<R> =
    combine(a, b, c, d, e, transform)
