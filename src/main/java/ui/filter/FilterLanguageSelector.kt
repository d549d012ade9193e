/*
 * Shows one language option in a filter as a CircleSelector labelled with the language's display
 * text. The caller owns the selected state and the click handler, and this composable only passes
 * them through.
 */
package ui.filter

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import domain.model.enumclass.LanguageEnum

@Composable
fun FilterLanguageSelector(
    modifier : Modifier=Modifier,
    selected: Boolean,
    language: LanguageEnum,
    onClick: () -> Unit
) {
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick
    ) {
        // Longer language values wrap to at most two lines. The 14sp line height keeps two 12sp
        // lines close together.
        Text(
            text = language.value,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
            maxLines = 2
        )
    }
}
