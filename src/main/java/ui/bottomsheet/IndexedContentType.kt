/*
 * Answers null for every index, though an index outside items still throws from the lookup.
 */
package ui.bottomsheet

// Items have no content type.
class IndexedContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
