package app.platform

import android.content.Context

/** The application's context, which the Application sets as app.core.context. */
object AppContextHolder {
    val instance: Context get() = app.core.context
}
