/*
 * Renders one filter option as a rounded, clickable chip showing the given text in uppercase. The
 * selected flag switches between a 2dp primary-colored outline at full opacity and a
 * half-transparent chip with no visible outline.
 */
package ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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

@Composable
fun FilterArtSelector(modifier: Modifier = Modifier,
                      selected: Boolean,
                      art: String,
                      onClick: () -> Unit){
    // Only this outer box receives the caller's modifier, so the dimming covers the outline and
    // label alike. The 4dp gap sits outside the clickable area.
    Box(
        modifier = (if (selected) modifier else modifier.alpha(0.5f))
            .padding(4.dp)
    ){
        // An unselected chip still gets a border, but with zero width and the background color, so
        // nothing shows. Clip before clickable keeps the ripple within the 4dp corners, and the
        // 12dp inner padding is tappable.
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
            Text(
                text = art.uppercase(),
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
