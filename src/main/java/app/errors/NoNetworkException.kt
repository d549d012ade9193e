package app.errors

/** Thrown when a step that needs the network finds the device offline. */
object NoNetworkException : Exception("No network connection")
