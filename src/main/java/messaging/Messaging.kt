package messaging

import actions.ActionCallback
import android.util.Log

private const val TAG = "TCG"

/** Writes a debug message to the device log. */
fun dispatchFirstMessage(message: ActionCallback) {
    Log.d(TAG, message())
}

/** Writes an error message to the device log. */
fun dispatchSecondMessage(message: ActionCallback) {
    Log.e(TAG, message())
}
