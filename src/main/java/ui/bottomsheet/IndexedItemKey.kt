/*
 * Maps a lazy-list index to a key by passing the index and the item at that index to keyFunction.
 */
package ui.bottomsheet

class IndexedItemKey(
    private val keyFunction: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keyFunction(index, items[index])
    }
}
