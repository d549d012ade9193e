/*
 * Passes each index and its item from items to content, returning content's result.
 */
package ui.bottomsheet

class IndexedItemMapper(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return content.invoke(index, items[index])
    }
}
