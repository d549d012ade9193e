package presentation.scenes.settings

import Y.h_2
import Z.Q_2
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.CircleSelectorScope

/**
 * Composable content for settings screen elements
 */
object SettingsScreenComposables {
    /**
     * Icon content for the list-view option, run with a CircleSelectorScope receiver. The size is
     * fixed at 24.dp, and the tint is read from the current MaterialTheme, so it follows theme
     * changes.
     */
    val listViewContent: @Composable CircleSelectorScope.() -> Unit = {
        Icon(
            imageVector = Q_2.a(Icons.Default),
            contentDescription = "List View",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.g()
        )
    }

    /**
     * Grid-view counterpart of listViewContent, with the same 24.dp size and theme tint, so the
     * two options stay visually matched.
     */
    val gridViewContent: @Composable CircleSelectorScope.() -> Unit = {
        Icon(
            imageVector = h_2.a(Icons.AutoMirrored.Filled),
            contentDescription = "Grid View",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.g()
        )
    }
}
