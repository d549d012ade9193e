/*
 * Produces a live list of a category's visible series ordered by number. doExecute pairs the
 * repository's series flow with the order flag for the given database through
 * FlowOperators.pairWith. For each pair it drops hidden series, then sorts the rest ascending or
 * descending by number.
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

class GetFilteredSeriesUseCase(
    private val repository: SerieApi,
    private val getSerieOrderAsc: GetDatabaseWorldUseCase,
    logger: Logger
) : BaseUseCase<GetFilteredSeriesUseCase.SeriesFilterParam, Flow<List<Serie>>>(logger) {

    data class SeriesFilterParam(val categoryId: String, val database: String)

    override suspend fun doExecute(params: SeriesFilterParam): Flow<List<Serie>> {
        val seriesFlow = repository.getSeriesFlow(params.categoryId)
        val databaseWorldFlow = getSerieOrderAsc(params.database)

        return FlowOperators.combinePair(seriesFlow, databaseWorldFlow)
            .map { (series, ascending) ->
                // Hidden series are left out before sorting
                val visibleSeries = series.filter {
                    // A series is kept when filterSerie is null or isHide is null or false, so
                    // only an explicit true removes it.
                    it.filterSerie?.isHide != true
                }
                // Sorting runs after filtering, so an empty input or one where every series is
                // hidden gives an empty list. Equal numbers keep their incoming order.
                if (ascending) {
                    visibleSeries.sortedWith(AscendingNumberFilterComparator())
                } else {
                    visibleSeries.sortedWith(DescendingNumberFilterComparator())
                }.toList()
            }
    }

    class AscendingNumberFilterComparator : Comparator<Serie> {
        override fun compare(o1: Serie, o2: Serie): Int {
            return compareValues(o1.number, o2.number)
        }
    }

    class DescendingNumberFilterComparator : Comparator<Serie> {
        override fun compare(o1: Serie, o2: Serie): Int {
            // The arguments are swapped relative to the ascending comparator, which reverses the
            // order, so numbers 1, 3, 2 become 3, 2, 1.
            return compareValues(o2.number, o1.number)
        }
    }
}
