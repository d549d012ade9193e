/*
 * Calls content with an index and the matching entry from items, returning its result.
 * Supplies row keys for the rarity list. The index must be inside items, or the lookup throws
 * before mapItem runs.
 */
package ui.bottomsheet

import domain.model.selector.RaritySelector

/** Item key for the lazy list: [mapItem] applied to the item at the index. */
internal class RarityItemMapper(
    private val mapItem: (Int, RaritySelector) -> Any,
    private val items: List<RaritySelector>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapItem(index, items[index])
}
