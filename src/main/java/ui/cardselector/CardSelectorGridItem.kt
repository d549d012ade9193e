/*
 * Draws one selectable card as a grid tile: the card picture sits in a rounded surface, and badges
 * and buttons are layered over it. The selection count sits top-right, an edit button top-left,
 * and remove/add buttons plus a name and price strip at the bottom. Each button appears only when
 * its callback is supplied, and every callback receives the same `cardSelector.card`. All
 * displayed values are read from `cardSelector` and its card on each composition, so no local
 * state is kept.
 */
package ui.cardselector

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.card.BanWatermark as BanBadge
import ui.card.CardImagePlaceHolder as CardPlaceholder
import ui.base.CustomAsyncImage
import ui.base.Watermark
import ui.base.isFrench as showCurrencySymbol
import domain.model.Card
import domain.model.enumclass.CurrencyEnum
import domain.model.selector.CardSelector
import app.presentation.extensions.backgroundCardColor
import app.presentation.extensions.colorNameToTint
import app.presentation.extensions.formatCurrency

/**
 * Every callback is optional. A null `onRemove`, `onAdd` or `onEdit` leaves its button out
 * entirely, while a null `onPictureClick` keeps the picture clickable but makes the click do
 * nothing.
 */
@Composable
fun CardSelectorGridItem(
    cardSelector: CardSelector,
    showBanBadge: Boolean = false,
    currency: CurrencyEnum? = null,
    onPictureClick: ((Card) -> Unit)? = null,
    onRemove: ((Card) -> Unit)? = null,
    onAdd: ((Card) -> Unit)? = null,
    onEdit: ((Card) -> Unit)? = null
) {
    val card = cardSelector.card
    // Read once and reused only as the symbol flag passed to `formatCurrency` for the price line.
    val showSymbol = showCurrencySymbol()
    // Children of this Box are drawn in order, so every overlay declared after the Surface paints
    // on top of the picture.
    Box {
        // The insets keep the picture clear of the overlays at its corners. The start inset
        // appears only when the edit button exists, and the top and end insets let the top-right
        // badges overlap the card's corner. The aspect ratio fixes height from width; below 1 it
        // makes the tile taller than wide.
        Surface(
            modifier = Modifier
                .padding(start = if(onEdit != null) 4.dp else 0.dp, top = 8.dp, end = 4.dp)
                .aspectRatio(0.7070707f),
            shape = RoundedCornerShape(6.dp),
            color = MaterialTheme.colors.surface
        ) {
            Box(
                modifier = Modifier
                    .clickable {
                        onPictureClick?.invoke(cardSelector.card)
                    }
            ) {
                // Drawn beneath the async image, so it stays visible wherever the image does not
                // paint, such as before it loads.
                CardPlaceholder(cardSelector.card)

                CustomAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = card.picture,
                    version = card.pictureVersion,
                    contentDescription = "Card ${card.name}"
                )

                Watermark(
                    modifier = Modifier.align(Alignment.BottomCenter)
                )

                // The ban badge needs both the caller's flag and `card.isBan`; either one being
                // false hides it.
                if(showBanBadge) {
                    if(card.isBan) {
                        BanBadge()
                    }
                }
            }
        }

        Column(
            modifier = Modifier.align(Alignment.TopEnd),
            horizontalAlignment = Alignment.End
        ) {
            // Top-right circle showing the selected count, filled with the card's colour and
            // tinted text from `colorNameToTint`.
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .graphicsLayer {
                        // The clip layer comes before `backgroundCardColor` in the chain, so the
                        // background fill is cut to the circle.
                        clip = true
                        shape = CircleShape
                    }
                    .backgroundCardColor(card.color),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = cardSelector.nbSelect.toString(),
                    color = Color(card.color.colorNameToTint()),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }

            // Counts the card's `noSellOrOpenCollections()` but never reports more than were
            // selected. For example, 5 entries with `nbSelect` 3 gives 3, and 1 entry with
            // `nbSelect` 3 gives 1. When this is 0, the pill below and its spacer are hidden.
            val nbAvailable = card.noSellOrOpenCollections().size.coerceAtMost(cardSelector.nbSelect)
            if(nbAvailable > 0) {

                Spacer(
                    modifier = Modifier.size(2.dp)
                )

                Row(
                    modifier = Modifier
                        .height(26.dp)
                        .graphicsLayer {
                            clip = true
                            // A corner radius of 13dp is half the 26dp height, so both ends round
                            // fully into a pill whatever the text width.
                            shape = RoundedCornerShape(13.dp)
                        }
                        .background(MaterialTheme.colors.primary),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Horizontal padding inside the pill is made with spacers on both sides of the
                    // text.
                    Spacer(
                        modifier = Modifier.size(8.dp)
                    )

                    // Shows available over selected, e.g. "1/3" for the second example above.
                    Text(
                        text = "$nbAvailable/${cardSelector.nbSelect}",
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption
                    )

                    Spacer(
                        modifier = Modifier.size(8.dp)
                    )
                }
            }
        }

        // The edit button exists only when `onEdit` is given. Its presence is also what switches
        // on the Surface's 4dp start inset.
        onEdit?.let { callback ->
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .graphicsLayer {
                        clip = true
                        shape = CircleShape
                    }
                    .backgroundCardColor(card.color)
                    .align(Alignment.TopStart)
                    .clickable {
                        callback(cardSelector.card)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Edit,
                    contentDescription = "Edit",
                    modifier = Modifier.size(16.dp),
                    tint = Color(card.color.colorNameToTint())
                )
            }
        }

        // Bottom overlay with two rows: action buttons on top, then the name and price strip.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            // Each action button is omitted when its callback is null. The 8dp spacer between them
            // is always present.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                (onRemove)?.let { callback ->
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .graphicsLayer {
                                clip = true
                                shape = CircleShape
                            }
                            .background(Color.White.copy(alpha = 0.9f))
                            .clickable {
                                callback(cardSelector.card)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = "Remove Card",
                            tint = Color.Black
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.size(8.dp)
                )

                onAdd?.let { callback ->
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .graphicsLayer {
                                clip = true
                                shape = CircleShape
                            }
                            .background(Color.White.copy(alpha = 0.9f))
                            .clickable {
                                callback(cardSelector.card)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = "Add Card",
                            tint = Color.Black
                        )
                    }
                }
            }

            // The padding comes before the background, so the dark strip is inset by 4dp at the
            // end, matching the Surface's end inset, and sits 22dp above the tile's bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 4.dp, bottom = 22.dp)
                    .background(Color.Black.copy(alpha = 0.5f)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(
                    modifier = Modifier.size(5.dp)
                )

                // `overrideNumber` wins when it is non-null; otherwise the card name is shown.
                Text(
                    text = card.overrideNumber ?: card.name,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )

                // The safe call passes null to `formatCurrency` when the card has no price. The
                // price text and its spacer appear only when `formatCurrency` returns a non-null
                // string.
                card.price?.priceOrMin.formatCurrency(currency, showSymbol)?.let { formattedPrice ->
                    Spacer(
                        modifier = Modifier.size(2.dp)
                    )

                    Text(
                        text = formattedPrice,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption
                    )
                }

                // Vertical padding inside the strip comes from the spacers at both ends, so the
                // strip grows by one line when a price is present.
                Spacer(
                    modifier = Modifier.size(5.dp)
                )
            }
        }
    }
}
