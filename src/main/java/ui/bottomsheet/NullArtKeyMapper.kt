/*
 * Reads items[index] only to check the index, then returns null.
 */
package ui.bottomsheet

class NullArtKeyMapper(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return null.also { items[index] }
    }
}
