package events

import kotlinx.coroutines.flow.MutableSharedFlow

/** Flows of one-off events from the UI; tryEmit from a click keeps one pending event. */
object EventFlows {
    fun <T> create(): MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = 1)
}
