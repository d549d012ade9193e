/*
 * Draws a compact card label in the onPrimary color. While the UI state is Loading it shows a
 * small spinner; otherwise it shows an uppercase title beside the card count.
 */
package app.favorite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Res
import app.res.cards
import org.jetbrains.compose.resources.stringResource
import ui.state.UiState

/**
 * uiState is fixed at construction, so switching between the spinner and the label needs a new
 * instance. cardCount is a State read during composition, so count changes recompose the row in
 * place.
 */
class FavoriteCardContent(
    private val uiState: UiState<*>,
    private val cardCount: State<Int>
) {
    @Composable
    fun renderCard() {
        // Any UiState other than Loading falls through to the label row.
        if (uiState is UiState.Loading) {
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            }
        } else {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The resolved string is uppercased after lookup, so the title shows in capitals
                // whatever casing the resource uses.
                val title = stringResource(Res.string.cards).uppercase()
                // Both texts are limited to one line with ellipsis, so a long title is cut short
                // rather than wrapping.
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Counts above 999 are capped: 1000 shows "+999", while 999 shows "999". Zero and
                // negative values are printed as they are.
                val value = if (cardCount.value > 999) "+999" else cardCount.value.toString()
                Text(
                    text = value,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
