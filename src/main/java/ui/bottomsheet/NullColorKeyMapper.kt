/*
 * Yields null for any valid index; an index outside items throws.
 */
package ui.bottomsheet

class NullColorKeyMapper(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return null.also { items[index] }
    }
}
