/*
 * Wraps Material top app bar pieces: an icon button for toolbar actions, and a toolbar whose
 * title, back button and actions come from its parameters. The back arrow style depends on the
 * platform stored in GameState.
 */
package ui.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.core.GameState
import platform.Platform

@Composable
fun MenuIcon(
    imageVector: ImageVector,
    contentDescription: String? = null,
    tint: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit = {},
) {
    // The click handler goes to IconButton, so the whole button area reacts, not just the icon.
    IconButton(onClick = onClick) {
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

@Composable
fun Toolbar(
    title: String? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    onBack: (() -> Unit)? = null,
    actions: @Composable (RowScope.() -> Unit) = {},
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
) {
    // The background uses the theme surface color, so the default MenuIcon tint of onSurface
    // stands out against it.
    TopAppBar(
        title = {
            if (title != null) {
                // Long titles wrap to at most two lines, then end with an ellipsis.
                Text(
                    title,
                    fontSize = fontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            } else {
                // Without a title the app name is shown
                AppName()
            }
        },
        navigationIcon = if (onBack != null) {
            {
                // A navigation icon is built only when onBack is given; otherwise null is passed
                // to TopAppBar and no back slot is shown.
                IconButton(onClick = { onBack() }) {
                    Icon(
                        imageVector = when (GameState.platform) {
                            // iOS gets the chevron-style back arrow and every other platform gets
                            // the standard arrow; both are mirrored in right-to-left layouts.
                            Platform.IOS -> Icons.AutoMirrored.Filled.ArrowBackIos
                            else -> Icons.AutoMirrored.Filled.ArrowBack
                        },
                        contentDescription = "Back"
                    )
                }
            }
        } else { null },
        actions = actions,
        backgroundColor = MaterialTheme.colors.surface,
        elevation = elevation,
    )
}
