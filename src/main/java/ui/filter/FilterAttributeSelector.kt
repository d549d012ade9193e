/*
 * Shows one attribute filter chip with a 20dp image and an uppercase text label, both taken from
 * the same attribute path string. Selection styling matches the other rounded filter chips: a 2dp
 * primary outline at full opacity when selected, and no visible outline at half opacity otherwise.
 * Tapping anywhere inside the outline, padding included, calls onClick.
 */
package ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.presentation.extensions.fixSlashSpecialNames
import ui.base.CustomAsyncImage

@Composable
fun FilterAttributeSelector(modifier: Modifier = Modifier,
                            selected: Boolean,
                            attribute: String,
                            onClick: () -> Unit){
    // The caller's modifier and the half-opacity dimming apply to this outer box, so they reach
    // the image and the label together.
    Box(
        modifier = (if (selected) modifier else modifier.alpha(0.5f))
            .padding(4.dp)
    ){
        Row(
            modifier = Modifier
                .border(
                    width = if (selected) 2.dp else 0.dp,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(4.dp)
                )
                .background(color = MaterialTheme.colorScheme.background, shape = RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .clickable { onClick() }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // The image model is the path after fixSlashSpecialNames, while the label below is cut
            // from the untransformed string.
            CustomAsyncImage(
                modifier = Modifier.size(20.dp),
                model = attribute.fixSlashSpecialNames(),
                contentDescription = "Card Attribute"
            )
            // For a value such as "icons/dark.png" the label becomes DARK. substringAfter and
            // substringBefore return the whole string when their delimiter is missing, so a value
            // with no "/" or "." is shown uppercased in full.
            Spacer(modifier = Modifier.size(6.dp))
            // Label is the part of the path between the first "/" and the following "."
            Text(
                text = attribute
                    .substringAfter("/")
                    .substringBefore(".")
                    .uppercase(),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
