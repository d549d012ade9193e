/*
 * Supplies row keys for the database-enum list. An index past the end of items throws before
 * mapItem runs.
 */
package ui.bottomsheet

import domain.model.enumclass.DatabaseEnumSelector

/** Item key for the lazy list: [mapItem] applied to the item at the index. */
internal class EnumItemMapper(
    private val mapItem: (Int, DatabaseEnumSelector) -> Any,
    private val items: List<DatabaseEnumSelector>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapItem(index, items[index])
}
