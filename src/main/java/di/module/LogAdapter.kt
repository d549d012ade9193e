/*
 * Implements Logger by formatting text as "[tag] text" and passing it to MessageDispatcher: errors
 * through dispatchSecond, plain messages through dispatchFirst.
 */
package di.module

import app.usecase.Logger
import utils.MessageDispatcher

class LogAdapter : Logger {
    override fun logError(tag: String, throwable: () -> String) {
        // The lambda is called only inside the block handed to the dispatcher, so the string is
        // built when that block runs.
        MessageDispatcher.dispatchSecond {
            formatThrowable(tag, throwable)
        }
    }

    override fun logMessage(tag: String, message: () -> String) {
        MessageDispatcher.dispatchFirst {
            formatMessage(tag, message)
        }
    }

    private fun formatMessage(tag: String, message: () -> String): String {
        return "[$tag] ${message()}"
    }

    private fun formatThrowable(tag: String, throwable: () -> String): String {
        return "[$tag] ${throwable()}"
    }
}
