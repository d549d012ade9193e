/*
 * Provides full-width Material buttons: CustomButton uppercases its label and passes it as content
 * to DefaultCustomButton, which applies the background color and stretches the button to its
 * parent's width.
 */
package ui.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import java.util.Locale

@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    text: String,
    onClick: () -> Unit
) {
    DefaultCustomButton(
        modifier = modifier,
        color = color,
        onClick = onClick
    ) {
        // Locale.ROOT keeps the uppercasing the same on every device language, so "save" always
        // becomes "SAVE".
        Text(
            text = text.uppercase(Locale.ROOT),
            style = MaterialTheme.typography.button
        )
    }
}

@Composable
fun DefaultCustomButton(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // fillMaxWidth is chained after the caller's modifier, so the button fills whatever width that
    // modifier's constraints allow.
    Button(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(backgroundColor = color),
        content = content,
    )
}
