package app.core

import kotlinx.coroutines.flow.StateFlow

/** Whether the app is in the foreground. */
interface AppVisibility {
    val visibility: StateFlow<Boolean>
}
