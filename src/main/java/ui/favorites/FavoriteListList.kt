/*
 * Shows favorite lists in a lazily composed column with 8 dp between rows, drawing each with
 * FavoriteListItem and forwarding taps to an optional callback.
 */
package ui.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.FavoriteList

@Composable
fun FavoriteListList(
    favoriteLists: List<FavoriteList>,
    lazyListState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    useStableKeys: Boolean = false,
    onItemClick: ((FavoriteList) -> Unit)? = null,
) {
    val verticalArrangement = Arrangement.spacedBy(8.dp)

    LazyColumn(
        state = lazyListState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
    ) {
        items(
            items = favoriteLists,
            key = if (useStableKeys) { { it.id } } else null,
        ) { favoriteList ->
            FavoriteListItem(
                favoriteList = favoriteList,
                onClick = { onItemClick?.invoke(favoriteList) },
            )
        }
    }
}
