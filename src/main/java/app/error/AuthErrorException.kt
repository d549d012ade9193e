/*
 * Failure of a read that the signed-in user may not make; the user-node observation ends on it
 * instead of failing.
 */
package app.error

class AuthErrorException(s: String) : Throwable(s)
