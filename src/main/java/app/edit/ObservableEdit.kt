package app.edit

import callback.CardCallback
import definition.Definition
import layer.Layer

/**
 *  Applies [edit] to the state of this definition's factory; a null [edit] changes nothing.
 *  Afterwards the module is told about a changed snapshot, about added items and,
 *  for a [Layer] whose state changed, about the root.
 */
fun Definition.applyEdit(edit: CardCallback?): Definition {
    edit?.let {
        val parent = module
        val element = factory

        val state = factory.state
        // This is read before the edit runs, because comparing it afterwards decides whether
        // update is called.
        val oldHashCode = state.snapshot

        edit.invoke(state)

        if (state.snapshot != oldHashCode) {
            parent.update(element)
        }

        // This fires whenever items is non-empty after the edit, even if this edit added none.
        if (state.items.isNotEmpty()) {
            parent.insert(element)
        }

        if (state.isChanged && element is Layer) {
            parent.updateRoot(element)
        }
    }
    return this
}
