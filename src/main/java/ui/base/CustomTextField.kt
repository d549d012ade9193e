/*
 * Provides a single-line, controlled text input built on BasicTextField, with an optional faded
 * hint and an optional clear icon. The caller owns the text: each keystroke and the clear icon
 * report through onValueChange, and the field shows only what is passed back in as text. The
 * decoration box stacks the hint and the editable text in a weighted Box and places the clear icon
 * after it in the same Row.
 */
package ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Typed characters only stay if the caller stores the value from onValueChange and recomposes with
 * it as text.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String? = null,
    showClearButton: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    fontSize: TextUnit = 14.sp,
    horizontalPadding: Dp = 12.dp,
    onValueChange: (String) -> Unit,
) {
    // Starts from the ambient text style and overrides only color, size, weight and alignment; the
    // hint reuses this style so both are sized and aligned alike.
    val textStyle = LocalTextStyle.current.copy(
        color = textColor,
        fontSize = fontSize,
        fontWeight = FontWeight.Normal,
        textAlign = textAlign,
    )

    // Hint shown behind the input while the text is empty
    val placeholder: @Composable () -> Unit = {
        if (text.isEmpty()) {
            // With a null hint an empty field shows nothing, and the hint disappears as soon as
            // text has any character, a space included.
            if (hint != null) {
                // The hint keeps the text color at half its alpha, so a fully opaque onSurface
                // becomes 50% opaque and reads lighter than typed text.
                Text(
                    text = hint,
                    fontSize = fontSize,
                    style = textStyle.copy(color = textStyle.color.copy(alpha = 0.5f)),
                )
            }
        }
    }

    // The background is drawn in the theme's medium shape, and the 35dp minimum height holds even
    // with a small font, while taller content can still grow the field.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 35.dp)
            .background(backgroundColor, MaterialTheme.shapes.medium),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        cursorBrush = SolidColor(textColor),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(
                    start = horizontalPadding,
                    end = if (showClearButton) horizontalPadding - 4.dp else horizontalPadding,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the text all the width the clear icon leaves; any alignment
                // other than Start, Center included, anchors the content to the end edge.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = if (textAlign == TextAlign.Start) Alignment.CenterStart else Alignment.CenterEnd,
                ) {
                    // Composing the hint first puts the editable text and cursor above it in the
                    // Box.
                    placeholder()
                    innerTextField()
                }
                // When the icon shows, end padding drops by 4dp (12dp becomes 8dp by default),
                // balancing the 8dp spacer and 22dp icon.
                if (showClearButton) {
                    Spacer(modifier = Modifier.width(8.dp))
                    // Clearing goes through onValueChange with an empty string, so the caller sees
                    // it like any other edit; the icon is shown even when the text is already
                    // empty.
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = "Clear",
                        modifier = Modifier
                            .size(22.dp)
                            .clickable { onValueChange("") },
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        },
    )
}
