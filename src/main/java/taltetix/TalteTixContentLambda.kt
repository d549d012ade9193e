/*
 * Defines one composable lambda that shows the deck meta string resource in uppercase, as small
 * bold text in the theme's onBackground color, centered in a Box.
 */
package taltetix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Res
import app.res.deck_meta
import org.jetbrains.compose.resources.stringResource

/**
 * The lambda is built once, when this object initializes, and every reader of content then shares
 * that same instance.
 */
object TalteTixContentLambda {
  // Centered, uppercase header label
  val content: @Composable () -> Unit = {
    Box(
      contentAlignment = Alignment.Center
    ) {
      // The text is uppercased each time it renders, after the resource lookup, and the 10dp
      // padding on the start and end keeps it off the Box edges.
      Text(
        text = stringResource(Res.string.deck_meta).uppercase(),
        modifier = Modifier
          .padding(start = 10.dp, end = 10.dp),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold
      )
    }
  }
}
