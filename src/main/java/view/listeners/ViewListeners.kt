/*
 * Attaches a listener list and an attached flag to a View through view tags, creating the
 * ListenerHolder on first access so that add and remove share it. A view counts as attached only
 * when its attached tag holds true; a missing or non-Boolean tag means false.
 */
package view.listeners

import android.view.View
import androidx.core.view.parents

internal val listenerTagKey: Int = R.id.listener_holder_tag
private val attachedTagKey: Int = R.id.attached_tag

fun View.addViewListener(listener: ViewAttachListener) {
    listenerHolder.addListener(listener)
}

private val View.listenerHolder: ListenerHolder
    get() {
        // Reading the holder creates and stores an empty one if none exists, so even
        // removeViewListener on a fresh view leaves a holder in its tag.
        var holder = getTag(listenerTagKey) as ListenerHolder?
        if (holder == null) {
            holder = ListenerHolder()
            setTag(listenerTagKey, holder)
        }
        return holder
    }

fun View.isAttached(): Boolean = getTag(attachedTagKey) as? Boolean ?: false

fun View.hasAttachedAncestor(): Boolean {
    // Only the parents up the hierarchy are tested, not this view itself.
    return parents.any { it is View && it.isAttached() }
}

fun View.removeViewListener(listener: ViewAttachListener) {
    listenerHolder.removeListener(listener)
}
