package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the settings: its title, then its content (a switch, selectors, or the current value
 * of a clickable row, drawn at the row's end in the accent colour). onClick makes the row tappable.
 */
@Composable
fun SettingRow(
    modifier: Modifier = Modifier,
    title: String,
    minHeight: Dp,
    textColor: Color,
    accentColor: Color,
    clickable: Boolean = false,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = (if (onClick != null) modifier.clickable(onClick = onClick) else modifier)
            .defaultMinSize(minHeight = minHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, color = textColor, fontSize = 12.sp, modifier = Modifier.padding(end = 8.dp))
        if (clickable) {
            Spacer(Modifier.weight(1f))
            CompositionLocalProvider(LocalContentColor provides accentColor) { content() }
        } else {
            content()
        }
    }
}
