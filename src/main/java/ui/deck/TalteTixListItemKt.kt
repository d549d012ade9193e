/*
 * Renders one tappable card row for a TalteTix entry, built from the entry's deck and its share
 * value. The row has a fixed height. On the left is the leader picture with a watermark laid over
 * it. On the right is a text column: the deck title, a colored circle with the deck position, the
 * leader name and an optional override number. The column ends with a bottom line holding an
 * optional BAN chip and a share badge. Every value shown is read straight from the passed
 * TalteTix, and the composable keeps no state of its own.
 */
package ui.deck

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import org.jetbrains.compose.resources.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.presentation.extensions.backgroundCardColor
import app.res.Res
import app.res.share
import domain.model.TalteTix
import ui.base.CustomAsyncImage
import ui.base.Watermark

/**
 * Passing no onClick still leaves the whole row clickable, but a tap then does nothing because the
 * callback is invoked through a null-safe call.
 */
@Composable
@Suppress("FunctionName", "ModifierReused")
fun TalteTixListItem(talteTix: TalteTix, onClick: ((TalteTix) -> Unit)? = null) {
    val deck = talteTix.deck
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface
    )
    {
        // The fixed 130dp height bounds everything inside. The image area and the text column are
        // both measured against it, and the weighted spacer in the column depends on this bounded
        // height.
        Row(
            modifier = Modifier
                .height(130.dp)
                .fillMaxWidth()
                .clickable { onClick?.invoke(talteTix) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 10dp padding on every side leaves 110dp of the 130dp row height for the picture.
            Box(
                modifier = Modifier.fillMaxHeight().padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The aspect ratio is width over height. At a 110dp height it works out to about
                // 78dp wide (110 × 0.707). The rounded clip is applied before the background, so
                // the surface-colored fill also gets the 6dp corners.
                CustomAsyncImage(
                    Modifier
                        .aspectRatio(0.7070707F)
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colorScheme.surface),
                    deck.leader.picture, deck.leader.pictureVersion,
                    contentDescription = "Leader ${deck.leader.name}"
                )
                // Box draws its children in order, so the watermark is painted on top of the
                // picture, pinned to its bottom center.
                Watermark(Modifier.align(Alignment.BottomCenter))
            }
            Spacer(modifier = Modifier.size(4.dp))
            // The weight gives this column all row width left after the image box and the 4dp
            // spacer. Its top padding of 14dp roughly lines the title up with the picture's 10dp
            // inset.
            Column(
                modifier = Modifier.weight(1f).padding(top = 14.dp, end = 14.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When the deck has no name, the leader name is shown instead. The weight
                    // keeps a long title inside the row, so it wraps to at most two lines and then
                    // ends in an ellipsis.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = deck.name ?: deck.leader.name,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Spacer(modifier = Modifier.size(4.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The graphicsLayer comes before the background, so the leader-color fill is
                    // clipped to a 24dp circle rather than drawn as a square.
                    Box (modifier = Modifier.size(24.dp)
                        .graphicsLayer {
                            clip = true
                            shape = CircleShape
                        }
                        .backgroundCardColor(deck.leader.color)
                    )

                    // The position is printed after a hash sign; for example, position 3 shows as
                    // "#3".
                    Text(
                        text = "#${deck.position}",
                        modifier = Modifier.padding(start = 10.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = deck.leader.name,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.size(3.dp))
                // This line appears only when the leader has an override number. The 3dp spacer
                // above stays in place even when it is absent.
                deck.leader.overrideNumber?.let {
                    Text(
                        text = it,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1
                    )
                }
                // This weighted spacer takes whatever height is left in the bounded column,
                // pushing the chip-and-badge row to the bottom of the card.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The BAN chip is composed only when the deck reports a banned card. Without
                    // it, the row starts directly with the spacer.
                    if (deck.isContainsBanCard())
                        Row(modifier = Modifier
                                .height(24.dp)
                                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(6.dp))
                                .padding(start = 8.dp, end = 8.dp),
                           horizontalArrangement = Arrangement.Start,
                           verticalAlignment = Alignment.CenterVertically
                        ) {
                                // Icon for ban
                                Icon(
                                    imageVector = Icons.Default.Block,
                                    contentDescription = "BAN",
                                    modifier = Modifier.size(20.dp).padding(end = 4.dp)
                                )
                            Text(
                                text = "BAN",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    // This spacer pushes the share badge to the right edge whether or not the BAN
                    // chip is present.
                    Spacer(modifier = Modifier.weight(1f))
                    // Meta share badge
                    Surface(
                        modifier = Modifier.align(Alignment.Bottom).height(24.dp),
                        shape = RoundedCornerShape(6.dp),
                        color = MaterialTheme.colorScheme.primaryContainer
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label segment paints surfaceVariant over the badge's
                            // primaryContainer color, which gives the badge two tones.
                            // fillMaxHeight makes the segment span the full 24dp.
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .background(MaterialTheme.colorScheme.surfaceVariant)
                                    .padding(start = 8.dp, end = 8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(Res.string.share),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            // The share value is followed by a percent sign; for example, a share
                            // of 12 shows as "12%".
                            Text(
                                text = "${talteTix.share}%",
                                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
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
