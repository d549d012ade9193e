package utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * One value each time the state goes from unobserved to observed (a screen or presenter starts
 * collecting it), so a presenter can load its data then without reacting to the states it writes.
 */
fun <T> observeChanges(state: MutableStateFlow<T>): Flow<Boolean> =
    state.subscriptionCount.map { it > 0 }.distinctUntilChanged().filter { it }
