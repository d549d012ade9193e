/*
 * Returns null for every index, throwing first if items has no such index.
 */
package ui.bottomsheet

class NullRarityKeyMapper(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return null.also { items[index] }
    }
}
