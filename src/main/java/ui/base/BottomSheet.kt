/*
 * Draws a sheet with rounded top corners, a centered drag handle, a close button at the top end
 * and an optional icon at the top start. The caller supplies the body, which is placed 35dp down
 * so it starts below the header area. The callbacks are nullable, so either button can be shown
 * without any action. On iOS, the whole sheet is pushed down by padding from the platform value in
 * GameState.
 */
package ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.core.GameState
import platform.Platform

@Composable
fun BottomSheet(
    color: Color = MaterialTheme.colors.surface,
    onEnd: (() -> Unit)? = null,
    icon: ImageVector? = null,
    onStart: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // On iOS the 28dp of padding comes before clip and background, so that strip stays transparent
    // and the colored, rounded area starts below it.
    Box(
        modifier = (if (GameState.platform == Platform.IOS) Modifier.padding(top = 28.dp) else Modifier)
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(color),
    ) {
        // The start button appears only when an icon is passed. If onStart is null, tapping it
        // does nothing.
        if (icon != null) {
            IconButton(
                onClick = { onStart?.invoke() },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 22.dp, top = 12.dp)
                    .size(24.dp),
            ) {
                Icon(
                    icon,
                    contentDescription = "Icon Start Bottom Sheet",
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }
        // Box stacks its children in the order they are declared. The content therefore draws over
        // the start icon, and the handle and close button draw over the content.
        Box(
            modifier = Modifier.padding(top = 35.dp),
        ) {
            content()
        }
        // Drag handle
        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.TopCenter)
                .width(70.dp)
                .clip(RoundedCornerShape(50.dp)),
            color = MaterialTheme.colors.onBackground,
            thickness = 5.dp,
        )
        // The close button is always shown. A null onEnd makes the tap a no-op.
        IconButton(
            onClick = { onEnd?.invoke() },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 12.dp, end = 22.dp)
                .size(24.dp),
        ) {
            // With a null contentDescription, accessibility services give this button no spoken
            // label.
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
