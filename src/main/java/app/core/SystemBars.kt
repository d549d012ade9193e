package app.core

import android.app.Activity
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Inside the preview editor the view's context is not an Activity, so the window work is skipped
 * there. SideEffect runs after each successful composition and paints both bars with one palette
 * color.
 */
@Composable
fun SetStatusAndNavigationBarColor(colors: Colors) {
    val view = LocalView.current
    if (!view.isInEditMode) {
        SideEffect {
            (view.context as Activity).window.apply {
                val statusBarColor = colors.primaryVariant.toArgb()
                this.statusBarColor = statusBarColor
                navigationBarColor = statusBarColor
                WindowCompat.getInsetsController(this, view).apply {
                    // Both flags are false, so the bar icons are drawn light, for a dark bar
                    // color.
                    isAppearanceLightStatusBars = false
                    isAppearanceLightNavigationBars = false
                }
            }
        }
    }
}
