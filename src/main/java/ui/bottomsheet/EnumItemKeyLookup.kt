package ui.bottomsheet

import domain.model.enumclass.DatabaseEnumSelector

/** Content type for the lazy list: the item is read, but no type is given. */
internal class EnumItemKeyLookup(
    private val items: List<DatabaseEnumSelector>,
) : (Int) -> Any? {

    /**
     * Gives every enum row a null content type. Reading items[index] still throws on an
     * out-of-range index.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
