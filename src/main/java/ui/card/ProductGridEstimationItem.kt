/*
 * Draws one product card for a grid: a picture filling a 70:99 card, an optional grading
 * watermark, and a dark band near the bottom holding prices. The market price comes from the price
 * record, and the purchase price and the estimate are converted into the profile currency before
 * they are compared. The purchase and gain-or-loss rows appear only when both converted amounts
 * are non-null. Every amount on the card is formatted with the same language flag, read once at
 * the start of composition.
 */
package ui.card

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Res
import app.res.text_price_purchase
import utils.CurrencyConverter
import domain.model.Collection
import domain.model.Price
import domain.model.enumclass.CurrencyEnum
import org.jetbrains.compose.resources.stringResource
import theme.PriceColors
import ui.base.CustomAsyncImage
import ui.base.Watermark
import ui.base.isFrench
import java.util.Locale
import kotlin.math.abs

/**
 * Carte d'estimation affichée dans la grille des produits.
 */
@Composable
fun ProductGridEstimationItem(
    collection: Collection,
    price: Price?,
    urlPicture: String,
    placeholder: Int?,
    contentScale: ContentScale = ContentScale.Crop,
    profileCurrency: CurrencyEnum,
    onClick: (() -> Unit)? = null,
) {
    // Read once and passed to every formatter below, so all amounts on one card follow the same
    // number formatting choice.
    val isFrench = isFrench()

    // The aspect ratio fixes the height from the width, so the grid column width alone decides the
    // card's size.
    Surface(
        modifier = Modifier
            .aspectRatio(70f / 99f),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colors.surface,
    ) {
        // The clickable modifier is applied even when onClick is null, so the whole card stays a
        // click target and a tap then simply does nothing.
        Box(
            modifier =
                Modifier
                    .clickable { onClick?.invoke() },
        ) {
            // Drawn first, so every later child of the Box sits on top of the picture.
            CustomAsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = urlPicture,
                contentScale = contentScale,
                contentDescription = "Product Picture",
            )

            // Nothing is drawn here when the collection has no grading.
            collection.grading?.let { grading ->
                GradingWatermark(grading)
            }

            // Padding comes before background, so the dark band stops 24dp above the card's bottom
            // edge. That strip stays free for the Watermark, which is aligned to the same
            // bottom-center spot.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 24.dp,
                        ).background(
                            Color
                                .Black
                                .copy(alpha = 0.5f),
                        ).align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(
                    modifier =
                        Modifier
                            .height(5.dp),
                )

                // A price of exactly 0.0 counts as missing. For example, price 0 with cmLow 1.5
                // shows 1.5, and a null price record leaves this null.
                val priceMarket =
                    price?.price?.toDouble()
                        ?.takeIf { it != 0.0 }
                        ?: price?.cmLow
                val priceMarketText =
                    CurrencyConverter.formatForProfile(
                        priceMarket,
                        profileCurrency,
                        isFrench,
                    )

                Text(
                    text = priceMarketText,
                    style = MaterialTheme.typography.caption,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )

                // The purchase price is converted from the currency stored with the collection
                // into the profile currency, so it can be subtracted from the estimate below.
                val converted =
                    CurrencyConverter.convertCurrency(
                        currentCurrency = profileCurrency,
                        amount = collection.buyPrice,
                        currency = collection.buyPriceCurrency,
                    )

                val prixAchat = converted
                // The estimate is always treated as a euro amount, whatever the profile currency,
                // before it is converted.
                val prixEstim: Double? =
                    CurrencyConverter.convertCurrency(
                        currentCurrency = profileCurrency,
                        amount = price?.priceOrMin,
                        currency = CurrencyEnum.EUR,
                    )

                // When either amount is null, the band holds only the market price between its two
                // spacers.
                if (prixAchat != null && prixEstim != null) {
                    val detailPrice = prixEstim - prixAchat
                    // The difference is divided by the absolute purchase price, so a negative
                    // purchase keeps the sign of the change. For example, bought at 20 and
                    // estimated at 25 gives 5 / 20 * 100 = 25. toInt truncates toward zero, so
                    // 12.9 becomes 12 and -0.5 becomes 0. A zero purchase price gives Infinity or
                    // NaN, which toInt turns into Int.MAX_VALUE, Int.MIN_VALUE or 0.
                    val percentage =
                        ((prixEstim - prixAchat) / abs(prixAchat) * 100).toInt()

                    Spacer(
                        modifier =
                            Modifier
                                .height(2.dp),
                    )

                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Uppercasing with Locale.ROOT keeps the label's casing independent of the
                        // device locale.
                        Text(
                            text =
                                stringResource(
                                    Res.string.text_price_purchase,
                                ).uppercase(
                                    Locale.ROOT,
                                ),
                            style = MaterialTheme.typography.caption,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1,
                            modifier = Modifier.padding(end = 2.dp),
                        )

                        // prixAchat is already in the profile currency, so it is formatted with
                        // that currency and not the one stored with the collection.
                        Text(
                            text =
                                CurrencyConverter.formatAmount(
                                    prixAchat,
                                    profileCurrency,
                                    isFrench,
                                ),
                            style = MaterialTheme.typography.caption,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1,
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Rotation is picked from the sign of the difference: -45 degrees for a
                        // gain, 0 for no change and 45 for a loss, with a tint to match.
                        val istformat =
                            if (detailPrice > 0) {
                                -45f
                            } else if (detailPrice == 0.0) {
                                0f
                            } else {
                                45f
                            }
                        // ArrowForward points right, so -45 degrees tilts it up-right and 45 tilts
                        // it down-right. The tint follows the same three-way split on detailPrice
                        // as the rotation.
                        Image(
                            imageVector = Icons.Default.ArrowForward,
                            contentDescription = "arrow",
                            colorFilter = ColorFilter.tint(if (detailPrice > 0) PriceColors.positive()
                                                           else if (detailPrice==0.0) Color.White else PriceColors.negative()),
                            modifier = Modifier
                                .height(14.dp)
                                .padding(end=2.dp)
                                .rotate(istformat),
                        )

                        // A loss shows its minus sign from the integer, for example "-12 %", while
                        // a gain shows no plus sign and relies on the arrow and tint for
                        // direction.
                        Text(
                            text = "$percentage %",
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                    }
                }
                // Mirrors the top spacer, so the band has the same margin above and below its
                // content.
                Spacer(
                    modifier =
                        Modifier
                            .height(5.dp),
                )
            }

            // Drawn last, so it sits above both the picture and the price band.
            Watermark(modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}
