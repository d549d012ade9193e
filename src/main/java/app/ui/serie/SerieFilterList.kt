/*
 * Renders a scrolling list of series where adjacent entries with the same set form one visual
 * block. The block's first row shows the set's completion percentage. A master action hides or
 * shows every serie of the set at once. Set groups are built once per composition with groupBySet
 * and looked up by set for each row. Hidden-state changes are not applied here; they are reported
 * through onSerieHide as lists of FilterSerie.
 */
package app.ui.serie

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.FilterSerie
import domain.model.Serie
import app.cards.util.groupBySet

@Composable
fun SerieFilterList(
    series: List<Serie>,
    onSerieHide: (List<FilterSerie>) -> Unit,
    openFilterSerie: (FilterSerie) -> Unit
) {
    val seriesGroups = series.groupBySet()

    LazyColumn(
        state = rememberLazyListState(),
        contentPadding = PaddingValues(12.dp)
    ) {
        itemsIndexed(
            items = series,
            key = { _, it -> it.id }
        ) { index, serie ->
            val set = series[index].set
            // The completion percentage is only shown on the first serie of each set
            val showPercent = index == 0 || series[index - 1].set != set
            // Rows after the first in a block get 0, so the set's sum runs once per block instead
            // of once per row.
            val percent = if (showPercent) percentOfSet(series, set) else 0

            val group = seriesGroups.find { it.set == set }
            // A set with no matching group counts as not hidden.
            val isHide = group?.isHide() ?: false

            val isTop = index == 0 || series[index - 1].set != set
            // Block edges come only from comparing neighbours, so a set forms one block only when
            // its series sit next to each other in the list.
            val isBottom = index == series.size - 1 || series[index + 1].set != set

            // Toggles the hidden state of every serie of the set
            val applyJalteFen: () -> Unit = {
                group?.series?.apply {
                    // Each serie flips to the opposite of the group's current state. A serie
                    // without a FilterSerie gets a new one that keeps its current art, rarity and
                    // tag selectors.
                    onSerieHide(this.map { it.filterSerie?.copy(isHide = !group.isHide()) ?: run { FilterSerie(it.id, !group.isHide(),  it.filter.artsSelector, it.filter.raritiesSelector, it.filter.tagsSelector) } })
                }
            }

            SerieFilterListItem(
                serie = serie,
                isHidden = isHide,
                showSetName = isTop,
                showProgress = isBottom,
                index = percent,
                onBlocHide = applyJalteFen,
                onSerieHide = onSerieHide,
                openFilterSerie = openFilterSerie
            )
        }
    }
}

private fun percentOfSet(series: List<Serie>, set: String) = series.computeSetCompletion(set)

private fun List<Serie>.computeSetCompletion(set: String): Int {
    val sameSet = filter { it.set == set }

    val totalHave = sameSet.sumOf { it.nbCardsCheck }
    val totalExpected = sameSet.sumOf { it.nbCardsToCollect }

    // Falling back to 1 avoids dividing by zero, so 0 of 0 expected cards gives 0.
    val safeDenominator = if (totalExpected > 0) totalExpected else 1

    // Integer division truncates: 7 of 9 cards gives 700 / 9 = 77.
    return (totalHave * 100) / safeDenominator
}
