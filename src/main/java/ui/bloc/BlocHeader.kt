/*
 * The head and foot of a block of series of one set (SerieFilterListItem, BlocListItem). The head
 * shows the set's name and its completion ring and, given onBlocHide, the eye that hides or shows
 * every serie of the set; isHidden is true while the whole set is hidden, its rows left out.
 */
package ui.bloc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.serie.SerieCircleProgress

@Composable
fun BlocHeader(isHidden: Boolean, progress: Int, set: String, onBlocHide: (() -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().padding(top = 12.dp).background(MaterialTheme.colorScheme.surface)
            .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(set, Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        SerieCircleProgress(Modifier.size(30.dp), progress = progress)
        onBlocHide?.let {
            Spacer(Modifier.size(20.dp))
            IconButton(onClick = it, modifier = Modifier.size(22.dp)) {
                Icon(if (isHidden) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, "Visibility $set")
            }
        }
    }
}

/** Closes a block: a hidden set, drawn as its head alone, takes a smaller gap. */
@Composable
fun BlocFooter(isHidden: Boolean) {
    VerticalSpacer(if (isHidden) 6.dp else 12.dp)
}

@Composable
fun VerticalSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}
