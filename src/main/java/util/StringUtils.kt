package util

object StringUtils {
    /** A blank text, as a DTO gives for a missing field, stands for no value. */
    fun nullIfBlank(value: String?): String? = value?.takeIf { it.isNotBlank() }
}
