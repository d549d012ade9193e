/*
 * Keeps an ordered list of ViewAttachListener objects; duplicates are kept, and removal drops only
 * the first equal entry.
 */
package view.listeners

class ListenerHolder() {

    private val listeners = ArrayList<ViewAttachListener>()

    fun addListener(listener: ViewAttachListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ViewAttachListener) {
        listeners.remove(listener)
    }
}
