/*
 * Turns a key function of index and item into an index-only lookup by passing keyProvider the
 * index and items[index].
 */
package app.filtersearch

class ItemKeyProvider<T> (
    private val keyProvider: (index: Int, item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyProvider(index, items[index])
}
