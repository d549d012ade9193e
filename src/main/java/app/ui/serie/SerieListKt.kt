/*
 * Shows series in a scrolling list where consecutive series of the same set form a group. Each row
 * compares its set with its neighbours to learn whether it opens or closes its group, and only the
 * opening row receives the set's completion percentage, so series must already be ordered by set.
 */
package app.ui.serie

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Serie

@Composable
fun SerieList(
    series: List<Serie>,
    showOwned: Boolean = false,
    onSerieClick: ((Serie) -> Unit)? = null
) {
    val listState = rememberLazyListState()

    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(12.dp)
    ) {
        items(
            count = series.size,
            key = { index -> series[index].id },
            contentType = { null },
        ) { index ->
            val serie = series[index]
            val previous = series.getOrNull(index - 1)
            val next = series.getOrNull(index + 1)

            // At index 0 previous is null, so the first row always opens a group; likewise the
            // last row always closes one.
            val isFirstOfSet = previous?.set != serie.set
            val isLastOfSet = next?.set != serie.set

            // The set's progress is only computed for the first row of each set.
            val setProgress =
                if (isFirstOfSet) setProgress(series, serie.set) else 0

            SerieListItem(
                serie = serie,
                showSetName = isFirstOfSet,
                showIndicator = isLastOfSet,
                index = index,
                isComplete = showOwned,
                onClick = onSerieClick,
            )
        }
    }
}

// Percentage of checked cards over the cards to collect, across all series of the given set.
private fun setProgress(series: List<Serie>, set: String): Int {
    val setSeries = series.filter { it.set == set }
    val total = setSeries.sumOf { it.nbCardsToCollect }.takeIf { it > 0 } ?: 1
    // Multiplying before the integer division keeps precision: 3 checked of 12 gives 300 / 12 =
    // 25. A zero total is replaced by 1 to avoid dividing by zero.
    return 100 * setSeries.sumOf { it.nbCardsCheck } / total
}
