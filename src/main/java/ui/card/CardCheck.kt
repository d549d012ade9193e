/*
 * Shows a 30dp round badge with a half-transparent surface-coloured backdrop, under a button that
 * fills the same area. The button shows the edition's short label when there is one, and a check
 * icon otherwise. isSelected only chooses which icon appears, so it has no visible effect while a
 * label is shown.
 */
package ui.card

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import domain.model.enumclass.EditionEnum
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CardCheck(
    isSelected: Boolean,
    edition: EditionEnum?,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first, so this padding and the fixed size are added after
    // anything the caller applies.
    Box(
        modifier = modifier
            .padding(6.dp)
            .size(30.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
                .alpha(0.5f)
                .background(color = MaterialTheme.colorScheme.surface, shape = CircleShape)
        )
        // When onClick is null, the button still takes taps but does nothing.
        IconButton(onClick = { onClick?.invoke() }, modifier = Modifier.fillMaxSize()) {
            // Edition label when known, otherwise a check icon
            edition?.shortValue?.let {
                Text(
                    text = it,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    textAlign = TextAlign.Center
                )
            } ?: Icon(
                imageVector = if (isSelected) {
                    // A selected card gets an icon built from the filled set, and an unselected
                    // card one from the outlined set.
                    Icons.Filled.CheckCircle
                } else {
                    Icons.Outlined.CheckCircle
                },
                contentDescription = "Check Card",
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
