/*
 * Lays out a horizontally scrolling strip with one RarityListItem per RarityCounter. The strip has
 * 10 dp of padding around its content and a caller-chosen gap between items, 12 dp by default.
 */
package ui.rarity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import domain.model.RarityCounter

@Composable
fun RarityList(
    rarities: List<RarityCounter>,
    spacing: Dp = 12.dp
) {
    // The scroll state is remembered, so the scroll position survives recomposition.
    val scrollState = rememberLazyListState()
    LazyRow(
        state = scrollState,
        contentPadding = PaddingValues(10.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // Items are keyed by the rarity string, so every counter in the list must have a distinct
        // rarity. LazyRow does not accept duplicate keys.
        items(rarities, key = { it.rarity }) {
            RarityListItem(it)
        }
    }
}
