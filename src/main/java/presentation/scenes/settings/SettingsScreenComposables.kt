package presentation.scenes.settings

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable content for settings screen elements
 */
object SettingsScreenComposables {
    /**
     * Icon content for the list-view option, run with a BoxScope receiver. The size is
     * fixed at 24.dp, and the tint is read from the current MaterialTheme, so it follows theme
     * changes.
     */
    val listViewContent: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Menu,
            contentDescription = "List View",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Grid-view counterpart of listViewContent, with the same 24.dp size and theme tint, so the
     * two options stay visually matched.
     */
    val gridViewContent: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.List,
            contentDescription = "Grid View",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
