/*
 * Supplies row keys for the edition list. An index beyond items throws, so items must match the
 * list's row count.
 */
package ui.bottomsheet

import domain.model.selector.EditionSelector

/** Item key for the lazy list: [mapItem] applied to the item at the index. */
internal class EditionItemMapper(
    private val mapItem: (Int, EditionSelector) -> Any,
    private val items: List<EditionSelector>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapItem(index, items[index])
}
