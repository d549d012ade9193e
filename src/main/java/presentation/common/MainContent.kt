package presentation.common

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.core.SetStatusAndNavigationBarColor

/** What the app shows around its screens: the system bars in the theme's colours. */
@Composable
fun MainContent() {
    SetStatusAndNavigationBarColor(MaterialTheme.colors)
}
