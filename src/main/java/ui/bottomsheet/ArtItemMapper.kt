/*
 * Hands content each index together with the item stored there, returning whatever content
 * returns.
 * Supplies row keys for the art list. The index is checked against items, so items must be the
 * list the row count came from.
 */
package ui.bottomsheet

import domain.model.selector.ArtSelector

/** Item key for the lazy list: [mapItem] applied to the item at the index. */
internal class ArtItemMapper(
    private val mapItem: (Int, ArtSelector) -> Any,
    private val items: List<ArtSelector>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapItem(index, items[index])
}
