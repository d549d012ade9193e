/*
 * Draws a circular, clickable selection chip around content supplied by the caller. When selected
 * it shows full opacity and a primary-colored ring. When unselected it is drawn at half opacity
 * with no visible ring.
 */
package ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircleSelector(modifier: Modifier = Modifier,
                   size: Dp = 50.dp,
                   borderWidth: Dp = 2.dp,
                   outerPadding: Dp = 4.dp,
                   innerPadding: Dp = 6.dp,
                   selected: Boolean,
                   onClick: () -> Unit,
                   content: @Composable (BoxScope.() -> Unit)){
    // Only this outer box gets the caller's modifier, so dimming and outer padding apply to the
    // whole chip. With the defaults the chip takes up 50 + 2×4 = 58dp square.
    Box(
        modifier = (if (selected) modifier else modifier.alpha(0.5f))
            .padding(outerPadding)
    ){
        // Clip comes before clickable so the press ripple stays inside the circle. Inner padding
        // comes last, so it is still part of the tappable area. The defaults leave 50 − 2×6 = 38dp
        // for content.
        Box(
            modifier = Modifier
                .size(size)
                .border(
                    width = if (selected) borderWidth else 0.dp,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background,
                    shape = CircleShape
                )
                .background(color = MaterialTheme.colorScheme.background, shape = CircleShape)
                .clip(CircleShape)
                .clickable { onClick() }
                .padding((innerPadding)),
            contentAlignment = Alignment.Center
        ){
            content()
        }
    }
}
