/*
 * Optional display fields for one content entry, each defaulting to null.
 */
package app.model2

data class ContentItem(
    val imageUrl: String? = null,
    val title: String? = null,
    val author: String? = null,
    val timestamp: Long? = null,
    val description: String? = null,
)
