/*
 * When invoked, passes the filter stored in the given DeckCardsData to onFilterChange.
 */
package deckcards

import domain.model.FilterSearch
import kotlinx.coroutines.CoroutineScope

class FilterCollector(
    private val onFilterChange: (FilterSearch) -> Unit,
    private val data: DeckCardsData
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onFilterChange(data.filter)
    }
}
