/*
 * Calls content with an index and the matching entry from items, returning its result.
 */
package ui.bottomsheet

class RarityItemMapper(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return content.invoke(index, items[index])
    }
}
