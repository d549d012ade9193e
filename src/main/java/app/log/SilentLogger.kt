package app.log

/**
 * Logger that does not log
 *
 */
internal object SilentLogger : Logger {
    /**
     * Deliberately empty, so every message passed in is dropped and calls cost nothing.
     */
    override fun log(message: String) {}
}
