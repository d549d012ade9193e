package ui.bottomsheet

import domain.model.selector.EditionSelector

/** Content type for the lazy list: the item is read, but no type is given. */
internal class EditionItemKeyLookup(
    private val items: List<EditionSelector>,
) : (Int) -> Any? {

    /**
     * Null content type for each edition row. Reading items[index] still throws when the index is
     * past the end.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
