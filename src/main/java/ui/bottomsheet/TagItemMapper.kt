/*
 * Supplies row keys for the tag list. An index beyond items throws before mapItem is called.
 */
package ui.bottomsheet

import domain.model.selector.TagSelector

/** Item key for the lazy list: [mapItem] applied to the item at the index. */
internal class TagItemMapper(
    private val mapItem: (Int, TagSelector) -> Any,
    private val items: List<TagSelector>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapItem(index, items[index])
}
