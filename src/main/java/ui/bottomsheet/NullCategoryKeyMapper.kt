/*
 * Checks the index against items, then returns null as the key.
 */
package ui.bottomsheet

class NullCategoryKeyMapper(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return null.also { items[index] }
    }
}
