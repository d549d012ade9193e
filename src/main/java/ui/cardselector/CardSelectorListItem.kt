/*
 * Draws one row of a card selection list as a clickable Material card, 120dp high. The row holds a
 * drag handle strip, the card picture with a watermark, the override number and name, and a round
 * badge showing how many times the card is selected. Up to three circular action buttons can
 * follow. The composable only reads cardSelector, and every callback receives the same
 * cardSelector.card, so all state changes are left to the caller. Each action callback is
 * optional: when one is null, its button is not composed at all.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DragIndicator
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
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
import app.presentation.extensions.backgroundCardColor
import app.presentation.extensions.colorNameToTint
import domain.model.Card
import domain.model.selector.CardSelector
import ui.base.Watermark
import ui.base.CustomAsyncImage

/**
 * All four callbacks default to null, so a caller can show a read-only row by passing only
 * cardSelector.
 */
@Composable
fun CardSelectorListItem(
    cardSelector: CardSelector,
    onCardClick: ((Card) -> Unit)? = null,
    onRemoveCard: ((Card) -> Unit)? = null,
    onAddCard: ((Card) -> Unit)? = null,
    onDecrementCard: ((Card) -> Unit)? = null
) {
    // This lambda is built even when onCardClick is null, so the whole card still registers as
    // clickable; a tap then invokes nothing because of the safe call.
    val onClick: () -> Unit = {
        onCardClick?.invoke(cardSelector.card)
    }

    // Fully qualified: the name clashes with the domain Card model
    androidx.compose.material.Card(
        modifier = Modifier.fillMaxWidth()
            .clickable(onClick = onClick),
        shape = MaterialTheme.shapes.small,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The fixed 120dp height is what the fillMaxHeight children below resolve against, so
        // changing it resizes the drag strip and the picture together.
        Row(
            modifier = Modifier
                .height(120.dp)
                .fillMaxWidth()
        ) {
            // This black strip only shows the drag indicator icon; no drag gesture is attached
            // here.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxHeight()
                    .background(Color.Black)
                    .padding(start = 2.dp, end = 2.dp)
            ) {
                Icon(imageVector = Icons.Filled.DragIndicator, contentDescription = "DragIndicator" )
            }
            Box(modifier = Modifier.fillMaxHeight().padding(10.dp)) {
                // The picture's height is 120dp minus 10dp padding on each side, which gives
                // 100dp. The 0.7070707 ratio then sets its width, for example about 70.7dp.
                CustomAsyncImage(
                    model = cardSelector.card.picture,
                    version = cardSelector.card.pictureVersion,
                    contentDescription = "Card ${cardSelector.card.name}",
                    modifier = Modifier
                        .aspectRatio(0.7070707F)
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colors.surface)
                )
                // The watermark is declared after the image in the same Box, so it draws on top of
                // it, pinned to the bottom centre.
                Watermark(Modifier.align(Alignment.BottomCenter))
            }
            Spacer(modifier = Modifier.width(4.dp))
            // weight(1F) gives this column all the width left after the drag strip, the picture
            // and the 4dp spacer.
            Column(modifier = Modifier.weight(1F).padding(top = 14.dp, end = 14.dp, bottom = 14.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A null overrideNumber becomes an empty string, but the Text keeps its
                    // weight, so the badge still sits at the right edge.
                    Text(
                        text = cardSelector.card.overrideNumber ?: "",
                        modifier = Modifier.weight(1F),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // The graphicsLayer clip comes before backgroundCardColor, so the coloured
                    // background is cut to a circle; the badge is 26dp wide and its height follows
                    // the count text.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .width(26.dp)
                            .graphicsLayer {
                                clip = true
                                shape = CircleShape
                            }
                            .backgroundCardColor(cardSelector.card.color)
                    ) {
                        // The count's colour comes from the card's colour name through
                        // colorNameToTint, so it contrasts with the badge background drawn by
                        // backgroundCardColor for the same colour.
                        Text(
                            text = cardSelector.nbSelect.toString(),
                            color = Color(cardSelector.card.color.colorNameToTint()),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
                Text(text = cardSelector.card.name, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                // This weighted spacer takes the free vertical space, pushing the button row to
                // the bottom of the column.
                Spacer(modifier = Modifier.weight(1F))
                // The buttons are end-aligned. The 8dp spacers between them are always composed,
                // so a missing button still leaves its gap.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Boutons
                    onDecrementCard?.let {
                        // Only this button pads 10dp around its icon. Because the padding comes
                        // before clickable, the click handler covers the inner area and not the
                        // full 40dp circle.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .width(40.dp)
                                .graphicsLayer {
                                    clip = true
                                    shape = CircleShape
                                }
                                .background(Color.White.copy(alpha = 0.9F))
                                .padding(10.dp)
                                .clickable { it.invoke(cardSelector.card) }
                        ) {
                            Icon(imageVector = Icons.Default.Remove, contentDescription = "Remove Card", tint = Color.Black)
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // The delete button has no padding, so its height is just the icon's height
                    // while its width is fixed at 40dp.
                    onRemoveCard?.let {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .width(40.dp)
                                .graphicsLayer {
                                    clip = true
                                    shape = CircleShape
                                }
                                .background(Color.White.copy(alpha = 0.9F))
                                .clickable { it.invoke(cardSelector.card) }
                        ) {
                            Icon(imageVector = Icons.Default.Delete, contentDescription = "Remove Card", tint = Color.Black)
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // The add button uses the same 40dp circular, translucent white style as the
                    // delete button and passes the card to onAddCard.
                    onAddCard?.let {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .width(40.dp)
                                .graphicsLayer {
                                    clip = true
                                    shape = CircleShape
                                }
                                .background(Color.White.copy(alpha = 0.9F))
                                .clickable { it.invoke(cardSelector.card) }
                        ) {
                            Icon(imageVector = Icons.Filled.Add, contentDescription = "Add Card", tint = Color.Black)
                        }
                    }
                }
            }
        }
    }
}
