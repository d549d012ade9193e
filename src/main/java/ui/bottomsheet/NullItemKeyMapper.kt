/*
 * Always returns null after reading items[index], so bad indexes still throw.
 */
package ui.bottomsheet

class NullItemKeyMapper(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) : Any? {
        return null.also { items[index] }
    }
}
