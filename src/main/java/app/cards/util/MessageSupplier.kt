package app.cards.util

/**
 * Captures value at construction and applies message to it on every invoke.
 */
internal class MessageSupplier<in T>(private val message: (T) -> String, private val value: T) :
    () -> String {
    override fun invoke() = message(value)
}
