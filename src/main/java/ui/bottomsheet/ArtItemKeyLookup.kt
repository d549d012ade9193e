package ui.bottomsheet

import domain.model.selector.ArtSelector

/** Content type for the lazy list: the item is read, but no type is given. */
internal class ArtItemKeyLookup(
    private val items: List<ArtSelector>,
) : (Int) -> Any? {

    /**
     * Returns null for every row, but reading items[index] still throws if the index is past the
     * end.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
