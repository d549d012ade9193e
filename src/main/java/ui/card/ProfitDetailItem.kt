/*
 * Renders a list row that pairs an item's picture with a panel comparing its buy price, its sell
 * price and the resulting gain or loss. ProfitDetailItem lays out the clickable row and the
 * picture with its overlays, then hands the collection and the profile currency to
 * ContentProfitDetail. ContentProfitDetail converts both prices into that one currency before
 * subtracting, so the profit and percentage are comparable even when the two prices were recorded
 * in different currencies.
 */
package ui.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AutoSizeText
import ui.base.CustomAsyncImage
import ui.base.Watermark as PictureOverlay
import ui.base.isFrench
import utils.CurrencyConverter
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.buy_price
import app.res.StringResources.profit
import app.res.sell_price
import theme.LossColor
import theme.ProfitColor
import app.presentation.extensions.formatCurrency
import kotlin.math.abs

/**
 * Both prices are converted into ce before any arithmetic; the !! calls mean a missing buy price,
 * sell price, sell currency or a null conversion result throws a NullPointerException during
 * composition instead of rendering the row.
 */
@Composable
fun ContentProfitDetail(
    collection: Collection,
    ce: CurrencyEnum,
) {

    /**
     * Calculate prices
     */
    val buyPrice = CurrencyConverter.convertCurrency(
        ce,
        collection.buyPrice!!,
        collection.buyPriceCurrency,
    )!!
    val sellPrice = CurrencyConverter.convertCurrency(
        ce,
        collection.sellPrice!!,
        collection.sellPriceCurrency!!,
    )!!
    // Difference in the profile currency, for example a buy of 50 and a sell of 80 after
    // conversion give 30, and a buy of 30 and a sell of 20 give -10.
    val sellPriceMoinsBuyPrice = sellPrice - buyPrice
    // Dividing by abs(buyPrice) keeps the sign of the difference, and toInt truncates toward zero:
    // 30 / 50 * 100 gives 60, while -10 / 30 * 100 = -33.33 gives -33. With a zero buy price the
    // Double division yields Infinity or NaN, which toInt turns into Int.MAX_VALUE, Int.MIN_VALUE
    // or 0.
    val percentage = ((sellPriceMoinsBuyPrice / abs(buyPrice) * 100).toInt())

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colors.surface,
        elevation = 4.dp,
    ) {
        // Two columns with equal weight share the width left after the 12 dp spacer between them.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(15.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
            ) {
                Text(
                    text = stringResource(Res.string.buy_price).uppercase(),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the buy price as stored, in its own currency, not the converted value
                    // used for the profit.
                    AutoSizeText(
                        Modifier.weight(1f),
                        collection.buyPrice.formatCurrency(isFrench()),
                        14.sp,
                        30.dp,
                        Arrangement.End,
                    )
                    Text(
                        text = collection.buyPriceCurrency.value,
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                    )
                }

                // The weighted spacer pushes the arrow and percentage to the bottom of the left
                // column, level with the profit block on the right.
                Spacer(modifier = Modifier.weight(1f))

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Arrow tilts up for a gain, lies flat for no change and tilts down for a loss
                    Image(
                        imageVector = Icons.Default.ArrowUpward,
                        contentDescription = "arrow",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(end = 4.dp)
                            .rotate(degrees = if (sellPriceMoinsBuyPrice > 0.0) 45f else if (sellPriceMoinsBuyPrice == 0.0) 90f else 135f),
                        colorFilter = ColorFilter.tint(
                            if (sellPriceMoinsBuyPrice > 0.0) ProfitColor else if (sellPriceMoinsBuyPrice == 0.0) Color.Unspecified else LossColor
                        )
                    )
                    // The sign comes from the truncated percentage, so a loss reads like "-33 %".
                    Text(
                        text = "$percentage %",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )

                }
            }

            Spacer(modifier = Modifier.size(12.dp))

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
            ) {
                Text(
                    text = stringResource(Res.string.sell_price).uppercase(),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Like the buy side, this is the unconverted sell price paired with its own
                    // currency label.
                    AutoSizeText(
                        Modifier.weight(1f),
                        collection.sellPrice.formatCurrency(isFrench()),
                        14.sp,
                        30.dp,
                        Arrangement.End,
                    )
                    Text(
                        text = collection.sellPriceCurrency.value,
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                    )
                }

                // Fills the free height so the profit block sits at the bottom of the column.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = stringResource(Res.string.profit).uppercase(),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This value is already in the profile currency, which is why its label below
                    // uses ce and not either stored currency.
                    AutoSizeText(
                        Modifier.weight(1f),
                        sellPriceMoinsBuyPrice.formatCurrency(isFrench()),
                        14.sp,
                        30.dp,
                        Arrangement.End,
                    )
                    Text(
                        text = ce.value,
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                    )
                }
            }
        }
    }

}

/**
 * The whole column is clickable; when onClick is null the click is still accepted but does
 * nothing.
 */
@Composable
fun ProfitDetailItem(
    collection: Collection,
    urlPicture: String,
    contentScale: ContentScale = ContentScale.Crop,
    profileCurrency: CurrencyEnum,
    onClick: (() -> Unit)? = null
) {

    Column(
        modifier = Modifier
            .clickable {
                onClick?.invoke()
            },
    ) {
        // The 6 dp spacers above and below sit inside the clickable area, so taps on that margin
        // also trigger onClick.
        Spacer(modifier = Modifier.size(6.dp))
        // IntrinsicSize.Min fixes the row height from its children, so the fillMaxSize of the
        // detail panel stretches to the picture's height rather than an unbounded one.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth().padding(start = 16.dp, end = 16.dp),
        ) {
            Box(
                modifier = Modifier.width(114.dp)
            ) {
                // With the 114 dp width, an aspect ratio of 0.7070707 makes the box about 114 /
                // 0.7070707 ≈ 161 dp tall, and the clip rounds the corners of everything drawn
                // inside it.
                Box(
                    modifier = Modifier
                        .aspectRatio(0.7070707f)
                        .clip(RoundedCornerShape(7.dp))
                        .background(color = MaterialTheme.colors.surface)
                ) {
                    // Filling the height and centring means a Crop scale trims the sides, while
                    // other scales may leave the surface colour showing around the image.
                    CustomAsyncImage(
                        model = urlPicture,
                        contentDescription = "Image Picture",
                        contentScale = contentScale,
                        modifier = Modifier.fillMaxHeight().align(Alignment.Center),
                    )
                    // The grading badge is drawn only when the collection has a grading, on top of
                    // the image because Box draws children in order.
                    if (collection.grading != null) {
                        GradingWatermark(collection.grading)
                    }
                    // Drawn last so it sits above the image and badge; it is anchored to the
                    // bottom edge for Crop and centred for any other content scale.
                    PictureOverlay(
                        Modifier.align(if (contentScale == ContentScale.Crop) Alignment.BottomCenter else Alignment.Center)
                    )
                }
            }

            Spacer(modifier = Modifier.size(12.dp))

            // Takes the width left in the row after the 114 dp picture and the 12 dp spacer.
            ContentProfitDetail(
                collection = collection,
                ce = profileCurrency,
            )
        }

        Spacer(modifier = Modifier.size(6.dp))
    }
}
