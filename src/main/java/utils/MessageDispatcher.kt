/*
 * Forwards each ActionCallback, unchanged, to the matching first or second dispatch function from
 * messaging.
 */
package utils

import actions.ActionCallback
import messaging.dispatchFirstMessage
import messaging.dispatchSecondMessage

object MessageDispatcher {
    fun dispatchFirst(message: ActionCallback) {
        dispatchFirstMessage(message)
    }

    fun dispatchSecond(message: ActionCallback) {
        dispatchSecondMessage(message)
    }
}
