/*
 * Supplies row keys for the language list. An index beyond items throws, so items must match the
 * list's row count.
 */
package ui.bottomsheet

import domain.model.selector.LanguageSelector

/** Item key for the lazy list: [mapItem] applied to the item at the index. */
internal class LanguageItemMapper(
    private val mapItem: (Int, LanguageSelector) -> Any,
    private val items: List<LanguageSelector>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapItem(index, items[index])
}
