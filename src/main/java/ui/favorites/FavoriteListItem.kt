/*
 * Draws one favorite list as a clickable row with a fixed height of 120dp. The row holds an
 * optional drag handle, a cover image from the first entry of cardsSelector, and a column. The
 * column shows the list name, previews of the next two entries and a badge with the card count.
 * Everything is read from the FavoriteList argument, and the composable keeps no state of its own.
 * A tap sends that same list back to onClick. Where cards are missing, placeholder boxes of the
 * same shape stand in, so every row has the same layout.
 */
package ui.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.base.CustomAsyncImage
import domain.model.FavoriteList
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.card
import app.res.cards

/**
 * A single item in the favorites list screens.
 *
 * This composable is used to display a favorite list item in a list.
 *
 * @param favoriteList The list to display.
 * @param selectable Whether a drag indicator is shown in front of the item.
 * @param onClick The callback to handle click events on the item.
 * */
@Composable
fun FavoriteListItem(
    favoriteList: FavoriteList,
    selectable: Boolean = false,
    onClick: ((FavoriteList) -> Unit)? = null
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colors.surface
    ) {
        // cards is read once and used twice: entry 0 becomes the cover and entries 1 to 2 become
        // the previews. An empty selector makes card null, so the cover placeholder is drawn.
        val cards = favoriteList.cardsSelector
        val card = cards.firstOrNull()?.card

        Row(
            modifier = Modifier
                .height(120.dp)
                .fillMaxWidth()
                .clickable {
                    // When onClick is null the row keeps its clickable modifier, but a tap calls
                    // nothing.
                    onClick?.invoke(favoriteList)
                }
        ) {
            // The drag handle shows only when selectable is true. Its black strip takes the full
            // row height, which pushes the cover and text to the right.
            if (selectable) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(Color.Black)
                        .padding(start = 2.dp, end = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.DragIndicator,
                        contentDescription = "DragIndicator"
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(10.dp)
            ) {
                // The image branch sets no fillMaxHeight, unlike the placeholder, so its height
                // comes from CustomAsyncImage together with the aspect ratio.
                if (card != null) {
                    // aspectRatio sets width to 0.7070707 times height. Unlike the placeholder,
                    // this branch sets no fillMaxHeight, so its final size also depends on what
                    // CustomAsyncImage measures.
                    CustomAsyncImage(
                        modifier = Modifier
                            .aspectRatio(0.7070707f)
                            .clip(RoundedCornerShape(6.dp))
                            .background(MaterialTheme.colors.background),
                        model = card.picture,
                        version = card.pictureVersion,
                        contentDescription = "Card ${card.name}",
                    )
                } else {
                    // The placeholder fills the 100dp left after 10dp padding at top and bottom,
                    // so its width comes to about 70.7dp.
                    Box(
                        Modifier
                            .fillMaxHeight()
                            .aspectRatio(0.7070707f)
                            .clip(RoundedCornerShape(6.dp))
                            .background(MaterialTheme.colors.background)
                    )
                }
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 14.dp, end = 14.dp, bottom = 10.dp)
            ) {
                // The weighted Spacer takes all free width, which puts the name at the right end.
                // A long name is cut to one line with an ellipsis.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.weight(1f))

                    Text(
                        text = favoriteList.name,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // This weighted Spacer takes the free vertical space, so the preview row sits at
                // the bottom of the column.
                Spacer(Modifier.weight(1f))
                Spacer(Modifier.width(14.dp))

                Row(verticalAlignment = Alignment.Bottom) {
                    Row(modifier = Modifier.weight(1f)) {
                        // Preview of the second and third card, padded with placeholders up to two slots
                        val previewCards = cards.map { it.card }.drop(1).take(2)
                        // A 10dp gap follows each preview, including the last one, which also
                        // spaces the previews away from the count badge.
                        previewCards.forEach { previewCard ->
                            CustomAsyncImage(
                                modifier = Modifier
                                    .aspectRatio(0.7070707f)
                                    .clip(RoundedCornerShape(3.dp))
                                    .background(MaterialTheme.colors.background),
                                model = previewCard.picture,
                                version = previewCard.pictureVersion,
                                contentDescription = "Card ${previewCard.name}",
                            )
                            Spacer(Modifier.width(10.dp))
                        }
                        // Together the previews and placeholders always fill two slots. With 1
                        // card there are 0 previews and 2 placeholders. With 2 cards there is 1
                        // preview and 1 placeholder. With 3 or more cards there are 2 previews and
                        // no placeholder. take(2) keeps the count from going below zero.
                        repeat(2 - previewCards.size) {
                            Box(
                                Modifier
                                    .fillMaxHeight()
                                    .aspectRatio(0.7070707f)
                                    .clip(RoundedCornerShape(3.dp))
                                    .background(MaterialTheme.colors.background)
                            )
                            Spacer(Modifier.width(10.dp))
                        }
                    }

                    // The badge has a fixed height of 32dp and lines up with the bottom of the
                    // preview row.
                    Surface(
                        modifier = Modifier.height(32.dp),
                        shape = RoundedCornerShape(6.dp),
                        color = MaterialTheme.colors.background
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // size counts every entry, the cover included. Only sizes above 1 use
                            // the plural resource, so both 0 and 1 use the singular one. The
                            // joined text is then upper-cased, so 3 gives "3 " followed by the
                            // cards string in capitals.
                            val size = favoriteList.cardsSelector.size
                            Text(
                                text = "$size ${stringResource(if (size > 1) Res.string.cards else Res.string.card)}".uppercase(),
                                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}
