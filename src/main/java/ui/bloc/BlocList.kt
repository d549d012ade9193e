/*
 * Shows a list of Bloc values in a lazily built vertical column with 12dp content padding. Each
 * row is drawn by BlocListItem and shares one isSelected flag and click callback. Callers can pass
 * their own LazyListState to keep or drive the scroll position.
 */
package ui.bloc

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import domain.model.Bloc
import domain.model.Serie

@Composable
internal fun BlocList(
    list: List<Bloc> = emptyList(),
    isSelected: Boolean,
    state: LazyListState = rememberLazyListState(),
    onCardClick: ((Serie) -> Unit)? = null,
) {
    // Rows are keyed by bloc.set, so each set value should appear only once in the list, because
    // Compose lazy lists reject duplicate keys.
    LazyColumn(
        state = state,
        contentPadding = PaddingValues(12.dp),
        content = {
            items(
                count = list.size,
                key = { index ->
                    list[index].set
                },
                itemContent = { index ->
                    BlocListItem(
                        bloc = list[index],
                        isSelected = isSelected,
                        onCardClick = onCardClick
                    )
                },
                contentType = { null }
            )
        }
    )
}
