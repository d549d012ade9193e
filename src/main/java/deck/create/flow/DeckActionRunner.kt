/*
 * Invoking the runner calls the optional action once; a null action does nothing.
 */
package deck.create.flow

import kotlinx.coroutines.CoroutineScope

class DeckActionRunner(private val action: (() -> Unit)?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        action?.invoke()
    }
}
