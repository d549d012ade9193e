/*
 * Renders one sealed item as a rounded grid tile whose size follows the picture's aspect ratio. A
 * cropped picture fills the tile, and layers are stacked on top of it in order. The first is an
 * optional grading watermark. The second is a translucent banner with the collection's grade and
 * rate. The last is a watermark in the bottom-end corner. A tap passes the item to the optional
 * callback.
 */
package ud

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Sealed
import ui.base.CustomAsyncImage
import ui.base.Watermark
import ui.card.GradingWatermark

@Composable
fun SealedGridGradedItem(
    sealed: Sealed,
    onClick: ((Sealed) -> Unit)? = null,
) {
    // first() throws on an empty list, so every Sealed shown here must carry at least one
    // collection; only that first collection's grading data is displayed.
    val collection = sealed.collections.first()
    // When pictureRatioToFloat returns null, the fixed fallback ratio keeps the tile from having
    // no defined height inside the grid cell.
    val ratio = sealed.pictureRatioToFloat() ?: 0.6896551f
    val shape = RoundedCornerShape(6.dp)

    Surface(
        modifier = Modifier.aspectRatio(ratio),
        shape = shape,
        color = MaterialTheme.colors.surface,
    ) {
        // The tile stays clickable even with a null callback, so a tap is consumed and simply does
        // nothing.
        Box(
            modifier = Modifier.clickable(onClick = { onClick?.invoke(sealed) }),
            contentAlignment = Alignment.TopStart,
        ) {
            CustomAsyncImage(
                Modifier.fillMaxSize(),
                sealed.picture,
                sealed.pictureVersion,
                ContentScale.Crop,
                contentDescription = "Sealed ${sealed.name}",
            )

            // The grading watermark is only composed when gradedValue is non-null, and it sits
            // above the image because Box draws later children on top.
            sealed.getGradedValue()?.let { gradedValue -> GradingWatermark(gradedValue) }

            // Grading banner, shown only when both grade and rate are known
            if (collection.grading != null && collection.gradingRate != null) {
                // Padding comes before background, so the translucent band starts 24dp above the
                // tile's bottom edge and the gap below it stays uncovered.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                        .background(Color.Black.copy(alpha = 0.4f))
                        .align(Alignment.BottomStart),
                    Arrangement.Start,
                    Alignment.CenterVertically,
                ) {
                    Spacer(Modifier.width(5.dp))
                    Text(
                        collection.grading.value,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1,
                    )

                    Text(
                        collection.gradingRate,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                    Spacer(Modifier.width(5.dp))
                }
            }

            // Composed last, the watermark is drawn above the image and the banner, pinned to the
            // bottom-end corner.
            Watermark(
                Modifier.align(Alignment.BottomEnd)
            )
        }
    }
}
