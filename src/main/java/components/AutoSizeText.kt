package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** One line of text at most fontSize, in a row of the given height and arrangement. */
@Composable
fun AutoSizeText(modifier: Modifier, text: String, fontSize: TextUnit, height: Dp, arrangement: Arrangement.Horizontal) {
    Row(modifier.height(height), horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
        Text(text, fontSize = fontSize, maxLines = 1, softWrap = false)
    }
}
