package utils

/** The whole number the text holds, or the default (0) when it holds none. */
fun String.toIntOrDefault(default: Int = 0): Int = toIntOrNull() ?: default
