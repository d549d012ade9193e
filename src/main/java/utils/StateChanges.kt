package utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The state once each time it goes from unobserved to observed (see observeChanges). */
fun <T> MutableStateFlow<T>.stateChanges(): Flow<T> = observeChanges(this).map { value }
