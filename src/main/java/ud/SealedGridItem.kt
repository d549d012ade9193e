/*
 * Renders one sealed product as a grid tile: its picture with watermarks, an optional price bar,
 * and one of three mutually exclusive overlays chosen by mode. Selection mode shows a selection
 * indicator and routes taps to onSelect. Otherwise, with showActions, add and remove buttons and a
 * quantity badge appear; otherwise a set onCheck shows a check control with an edition. The add
 * and remove buttons change a local quantity at once and set a pending flag. Both values are
 * rebuilt from the item only when the sealed argument changes, so the caller is expected to pass
 * the updated item after handling onAdd or onRemove.
 */
package ud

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
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.EditionEnum
import ui.base.CustomAsyncImage
import ui.base.Watermark
import ui.base.isFrench as priceFormatFlag
import ui.card.CardCheck
import ui.card.GradingWatermark
import app.presentation.extensions.formatCurrency

@Composable
fun drawItem(
    sealed: Sealed,
    isSelectionMode: Boolean = false,
    showActions: Boolean = false,
    currency: CurrencyEnum? = null,
    useCardRatio: Boolean,
    onClick: ((Sealed) -> Unit)? = null,
    onSelect: ((Sealed) -> Unit)? = null,
    onCheck: ((Sealed) -> Unit)? = null,
    onRemove: ((Collection) -> Unit)? = null,
    onAdd: ((Sealed) -> Unit)? = null,
) {
    val priceFormat = priceFormatFlag()

    // Locally tracked quantity, reset whenever the sealed item changes
    val quantity = remember(sealed) {
        // Counts only the collections returned by noSellOrOpenCollections, so the badge starts
        // from that filtered count rather than from all collections.
        mutableStateOf(sealed.noSellOrOpenCollections().size)
    }

    // True while an add/remove waits for the updated item
    val isPending = remember(sealed) {
        // This runs right after quantity is seeded from the same count, so it always starts false.
        // It becomes true only from a button tap and clears when a changed sealed rebuilds both
        // states.
        mutableStateOf(quantity.value != sealed.noSellOrOpenCollections().size)
    }

    // Fallback width/height ratio of the picture
    val ratio = if (useCardRatio) sealed.pictureRatioToFloat() ?: 0.6896551f else 0.6896551f

    // The outer Box lets the quantity badge sit at the top end, over the tile's padded corner.
    Box {
        // With showActions the tile is inset 8dp at the top and 4dp at the end, which leaves room
        // for the 26dp badge to overlap the corner; aspectRatio keeps width over height equal to
        // ratio.
        Surface(
            modifier = (if (showActions) Modifier.padding(top = 8.dp, end = 4.dp) else Modifier)
                .aspectRatio(ratio),
            shape = RoundedCornerShape(6.dp),
            color = MaterialTheme.colors.surface
        ) {
            Box(
                modifier = Modifier.clickable {
                    // Taps on the picture go to onSelect in selection mode and to onClick
                    // otherwise; a null callback makes the tap do nothing.
                    if (isSelectionMode) onSelect?.invoke(sealed) else onClick?.invoke(sealed)
                }
            ) {
                CustomAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = sealed.picture,
                    version = sealed.pictureVersion,
                    contentScale = ContentScale.FillBounds,
                    contentDescription = "Sealed ${sealed.name}",
                )
                // Drawn only when the item has a graded value.
                sealed.getGradedValue()?.let { GradingWatermark(it) }
                Watermark(
                    Modifier.align(Alignment.Center)
                )

                // Price bar
                val priceText = (sealed.price?.priceOrMin).formatCurrency(currency, priceFormat)
                // No price bar is drawn when formatting yields null.
                if (priceText != null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                bottom = when {
                                    // The bar is lifted to 52dp when the 40dp action buttons and
                                    // their 6dp bottom padding (46dp together) sit below it; in
                                    // selection mode or without actions it sits 24dp up.
                                    showActions && !isSelectionMode -> 52.dp
                                    else -> 24.dp
                                }
                            )
                            .background(Color.Black.copy(alpha = 0.5f))
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.size(5.dp))
                        Text(
                            text = priceText,
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.sp,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption,
                        )
                        Spacer(modifier = Modifier.size(5.dp))
                    }
                }
                // The overlays are exclusive: selection mode wins over showActions, and the check
                // control appears only when neither applies and onCheck is set.
                if (isSelectionMode) {
                    // A selected item gets a full tinted cover. An unselected one gets a 38dp
                    // circle behind the 32dp indicator icon, so the icon stays visible on the
                    // picture.
                    if (sealed.isSelected) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colors.primary.copy(alpha = 0.65f))
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .clip(CircleShape)
                                .size(38.dp)
                                .background(MaterialTheme.colors.onSecondary.copy(alpha = 0.8f))
                        )
                    }
                    // The indicator icon is chosen by isSelected.
                    Icon(
                        modifier = Modifier.align(Alignment.Center).size(32.dp),
                        imageVector = if (sealed.isSelected) Icons.Default.RadioButtonChecked else Icons.Default.RadioButtonUnchecked,
                        contentDescription = "Selector indicator"
                    )
                } else if (showActions) {
                    Column(
                        modifier = Modifier.align(Alignment.BottomCenter)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 6.dp),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            // Each button is shown only when its callback is given; the 8dp spacer
                            // between them is always present.
                            if (onRemove != null) {
                                Box(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .graphicsLayer {
                                            // Clipping the layer to a circle makes the white
                                            // background and its click ripple round.
                                            clip = true
                                            shape = CircleShape
                                        }
                                        .background(Color.White.copy(alpha = 0.9f))
                                        .clickable {
                                            // Taps are ignored while an earlier change is still
                                            // pending, or when the item has no collections at all.
                                            if (!isPending.value && sealed.collections.isNotEmpty()) {
                                                // maxByOrNull returns the first element with the
                                                // largest key. This picks the first default
                                                // collection, or the first collection when none is
                                                // default.
                                                val collection = sealed.collections.maxByOrNull {
                                                    if (it.isDefaultCollection()) 1 else 0
                                                }

                                                if (collection != null) {
                                                    // The guard keeps the count from going below zero.
                                                    // For example, a badge of 2 shows 1 right after the
                                                    // tap, while a badge of 0 stays 0 but onRemove still
                                                    // fires.
                                                    if (quantity.value > 0) {
                                                        quantity.value--
                                                    }

                                                    // Set before the callback so that repeated taps are
                                                    // blocked until a changed sealed resets the state.
                                                    isPending.value = true
                                                    onRemove(collection)
                                                }
                                            }
                                        },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Remove,
                                        contentDescription = "Remove Card",
                                        tint = Color.Black,
                                    )
                                }
                            }

                            Spacer(modifier = Modifier.size(8.dp))

                            if (onAdd != null) {
                                Box(
                                    modifier = Modifier
                                        .size(40.dp)
                                        .graphicsLayer {
                                            clip = true
                                            shape = CircleShape
                                        }
                                        .background(Color.White.copy(alpha = 0.9f))
                                        .clickable {
                                            // Same pending guard as remove: one tap raises the
                                            // badge by one, for example from 3 to 4, and further
                                            // taps do nothing until the updated item arrives.
                                            if (!isPending.value) {
                                                quantity.value++
                                                isPending.value = true
                                                onAdd(sealed)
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
                } else if (onCheck != null) {
                    // Sorting by RarityComparator puts the lowest rarityValueToOrder first. The
                    // result is the lowest-ordered edition other than NORMAL among the filtered
                    // collections, or null when all of them are NORMAL or none exist.
                    val edition = sealed.noSellOrOpenCollections()
                        .sortedWith(RarityComparator())
                        .firstOrNull { it.edition != EditionEnum.NORMAL }
                        ?.edition

                    // The checked state comes from sealed.isCheck; this control only reports taps
                    // through onCheck.
                    CardCheck(
                        isSelected = sealed.isCheck(),
                        edition = edition,
                        modifier = Modifier.align(Alignment.BottomEnd),
                        onClick = { onCheck.invoke(sealed) },
                    )
                }
            }
        }

        // Quantity badge
        if (showActions) {
            // Shows the local quantity, so it reflects taps at once rather than waiting for the
            // updated item.
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .graphicsLayer {
                        clip = true
                        shape = CircleShape
                    }
                    .background(MaterialTheme.colors.secondary)
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = quantity.value.toString(),
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}
