/*
 * Renders an edition filter option inside CircleSelector, which receives selected and onClick
 * unchanged. An edition with a shortValue shows that value as small primary-coloured text of up to
 * two lines. An edition whose shortValue is null shows a 12.dp outlined circle instead.
 */
package ui.filter

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.enumclass.EditionEnum
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun FilterEditionSelector(
    modifier: Modifier = Modifier,
    selected: Boolean,
    edition: EditionEnum,
    onClick: () -> Unit,
) {
    // The ?: run branch runs only when shortValue is null. When shortValue is present, let returns
    // the Text call's Unit, which is not null, so the fallback is skipped. A lineHeight of 14.sp
    // with at most two lines caps the text at about 28.sp tall.
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        content = {
            edition.shortValue?.let { symbol ->
                Text(
                    text = symbol,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                    maxLines = 2
                )
            } ?: run {
                // Editions without a short symbol show an outlined dot instead
                Spacer(
                    modifier = Modifier
                        .size(12.dp)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.primary,
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                )
            }
        }
    )
}
