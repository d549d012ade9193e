/*
 * Tracks whether any activity of the process is started and publishes it as a StateFlow that other
 * code collects; a single observer, registered on construction, sets true on ON_START and false on
 * ON_STOP.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppVisibilityObserver : AppVisibility {

    /**
     * Starts as true, so collectors see "visible" before the first lifecycle event arrives.
     */
    private val visibilityState = MutableStateFlow(true)
    override val visibility: StateFlow<Boolean> = visibilityState

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> visibilityState.value = true
                Lifecycle.Event.ON_STOP -> visibilityState.value = false
                else -> {}
            }
        })
    }
}
