/*
 * Wraps a Material button so callers set only the background colour and label; the text takes the
 * button's default content colour for that background.
 */
package components

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A button of the given colour with its text. */
@Composable
fun ActionButton(modifier: Modifier, color: Color, text: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier, colors = ButtonDefaults.buttonColors(backgroundColor = color)) {
        Text(text = text)
    }
}
