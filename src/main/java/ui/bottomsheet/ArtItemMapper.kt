/*
 * Hands content each index together with the item stored there, returning whatever content
 * returns.
 */
package ui.bottomsheet

class ArtItemMapper(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return content.invoke(index, items[index])
    }
}
