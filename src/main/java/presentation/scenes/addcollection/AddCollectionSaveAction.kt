package presentation.scenes.addcollection

import kotlinx.coroutines.CoroutineScope

// Runs the optional callback inside the launching coroutine.
class AddCollectionSaveAction(
    private val callback: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is never used; a null callback makes this a no-op.
        callback?.invoke()
    }
}
