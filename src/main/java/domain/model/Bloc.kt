/*
 * Groups series under a set, with an optional French set name.
 */
package domain.model

/**
 * A block grouping several series.
 */
data class Bloc(
    val set: String,
    val frenchSet: String?,
    val progress: Int,
    val series: List<Serie>
) {
    /**
     * True for an empty series list too.
     */
    fun isHide() = series.all { it.isHide() }

    override fun toString(): String {
        return "Bloc[set=$set, frenchSet=$frenchSet, progress=$progress, series=${series.size}]"
    }
}
