package actions

/** A log message, built only when it is written. */
typealias ActionCallback = () -> String
