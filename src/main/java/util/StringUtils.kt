package util

object StringUtils {
    /** A blank text, as a DTO gives for a missing field, stands for no value. */
    fun nullIfBlank(value: String?): String? = value?.takeIf { it.isNotBlank() }

    /** The name a deck is saved under: trimmed, none when left blank. */
    fun toDeckName(value: String): String? = nullIfBlank(value)?.trim()
}
