/*
 * Maps an index to content's result for that index and its entry in items.
 */
package ui.bottomsheet

class ColorItemMapper(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return content.invoke(index, items[index])
    }
}
