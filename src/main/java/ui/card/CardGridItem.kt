/*
 * Draws one card tile for a collection grid. A placeholder with a number badge, rarity and name
 * sits under the card image, and optional layers stack on top: a dim veil for unchecked cards, a
 * grading label, a price strip, and either a selection marker or add, remove and edition controls.
 * The tile reports taps only through its callbacks, but keeps its own count and pending flag, both
 * reset when a different card object arrives. In count mode a colored circle at the top-right
 * corner shows that local count, colored for the current game.
 */
package ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.outlined.CheckCircle
import app.cards.util.typeColorArgb
import app.cards.util.typeTextColor
import app.presentation.extensions.cardColorBackground as colorBackground
import app.presentation.extensions.colorNameToArgb
import app.presentation.extensions.colorNameToTint
import app.presentation.extensions.formatCurrency
import app.presentation.extensions.replaceUsWithFr as standardPictureToFrenchPicture
import domain.model.Card
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.EditionEnum
import app.core.GameType as Game
import app.core.getCurrentTcg as currentGame
import ui.base.CustomAsyncImage
import ui.base.Watermark as CardBottomOverlay
import ui.base.isFrench as isCompactPriceFormat
import ui.rarity.RarityView as RarityIcon

/**
 * Builds the whole tile from one card and a set of optional callbacks; a null callback hides or
 * disables its control rather than failing.
 */
@Composable
fun CardGridItem(
    card: Card,
    isSelectable: Boolean = false,
    showCount: Boolean = false,
    currencyNavController: CurrencyEnum? = null,
    dimUnchecked: Boolean = false,
    isFrench: Boolean = false,
    shouldDisplayPrice: Boolean = false,
    onClick: ((Card) -> Unit)? = null,
    initSelect: ((Card) -> Unit)? = null,
    increment: ((Card) -> Unit)? = null,
    removeFromCollection: ((Collection, Boolean) -> Unit)? = null,
    add: ((Card) -> Unit)? = null,
) {
    val isChecked = card.isCheck
    val compactPrice = isCompactPriceFormat()
    // Starts at the number of the card's collections returned by noSellOrOpenCollections and is
    // keyed on the card, so a new card object resets it. After that the tile changes it at once on
    // add, remove or increment, without waiting for the caller.
    var count by remember(card) { mutableStateOf(card.noSellOrOpenCollections().size) }
    // Set after the first add/remove so further clicks are ignored until the card changes
    var isPending by remember(card) { mutableStateOf(count != card.noSellOrOpenCollections().size) }

    Box {
        // With showCount, the 8dp top and 4dp end padding leave room for the count badge, which is
        // drawn on the outer Box's top-right corner and overlaps the card edge. The fixed ratio
        // sets height from width: 100dp wide gives about 141dp tall.
        Surface(
            modifier = (if (showCount) Modifier.padding(top = 8.dp, end = 4.dp) else Modifier)
                .aspectRatio(0.7070707f),
            shape = RoundedCornerShape(6.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Box(
                modifier = Modifier.clickable {
                    // Selection mode sends taps to initSelect instead of onClick; if the chosen
                    // callback is null the tap does nothing.
                    if (isSelectable) {
                        initSelect?.invoke(card)
                    } else {
                        onClick?.invoke(card)
                    }
                }
            ) {
                // Drawn first so it lies beneath the full-size image laid over it.
                CardImagePlaceHolder(card)
                CustomAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = if (!card.frenchPicture && !isFrench) card.picture else card.picture.standardPictureToFrenchPicture(),
                    version = card.pictureVersion,
                    contentDescription = "Card ${card.name}",
                )
                // The veil covers the image but is drawn before the price, grading and controls,
                // so those stay undimmed.
                if (dimUnchecked && !isChecked) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.background.copy(alpha = 0.65f))
                    )
                }

                card.gradedValue?.let { grading ->
                    GradingWatermark(grading)
                }

                CardBottomOverlay(Modifier.align(Alignment.BottomCenter))

                // Gets null from card.price?.priceOrMin when the card has no price object;
                // formatCurrency also takes the currency and the compact-format choice.
                val price = card.price?.priceOrMin.formatCurrency(currencyNavController, compactPrice)
                // The strip appears either for a formatted price or when shouldDisplayPrice forces
                // the id lines, so a card without a price can still show its ids.
                if (price != null || shouldDisplayPrice) {
                    // The 52dp bottom padding applies only when the add and remove row is shown,
                    // lifting the strip above the 40dp buttons and their 6dp padding; otherwise it
                    // sits 24dp up.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = if (showCount && !isSelectable) 52.dp else 24.dp)
                            .background(Color.Black.copy(alpha = 0.5f))
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(Modifier.size(5.dp))
                        price?.let {
                            Text(it, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                        }
                        if (shouldDisplayPrice) {
                            Spacer(Modifier.size(5.dp))
                            // Each id line falls back to "-" when the price object or that id is
                            // null.
                            Text("CM ${card.price?.cmProductId ?: "-"}", fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                            Spacer(Modifier.size(2.dp))
                            Text("TCG ${card.price?.tcgProductId ?: "-"}", fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                            Spacer(Modifier.size(2.dp))
                            Text("YUYU ${card.price?.yuyuteiId ?: "-"}", fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                        }
                        Spacer(Modifier.size(5.dp))
                    }
                }

                // In selection mode the count controls and edition button are never drawn; the
                // selected state tints the whole tile.
                if (isSelectable) {
                    if (card.isSelected) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.tertiary.copy(alpha = 0.65f))
                        )
                    } else {
                        // An unselected card gets a 38dp translucent disc behind the 32dp
                        // indicator icon so it stays visible over any artwork.
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .clip(CircleShape)
                                .size(38.dp)
                                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f))
                        )
                    }
                    Icon(
                        imageVector = if (card.isSelected) Icons.Filled.CheckCircle else Icons.Outlined.CheckCircle,
                        contentDescription = "Selector indicator",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(32.dp),
                    )
                } else {
                    if (showCount) {
                        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 6.dp)
                            ) {
                                // The remove button exists only when removeFromCollection is
                                // given.
                                removeFromCollection?.let { onRemove ->
                                    Box(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .graphicsLayer {
                                                clip = true
                                                shape = CircleShape
                                            }
                                            .background(Color.White.copy(alpha = 0.9f))
                                            .clickable {
                                                // Blocked while pending or when the card has no
                                                // collections; note this checks card.collections,
                                                // not the filtered list used for count.
                                                if (!isPending && card.collections.isNotEmpty()) {
                                                    // Prefer the default collection, otherwise the first one
                                                    val collection = card.collections.maxByOrNull { if (it.isDefaultCollection()) 1 else 0 }
                                                    if (collection != null) {
                                                        // Computed before the decrement: with count 1,
                                                        // isLast is true and count becomes 0. The count is
                                                        // never taken below 0, but the callback still runs.
                                                        val isLast = count == 1
                                                        if (count > 0) {
                                                            count -= 1
                                                        }
                                                        // Stays true until the card changes, so only one
                                                        // remove, add or increment is sent per card object.
                                                        isPending = true
                                                        onRemove(collection, isLast)
                                                    }
                                                }
                                            },
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Icon(
                                            imageVector = Icons.Filled.Remove,
                                            contentDescription = "Remove Card",
                                            tint = Color.Black,
                                        )
                                    }
                                }
                                Spacer(Modifier.size(8.dp))
                                // The add button exists only when add is given, and sits 8dp after
                                // the remove button.
                                add?.let { onAdd ->
                                    Box(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .graphicsLayer {
                                                clip = true
                                                shape = CircleShape
                                            }
                                            .background(Color.White.copy(alpha = 0.9f))
                                            .clickable {
                                                // Raises the local count at once so the badge
                                                // updates before the caller reacts.
                                                if (!isPending) {
                                                    count += 1
                                                    isPending = true
                                                    onAdd(card)
                                                }
                                            },
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Icon(
                                            imageVector = Icons.Filled.Add,
                                            contentDescription = "Add Card",
                                            tint = Color.Black,
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Outside count mode the only control is the edition button, and only when
                        // increment is given.
                        increment?.let { onIncrement ->
                            val editionDefault = card.noSellOrOpenCollections()
                                .sortedBy { it.edition.getRarityValueToOrder() }
                                .firstOrNull { it.edition != EditionEnum.NORMAL }
                                ?.edition
                            CardCheck(
                                isChecked,
                                editionDefault,
                                Modifier.align(Alignment.BottomEnd),
                            ) {
                                // Same one-shot rule as add: the first tap raises count and sets
                                // pending, and later taps are ignored until the card changes.
                                if (!isPending) {
                                    count += 1
                                    isPending = true
                                    onIncrement(card)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The badge is drawn outside the Surface, so the Surface's tap handler never covers it.
        if (showCount) {
            val badgeModifier = Modifier
                .size(26.dp)
                .graphicsLayer {
                    clip = true
                    shape = CircleShape
                }
            // The when covers each Game value, and each branch colors the badge its own way:
            // ONE_PIECE goes through colorBackground and the other two convert a color value.
            val coloredBadgeModifier = when (currentGame()) {
                Game.ONE_PIECE -> badgeModifier.colorBackground(card.color)
                Game.POKEMON -> badgeModifier.background(Color(card.type.typeColorArgb()))
                Game.LORCANA -> badgeModifier.background(Color(card.color.colorNameToArgb()))
            }
            Box(
                modifier = coloredBadgeModifier.align(Alignment.TopEnd),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = count.toString(),
                    color = Color(if (currentGame() == Game.POKEMON) card.type.typeTextColor() else card.color.colorNameToTint()),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * The layer under the card image: a surfaceVariant band centered in the tile with the game badge,
 * rarity icon and name. It needs BoxScope to align itself to the center.
 */
@Composable
fun BoxScope.CardImagePlaceHolder(card: Card) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(start = 4.dp, end = 4.dp, bottom = 12.dp)
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.size(12.dp))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val badgeModifier = Modifier
                .size(24.dp)
                .graphicsLayer {
                    clip = true
                    shape = CircleShape
                }
            // Same per-game badge fill as the count badge, at 24dp instead of 26dp.
            val coloredBadgeModifier = when (currentGame()) {
                Game.ONE_PIECE -> badgeModifier.colorBackground(card.color)
                Game.POKEMON -> badgeModifier.background(Color(card.type.typeColorArgb()))
                Game.LORCANA -> badgeModifier.background(Color(card.color.colorNameToArgb()))
            }
            Box(
                modifier = coloredBadgeModifier,
                contentAlignment = Alignment.Center,
            ) {
                // Only Pokemon and Lorcana print the card number in the badge; for ONE_PIECE the
                // badge is an empty colored circle.
                if (currentGame() == Game.POKEMON) {
                    Text(
                        text = card.number.toString(),
                        color = Color(card.type.typeTextColor()),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                    )
                } else if (currentGame() == Game.LORCANA) {
                    Text(
                        text = card.number.toString(),
                        color = Color(card.color.colorNameToTint()),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                    )
                }
            }
            Spacer(Modifier.size(12.dp))
            RarityIcon(card.rarity)
        }
        Spacer(Modifier.size(8.dp))
        // Only Lorcana splits the name; the other games show the full name in normal weight.
        if (currentGame() == Game.LORCANA) {
            // Lorcana names are "Title - Subtitle"
            val parts = card.name.split(" - ")
            var subtitle: String? = null
            val title: String
            // Example: "Alpha - Beta Gamma" gives title "ALPHA" and subtitle "Beta Gamma". For "A
            // - B - C" only "B" becomes the subtitle and "C" is dropped. A name without " - "
            // keeps the whole string as the title.
            if (parts.size > 1) {
                subtitle = parts[1]
                title = parts[0]
            } else {
                title = card.name
            }
            // The title is upper-cased and semi-bold to set it apart from the smaller, plain
            // subtitle; both wrap to two lines and then end with an ellipsis.
            Text(
                text = title.uppercase(),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        } else {
            // Other games show the unsplit name at 12sp, clipped to two lines with an ellipsis.
            Text(
                text = card.name,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // Matches the 12dp spacer above the badge row, so the name block is evenly padded inside
        // the band.
        Spacer(Modifier.size(12.dp))
    }
}
