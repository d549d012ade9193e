/*
 * Walks down a chain of context wrappers until it finds an Activity or an input method service,
 * and throws if the chain ends on a non-wrapper.
 */
package ui.window

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService

object UiContextHelper {

    fun getUiContext(context: Context): Context {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            if (ctx is InputMethodService) return ctx
            // A wrapper with a null base context stops the walk and is itself returned.
            val baseContext = ctx.baseContext ?: return ctx
            ctx = baseContext
        }
        throw IllegalArgumentException("Context $context is not a UiContext")
    }
}
