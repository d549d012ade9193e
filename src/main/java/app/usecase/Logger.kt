package app.usecase

import utils.MessageDispatcher

/**
 * The one logger of the app: use cases log through an injected instance, other code through the
 * companion. Every message goes on to MessageDispatcher, and is built only when it is written.
 */
interface Logger {
    fun logMessage(tag: String, message: () -> String) {
        MessageDispatcher.dispatchFirst { "[$tag] ${message()}" }
    }

    fun logError(tag: String, throwable: () -> String) {
        MessageDispatcher.dispatchSecond { "[$tag] ${throwable()}" }
    }

    fun log(tag: String, message: () -> String) = logMessage(tag, message)

    fun error(tag: String, message: () -> String) = logError(tag, message)

    fun log(message: String) = logMessage("App") { message }

    companion object {
        fun debug(message: () -> String) = MessageDispatcher.dispatchFirst(message)

        fun log(message: () -> String) = MessageDispatcher.dispatchFirst(message)

        fun error(message: () -> String) = MessageDispatcher.dispatchSecond(message)
    }
}
