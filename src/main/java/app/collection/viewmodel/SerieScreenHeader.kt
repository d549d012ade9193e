/*
 * Builds the collapsing header of a series screen with Compose. It shows the name and optional
 * date, an optional price chip, a completion ring, rarity counts and, for series with sealed
 * items, a Cards/Sealed tab row. SerieScreenHeader is the entry point and composes PriceEstimation
 * and BoxRarityList. It installs a graphicsLayer that passes the shared scroll state to
 * applyScrollOffset, so the header slides up and fades as content scrolls. The selected tab is not
 * held here: the caller passes tabEnum in and gets tab clicks back through onTabChange.
 */
package app.collection.viewmodel

import kotlinx.datetime.LocalDate

import androidx.compose.material.icons.filled.ShoppingCart

import app.cards.util.formatDate

import domain.model.Serie
import domain.model.enumclass.TabEnum

import ui.rarity.RarityList
import domain.model.RarityCounter

import app.res.Res
import app.res.date_format
import app.res.price_estimation

import app.ui.serie.SerieCircleProgress
import app.ui.serie.SerieCircleView

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.jetbrains.compose.resources.stringResource

/**
 * Centers RarityList across the full width and forwards its padding, which defaults to 12dp.
 */
@Composable
fun BoxRarityList(list: List<RarityCounter>, padding: Dp = 12.dp) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
        RarityList(list, padding)
    }
}

/**
 * Draws a 30dp chip in one of two states. With showPrice it shows a cart icon and the series
 * price. Otherwise it shows an uppercase price-estimation label that calls showPaywall when
 * tapped. Both states end with a narrow strip marked "P".
 */
@Composable
fun PriceEstimation(serie: Serie, showPrice: Boolean, showPaywall: () -> Unit) {
    Card(
        modifier = Modifier.height(30.dp),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = MaterialTheme.colors.background,
    ) {

        Row(
            modifier = if (!showPrice) Modifier.clickable { showPaywall() } else Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (showPrice) {
                Spacer(modifier = Modifier.size(8.dp))
                Icon(
                    imageVector = Icons.Default.ShoppingCart,
                    contentDescription = "Price",
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.size(8.dp))
                // A series without a price shows "-" instead of an empty chip.
                val price = serie.price ?: "-"
                Text(text = price, fontSize = 13.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            } else {
                Spacer(modifier = Modifier.size(12.dp))
                val priceEstimationText = stringResource(Res.string.price_estimation)
                Text(
                    text = priceEstimationText.uppercase(),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.size(12.dp))

            // fillMaxHeight stretches the 20dp strip to the card's 30dp height, painted in the
            // theme's secondary color.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(20.dp)
                    .background(MaterialTheme.colors.secondary),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) lets the box take the strip's whole height, so the letter sits
                // centered vertically as well as horizontally.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Text(
                        text = "P",
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

        }

    }
}

// Moves the header up and fades it out while the content is scrolled.
fun applyScrollOffset(scrollOffset: State<Int>, maxHeight: Float, graphicsLayer: GraphicsLayerScope) {
    // Negative offsets are clamped to 0, so the header never moves down and alpha never goes above
    // 1.
    val pixels = if (scrollOffset.value < 0) 0f else scrollOffset.value.toFloat()
    // The header moves at 1/1.75 of the scroll speed, for example 175 px of scroll lifts it 100
    // px.
    graphicsLayer.translationY = -pixels/1.75f
    // Alpha falls linearly as 1 - pixels / maxHeight: with maxHeight 400, a scroll of 100 px gives
    // 0.75 and 400 px gives 0.
    graphicsLayer.alpha = (-1f / maxHeight) * pixels + 1
}

/**
 * Renders the header from the series and display flags. It takes headerHeight in Dp and reads
 * scrollOffset only inside its graphics layer.
 */
@Composable
fun SerieScreenHeader(
    serie: Serie, name: String, date: LocalDate?, showPrice: Boolean, showPriceEstimation: Boolean, tabEnum: TabEnum, headerHeight: Dp,
    scrollOffset: State<Int>, onTabChange: (TabEnum) -> Unit, showPaywall: () -> Unit
) {

    // coerceAtLeast(1) avoids dividing by zero for a series with no cards to collect. In that case
    // 0 checked cards gives 0%.
    val denominator = serie.nbCardsToCollect.coerceAtLeast(1)
    // Integer percentage, truncated: 37 checked of 120 gives 3700 / 120 = 30.
    val checkCountFormated = ((serie.nbCardsCheck * 100) / denominator)
    // The header height is converted to pixels because scrollOffset and the layer translation are
    // both in pixels.
    val headerHeightPx = with(LocalDensity.current) { headerHeight.toPx() }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
            .graphicsLayer {
                // Reading the scroll state inside the graphicsLayer block updates only the layer
                // on each scroll, without recomposing the header.
                applyScrollOffset(scrollOffset, headerHeightPx, this)
            }
    ) {

        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            Row(
                modifier = Modifier.padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Column(modifier = Modifier.fillMaxWidth()) {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The circle and its spacer appear only when there is at least one of
                        // shortName, shortNameNumber or image, so no gap is left when all three
                        // are null.
                        if (serie.shortName != null || serie.shortNameNumber != null || serie.image != null) {
                            SerieCircleView(
                                Modifier.size(36.dp).align(Alignment.CenterVertically),
                                10.dp,
                                12.sp,
                                30.dp,
                                serie.shortName,
                                serie.shortNameNumber,
                                serie.image
                            )
                            Spacer(modifier = Modifier.size(16.dp))
                        }

                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center
                        ) {

                            Text(
                                text = name,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = true,
                                maxLines = if (date == null) {
                                    2
                                } else {
                                    1
                                }
                            )

                            if (date != null) {
                                Spacer(modifier = Modifier.size(2.dp))
                                Text(
                                    text = date.formatDate(stringResource(Res.string.date_format)),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Light,
                                    maxLines = 1
                                )
                            }

                        }

                        Spacer(modifier = Modifier.size(8.dp))

                        // The price chip is hidden entirely unless showPriceEstimation is set.
                        // showPrice only picks which state the chip shows.
                        if (showPriceEstimation) {
                            PriceEstimation(serie, showPrice, showPaywall)
                            Spacer(modifier = Modifier.size(6.dp))
                        }

                    }

                    Spacer(modifier = Modifier.size(4.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The ring shows the truncated percentage computed above.
                        SerieCircleProgress(
                            Modifier.size(36.dp).align(Alignment.CenterVertically),
                            3.dp,
                            11.sp,
                            progress = checkCountFormated
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                        // Rarity counts come from the series itself and use the default 12dp
                        // padding.
                        BoxRarityList(serie.getRaritiesCounter())
                    }

                }

            }

            // Only series that contain sealed items get the tab row. Other series get a 6dp spacer
            // so the bottom spacing stays consistent.
            if (serie.containSealedItems()) {
                Spacer(modifier = Modifier.size(2.dp))
                // Any tabEnum other than CARD highlights index 1, the Sealed tab.
                TabRow(selectedTabIndex = if (tabEnum != TabEnum.CARD) 1 else 0) {
                    // Clicking a tab only reports the choice through onTabChange. The highlight
                    // changes once the caller passes the new tabEnum back in.
                    Tab(
                        selected = tabEnum == TabEnum.CARD,
                        onClick = { onTabChange(TabEnum.CARD) },
                        text = { Text("Cards") }
                    )
                    Tab(
                        selected = tabEnum == TabEnum.SEALED,
                        onClick = { onTabChange(TabEnum.SEALED) },
                        text = { Text("Sealed") }
                    )
                }
            } else {
                Spacer(modifier = Modifier.size(6.dp))
            }

        }

    }
}
