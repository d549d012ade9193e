/*
 * Renders a small filled circle in the theme's primary colour that shows either a picture or one
 * or two short lines of text. The caller's modifier sets the size before the clip and background
 * are applied. A non-null pictureUrl takes priority and hides any text. Otherwise each non-null
 * text is drawn in the onPrimary colour, with padding keeping two texts apart.
 */
package app.ui.serie

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.base.CustomAsyncImage

@Composable
fun SerieCircleView(
    modifier: Modifier = Modifier.size(30.dp),
    spacing: Dp = 10.dp,
    textSize: TextUnit = 10.sp,
    pictureSize: Dp = 20.dp,
    topText: String? = null,
    bottomText: String? = null,
    pictureUrl: String? = null
) {
    // The clip comes before the background, so the primary fill is painted inside the circle
    // rather than as a square.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center
    ) {
        // The picture is drawn at pictureSize, 20dp by default inside the default 30dp circle, and
        // cropped to fill that square.
        if (pictureUrl != null) {
            CustomAsyncImage(
                model = pictureUrl,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(pictureSize),
                contentDescription = "Serie Picto"
            )
        } else {
            // The Box centres each child, so both texts would overlap. Each one gets padding on
            // its facing side only when the other exists. With spacing 10dp, the bottom padding
            // moves the top text's centre up 5dp, and the top padding moves the bottom text's
            // centre down 5dp, leaving the two centres 10dp apart.
            if (topText != null) {
                Text(
                    modifier = Modifier.padding(bottom = if (bottomText != null) spacing else 0.dp),
                    text = topText,
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onPrimary,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // When topText is null this padding is 0dp, so a lone bottom text sits exactly in the
            // middle of the circle.
            if (bottomText != null) {
                Text(
                    modifier = Modifier.padding(top = if (topText != null) spacing else 0.dp),
                    text = bottomText,
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onPrimary,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
