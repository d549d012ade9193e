/*
 * Reports whether the given activity is currently in multi-window mode.
 */
package ui.window

import android.app.Activity

object MultiWindowHelper {

    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}
