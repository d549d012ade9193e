/*
 * Draws one sealed item as a tappable portrait card. The picture fills the card, with an optional
 * grading watermark, a price banner near the bottom and a watermark in the top-end corner stacked
 * over it. The price comes from the item's first collection: the buy price when isBuy is true,
 * otherwise the sell price. CurrencyConverter formats it, with isFrench() passed along. Box draws
 * its children in the order they are declared, so each later element is painted on top of the
 * picture and of the elements before it.
 */
package ud

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ui.base.isFrench
import ui.card.GradingWatermark
import utils.CurrencyConverter

@Composable
fun PriceItem(
    sealed: Sealed,
    isBuy: Boolean,
    onClick: ((Sealed) -> Unit)? = null
) {
    // The collections list must not be empty, or first() throws.
    val collection = sealed.collections.first()
    Surface(
        modifier = Modifier.aspectRatio(0.6896551f),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colors.surface,
        content = {
            Box(
                modifier = Modifier.clickable { onClick?.invoke(sealed) },
                contentAlignment = Alignment.Center
            ) {
                CustomAsyncImage(
                    model = sealed.picture,
                    version = sealed.pictureVersion,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    contentDescription = "Sealed ${sealed.name}"
                )
                // Copying the value into a local lets the null check smart-cast it for the
                // watermark call.
                val gradedValue = sealed.getGradedValue()
                if (gradedValue != null) {
                    GradingWatermark(gradedValue)
                }
                // There is no fallback between prices. With isBuy true and a null buyPrice, the
                // else branch gives null and no banner is drawn, even if a sell price exists. A
                // non-null sellPrice also needs a non-null sellPriceCurrency, because !! throws
                // otherwise.
                val priceWithCurrency = when {
                    isBuy && collection.buyPrice != null ->
                        collection.buyPrice to collection.buyPriceCurrency
                    !isBuy && collection.sellPrice != null ->
                        collection.sellPrice to collection.sellPriceCurrency!!
                    else -> null
                }
                // The pair is split into amount and currency. When no price was chosen, priceText
                // stays null and the banner below is skipped.
                val priceText = priceWithCurrency?.let { (price, currency) ->
                    CurrencyConverter.formatAmount(
                        price,
                        currency,
                        isFrench()
                    )
                }
                // Price banner along the bottom of the picture
                if (priceText != null) {
                    // The padding comes before the background, so the 24dp gap sits outside the
                    // dark strip. The banner therefore floats 24dp above the card's bottom edge
                    // instead of touching it.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .padding(bottom = 24.dp)
                            .background(Color.Black.copy(alpha = 0.4f))
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This spacer and the one after the text give the dark strip 5dp of room
                        // above and below the price.
                        Spacer(modifier = Modifier.height(5.dp))
                        // With maxLines at 1, the banner never grows beyond one line, even for
                        // long formatted amounts.
                        Text(
                            text = priceText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                }

                // This is declared last, so it draws above the picture and the banner in the
                // top-end corner.
                Watermark(
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }
        })
}
