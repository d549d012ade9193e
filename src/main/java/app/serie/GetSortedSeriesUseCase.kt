/*
 * Produces a live list of a category's series ordered by number. doExecute takes the series flow
 * and the order flag for the given database, pairs them with FlowOperators.pairWith, and maps each
 * pair to a sorted copy. The flag picks one of the two comparators.
 */
package app.serie

import app.cards.util.FlowOperators
import app.remote.api.SerieApi
import app.settings.GetDatabaseWorldUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSortedSeriesUseCase(
    private val repository: SerieApi,
    private val getSerieOrderAsc: GetDatabaseWorldUseCase,
    logger: Logger
) : BaseUseCase<GetSortedSeriesUseCase.Param, Flow<List<Serie>>>(logger) {

    data class Param(val categoryId: String, val database: String)

    override suspend fun doExecute(params: Param): Flow<List<Serie>> {
        val seriesFlow = repository.getSeriesFlow(params.categoryId)
        val databaseWorldFlow = getSerieOrderAsc(params.database)

        return FlowOperators.combinePair(seriesFlow, databaseWorldFlow)
            .map { (series, ascending) ->
                if (ascending) {
                    // sortedWith is stable and returns a new list, so series with equal numbers
                    // keep the repository's order; for example, numbers 3, 1, 2 become 1, 2, 3.
                    series.sortedWith(AscendingNumberComparator())
                } else {
                    series.sortedWith(DescendingNumberComparator())
                }
            }
    }

    class AscendingNumberComparator : Comparator<Serie> {
        override fun compare(o1: Serie, o2: Serie): Int {
            return compareValues(o1.number, o2.number)
        }
    }

    class DescendingNumberComparator : Comparator<Serie> {
        override fun compare(o1: Serie, o2: Serie): Int {
            // The arguments are swapped relative to the ascending comparator, which reverses the
            // order, so numbers 3, 1, 2 become 3, 2, 1.
            return compareValues(o2.number, o1.number)
        }
    }
}
