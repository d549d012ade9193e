package domain.model

/**
 * A category of series.
 */
data class Category(
    val id: String,
    val name: String,
    val frenchName: String?,
    val number: Int,
    val database: String,
    val series: List<Serie>,
)
