package ui.bottomsheet

import domain.model.selector.LanguageSelector

/** Content type for the lazy list: the item is read, but no type is given. */
internal class LanguageItemKeyLookup(
    private val items: List<LanguageSelector>,
) : (Int) -> Any? {

    /**
     * Null content type for each language row. Reading items[index] still throws when the index is
     * past the end.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
