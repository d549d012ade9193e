/*
 * Draws one card tile for a selector grid: the card picture in a rounded surface with a fixed
 * aspect ratio, a round count badge in the top-end corner and a dark name strip across the middle.
 * Three children are stacked in one Box, so each is drawn over the ones before it. All content
 * comes from the CardSelector passed in. Taps report the card through the optional onClick.
 */
package ui.cardselector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Card
import domain.model.selector.CardSelector
import ui.base.CustomAsyncImage
import ui.card.CardImagePlaceHolder as cardImagePlaceholder
import app.presentation.extensions.backgroundCardColor
import app.presentation.extensions.colorNameToTint

@Composable
fun CardSelectorLightGridItem(cardSelector: CardSelector, onClick: ((Card) -> Unit)? = null) {
    Box {
        // The 8dp top and 4dp end padding leave a margin beside the card, so the 20dp badge
        // aligned to TopEnd sits half over the card corner. aspectRatio divides width by height,
        // so a tile 100dp wide gets a height of about 141dp.
        Surface(
            modifier = Modifier
                .padding(top = 8.dp, end = 4.dp)
                .aspectRatio(0.7070707f),
            shape = RoundedCornerShape(6.dp),
            color = MaterialTheme.colors.surface,
        ) {
            // The clickable sits inside the rounded Surface, so only the card area responds to
            // taps. When onClick is null the tile still reacts to taps, but no callback runs.
            Box(
                modifier = Modifier
                    .clickable { onClick?.invoke(cardSelector.card) }
            ) {
                // The placeholder is emitted first, so the full-size image below is drawn over it.
                cardImagePlaceholder(cardSelector.card)

                CustomAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = cardSelector.card.picture,
                    version = cardSelector.card.pictureVersion,
                    contentDescription = "Card ${cardSelector.card.name}",
                )
            }
        }

        // Round badge with the selection count ("L" for legendary rarity)
        Box(
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer {
                    // Clipping the layer to a circle before backgroundCardColor is applied makes
                    // the colour fill a round shape rather than the 20dp square.
                    clip = true
                    shape = CircleShape
                }
                .backgroundCardColor(cardSelector.card.color)
                .align(Alignment.TopEnd),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = if (cardSelector.card.rarity == "L") "L" else cardSelector.nbSelect.toString(),
                color = Color(cardSelector.card.color.colorNameToTint()),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.caption,
            )
        }
        // The Column repeats the Surface padding, and the background comes after that padding, so
        // the translucent strip spans only the card's width. Align Center places the strip at the
        // tile's vertical middle.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(top = 8.dp, end = 4.dp)
                .background(Color.Black.copy(alpha = 0.7f)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(5.dp))
            // When overrideNumber is non-null it is shown in place of the card name. maxLines
            // keeps the label to a single row.
            Text(
                text = cardSelector.card.overrideNumber ?: cardSelector.card.name,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.caption,
            )

            Spacer(modifier = Modifier.size(5.dp))
        }
    }
}
