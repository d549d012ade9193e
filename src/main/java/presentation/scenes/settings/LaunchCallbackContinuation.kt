/*
 * Runs the stored callback once per invoke, directly in the calling coroutine.
 */
package presentation.scenes.settings

import kotlinx.coroutines.CoroutineScope

class LaunchCallbackContinuation(private val callback: () -> Unit) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        callback()
    }
}
