/*
 * Draws one graded card tile. The card picture fills a rounded surface of fixed proportions. When
 * the card's first collection carries both a grading and a grading rate, a translucent strip
 * showing those two texts is laid over the lower part, and the watermark is drawn on top of
 * everything. Taps hand the card back through the optional callback.
 */
package ui.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Card
import domain.model.Collection
import ui.base.CustomAsyncImage
import ui.base.Watermark

@Composable
fun CardGridGradedItem(
    card: Card,
    onClick: ((Card) -> Unit)? = null
) {
    // first() throws when the list is empty, so every card shown here must belong to at least one
    // collection; only that first collection's grading is ever displayed.
    val collection: Collection = card.collections.first()

    // The aspect ratio is width over height, so a cell 100 dp wide becomes about 141 dp tall; the
    // tile's size therefore comes from the width its parent grants.
    Surface(
        modifier = Modifier.aspectRatio(0.7070707f),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colorScheme.surface,
        border = null,
        tonalElevation = 0.dp
    ) {
        // The whole tile stays clickable even without a callback; with a null onClick a tap is
        // accepted but does nothing.
        Box(
            modifier = Modifier.clickable {
                onClick?.invoke(card)
            },
            contentAlignment = Alignment.TopStart
        ) {
            CustomAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = card.picture,
                version = card.pictureVersion,
                contentDescription = "Card ${card.name}"
            )

            // Grade badge, shown only when the collection carries a grading
            if (collection.grading != null && collection.gradingRate != null) {
                // Both values must be present, and the null checks are also what let the texts
                // below read grading.value and gradingRate without further null handling. Because
                // padding comes before background in the chain, the dark strip ends 24 dp above
                // the tile's bottom edge instead of reaching it.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                        .background(Color.Black.copy(alpha = 0.4f)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The two 5 dp spacers pad the strip above and below the texts, since the
                    // background is only as tall as the column's content.
                    Spacer(
                        modifier = Modifier.height(5.dp)
                    )

                    // The explicit fontSize and fontWeight override the size and weight taken from
                    // bodySmall, and maxLines keeps each label to a single line.
                    Text(
                        text = collection.grading.value,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = collection.gradingRate,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )

                    Spacer(
                        modifier = Modifier.height(5.dp)
                    )
                }
            }

            // Drawn last in the Box, so it sits above both the picture and the grade strip.
            Watermark(modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}
