/*
 * Draws one grid tile for a card selector: the card image with its name and a watermark inside a
 * rounded surface of fixed aspect ratio, and a caption strip at the bottom with the number or name
 * and a formatted price. Selection mode adds a round top-right badge with a collection count and
 * shifts the surface to make room for it. An optional heart button toggles its look from nbSelect.
 * Both the tile click and the heart click go through onCardClick, which hands the card to the
 * given callback. The badge and the heart share clipGraphicsLayer to be drawn as circles.
 */
package ui.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.presentation.extensions.backgroundCardColor
import app.presentation.extensions.formatCurrency
import app.presentation.extensions.colorNameToTint
import domain.model.enumclass.CurrencyEnum
import domain.model.selector.CardSelector
import ui.base.CustomAsyncImage
import ui.base.Watermark
import ui.base.isFrench
import ui.card.CardName
import ui.base.CardCallback

@Composable
fun CardSelectorFavoriteGridItem(
    cardSelector: CardSelector,
    isSelectionMode: Boolean,
    currency: CurrencyEnum? = null,
    onCardSelected: CardCallback? = null,
    onFavoriteClick: CardCallback? = null,
) {
    // Read once per composition and passed to formatCurrency for the price text below.
    val isFrenchCurrency = isFrench()

    Box {
        // In selection mode the top and end padding let the 26dp badge, aligned to the outer Box,
        // overlap the card's corner. The ratio is width over height: a tile 140dp wide is about
        // 198dp tall.
        Surface(
            modifier = (if (isSelectionMode) Modifier.padding(top = 8.dp, end = 4.dp) else Modifier)
                .aspectRatio(0.7070707f),
            shape = RoundedCornerShape(6.dp),
            color = MaterialTheme.colors.background,
        ) {
            // The whole image area is clickable, but with a null onCardSelected the click does
            // nothing, because onCardClick uses a safe call.
            Box(
                modifier = Modifier
                    .clickable {
                        onCardClick(onCardSelected, cardSelector)
                    },
            ) {
                CardName(cardSelector.card)
                CustomAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = cardSelector.card.picture,
                    version = cardSelector.card.pictureVersion,
                    contentDescription = "Card ${cardSelector.card.name}",
                )
                // Children of this Box are layered in order, so the watermark, added last, is
                // drawn above the full-size image.
                Watermark(modifier = Modifier.align(Alignment.BottomCenter))
            }
        }

        // The badge is a child of the outer Box, not the Surface, so it is not clipped by the
        // rounded shape. The clip is applied before the background so the color fills only the
        // circle; swapping them would paint a square.
        if (isSelectionMode) {
            // Pastille ronde avec le nombre de collections
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .graphicsLayer { clipGraphicsLayer() }
                    .backgroundCardColor(cardSelector.card.color)
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.Center,
            ) {
                // Shows the size of the list from noSellOrOpenCollections, so three such
                // collections show "3". The text color comes from the same color name that sets
                // the badge background.
                Text(
                    text = cardSelector.card.noSellOrOpenCollections().size.toString(),
                    color = Color(cardSelector.card.color.colorNameToTint()),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                )
            }
        }

        // Aligned to the bottom of the outer Box, so the heart and the caption overlay the lower
        // part of the card image.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                // Without a favorite callback no button is drawn, yet the Row still takes its 12dp
                // bottom padding.
                if (onFavoriteClick != null) {
                    // Bouton favori rond
                    Box(
                        modifier = Modifier
                            .size(60.dp)
                            .graphicsLayer { clipGraphicsLayer() }
                            .background(Color.White.copy(alpha = 0.8f))
                            .clickable {
                                onCardClick(onFavoriteClick, cardSelector)
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // Any nbSelect above zero gives the filled heart in the primary color.
                        // Zero or less gives the outline in onSurface.
                        Icon(
                            imageVector = if (cardSelector.nbSelect > 0) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                            contentDescription = "Favorite Card",
                            modifier = Modifier.size(30.dp),
                            tint = if (cardSelector.nbSelect > 0) {
                                MaterialTheme.colors.primary
                            } else {
                                MaterialTheme.colors.onSurface
                            },
                        )
                    }
                }
            }

            // A half-transparent black strip keeps the caption readable over the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 4.dp, bottom = 22.dp)
                    .background(Color.Black.copy(alpha = 0.5f)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Matching 5dp spacers above and below frame the text inside the strip.
                Spacer(modifier = Modifier.size(5.dp))

                // Numéro de la carte
                Text(
                    text = cardSelector.card.overrideNumber ?: cardSelector.card.name,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                )

                // Prix (si disponible)
                cardSelector.card.price?.priceOrMin
                    .formatCurrency(currency, isFrenchCurrency)?.let {
                        // The spacer and the price appear only when formatCurrency returns text. A
                        // missing price still passes null priceOrMin into formatCurrency.
                        Spacer(modifier = Modifier.size(2.dp))
                        Text(
                            text = it,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption,
                        )
                    }

                Spacer(modifier = Modifier.size(5.dp))
            }
        }
    }
}

/**
 * Serves both the tile and the heart button. It hands only the card to the callback, not the whole
 * selector, and skips the call when the callback is null.
 */
private fun onCardClick(
    onCardSelected: CardCallback?,
    cardSelector: CardSelector,
) {
    onCardSelected?.invoke(cardSelector.card)
}

/**
 * Sets a circle shape with clipping on, so anything drawn after graphicsLayer in the modifier
 * chain stays inside the circle.
 */
private fun GraphicsLayerScope.clipGraphicsLayer() {
    // Setting the shape alone does not clip the drawing; clip must be true.
    clip = true
    shape = CircleShape
}
