/*
 * Exception type carrying only a message string, extending Throwable directly.
 */
package app.error

class AppException(s: String) : Throwable(s)
