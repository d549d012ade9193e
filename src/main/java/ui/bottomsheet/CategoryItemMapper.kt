/*
 * Forwards an index and the item at that position in items to content, returning the result.
 */
package ui.bottomsheet

class CategoryItemMapper(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return content.invoke(index, items[index])
    }
}
