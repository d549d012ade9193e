/*
 * Holds a pair of strings, format1 and format2, compared by value.
 */
package domain.model

data class NorsaRen(
    val format1: String,
    val format2: String
)
