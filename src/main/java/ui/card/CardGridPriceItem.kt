/*
 * Draws one card tile with a fixed aspect ratio: the picture fills the tile, a semi-transparent
 * price strip sits near the bottom, and a watermark is drawn above both. The isBuyPrice flag picks
 * which price and currency of the first collection are shown. The amount is formatted through
 * CurrencyConverter for the current language. When the chosen price is missing, the strip is left
 * out. Taps anywhere on the tile pass the card to the optional callback.
 */
package ui.card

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Card
import ui.base.CustomAsyncImage
import ui.base.Watermark
import ui.base.isFrench
import utils.CurrencyConverter

@Composable
fun CardGridPriceItem(
    card: Card,
    isBuyPrice: Boolean,
    onCardClick: ((Card) -> Unit)? = null,
) {
    // Throws if the card has no collections, so callers must supply at least one.
    val collection = card.collections.first()
    // Buy or sell price with its currency, depending on the mode
    val renderedPrice =
        if (isBuyPrice && collection.buyPrice != null) collection.buyPrice to collection.buyPriceCurrency
        else if (!isBuyPrice && collection.sellPrice != null) collection.sellPrice to collection.sellPriceCurrency!!
        else null
    // Stays null whenever no price was chosen, and that null is what hides the price strip further
    // down.
    val price = renderedPrice?.let {
        // isFrench() is passed along so the amount is formatted for the French locale when that
        // language is active.
        CurrencyConverter.formatAmount(it.first, it.second, isFrench())
    }
    // The fixed aspect ratio makes the tile's height follow the width the grid cell gives it.
    Surface(
        modifier = Modifier
            .aspectRatio(0.7070707f),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colors.surface,
    ) {
        // The clickable sits on the outer Box, so taps on the image, the strip or the watermark
        // all count as card clicks.
        Box(
            modifier = Modifier
                .clickable { onCardClick?.invoke(card) },
            contentAlignment = Alignment.TopStart
        ) {
            CustomAsyncImage(
                model = card.picture,
                modifier = Modifier.fillMaxSize(),
                contentDescription = "Card ${card.name}",
                version = card.pictureVersion
            )
            if (price != null) {
                // The padding comes before the background, so the dark strip stops 24dp above the
                // bottom edge and leaves room for the watermark aligned there.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                        .background(color = Color.Black.copy(alpha = 0.4f))
                        .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // These spacers, together with the one after the text, inset the price 5dp
                    // from each side inside the strip.
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = price,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                }
            }
            // Drawn last in the Box, so it is painted on top of the image and the strip.
            Watermark(
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
