/*
 * Renders a colour filter option. It passes selected and onClick to CircleSelector, and its
 * content is a 22.dp circle filled by backgroundCardColor from the colour string.
 */
package ui.filter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.presentation.extensions.backgroundCardColor

@Composable
fun FilterColorSelector(modifier: Modifier = Modifier, selected: Boolean, color: String, onClick: () -> Unit, ) {
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        content = {
            Box(
                Modifier
                    .size(22.dp)
                    .graphicsLayer {
                        // Clipping in the graphics layer keeps the later backgroundCardColor fill
                        // inside the CircleShape.
                        clip = true
                        shape = CircleShape
                    }
                    .backgroundCardColor(color)
            )
        }
    )
}
