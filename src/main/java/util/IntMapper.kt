package util

object IntMapper {
    /** A zero, as a DTO gives for a missing number, stands for no value. */
    fun toInteger(value: Int?): Int? = value?.takeIf { it != 0 }
}
