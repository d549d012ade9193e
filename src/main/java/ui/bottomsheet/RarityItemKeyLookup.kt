package ui.bottomsheet

import domain.model.selector.RaritySelector

/** Content type for the lazy list: the item is read, but no type is given. */
internal class RarityItemKeyLookup(
    private val items: List<RaritySelector>,
) : (Int) -> Any? {

    /**
     * Null for every rarity row, though reading items[index] throws on an out-of-range index.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
