package logging

import app.usecase.Logger

/** Reports an unexpected error as an error line of the app's logger. */
object ErrorReporter {
    fun report(throwable: Throwable) = Logger.error { throwable.toString() }
}
