/*
 * Reports a null content type for every index; reading items[index] first makes an out-of-range
 * index throw.
 */
package app.filtersearch

class ItemContentTypeProvider<T>(private val items: List<T>) : (Int) -> Any? {
    // Items have no content type; the item is only looked up by its index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
