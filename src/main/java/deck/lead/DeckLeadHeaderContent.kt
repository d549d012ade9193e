/*
 * Renders a compact header that shows a small spinner while the given UI state is Loading, and
 * otherwise a centred column with an uppercase count title above a number. The UI state is fixed
 * when the object is built, but the count is read from a Compose State, so only the number follows
 * count changes on recomposition.
 */
package deck.lead

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Strings as ResStrings
import app.res.countTitle
import org.jetbrains.compose.resources.stringResource
import java.util.Locale
import ui.state.UiState

class DeckLeadHeaderContent(
    private val uiState: UiState<*>,
    private val countState: State<Int>
) {
    @Composable
    fun Content() {
        // While loading a small progress indicator is shown, otherwise the title and the count
        if (uiState is UiState.Loading) {
            Box(contentAlignment = Alignment.Center) {
                // The positional arguments are modifier, colour and stroke width, which gives a 2
                // dp ring inside a 16 dp box.
                CircularProgressIndicator(
                    Modifier.size(16.dp),
                    MaterialTheme.colors.onSurface,
                    2.dp,
                )
            }
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(ResStrings.countTitle).uppercase(Locale.ROOT),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    if (countState.value > 999) "+999" else countState.value.toString(),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
