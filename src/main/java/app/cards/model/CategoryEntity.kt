/*
 * One category: id, names, a number and a database string.
 */
package app.cards.model

data class CategoryEntity(
    val id: String,
    val name: String,
    val frenchName: String?,
    val number: Int,
    val database: String,
) {
    companion object
}
