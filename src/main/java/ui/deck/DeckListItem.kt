/*
 * Draws one deck as a clickable card row 130 dp tall, built only from the Deck passed in and its
 * leader, with no state of its own. Left to right it shows a drag-handle strip (only when
 * selected), the leader picture, and a column of text. The column stacks the deck title with a
 * leader-colour dot, the leader name, an optional override number, and a bottom row with a ban
 * badge and the SelectionCount label. Taps are passed back to the caller through onClick with the
 * same Deck.
 */
package ui.deck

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.DragIndicator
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
import domain.model.Deck
import ui.base.CustomAsyncImage
import util.StringUtils

/**
 * onClick is optional. With null the row stays clickable and still reacts to touch, but the tap
 * does nothing because of the safe call below.
 */
@Composable
fun DeckListItem(
    deck: Deck,
    selected: Boolean = false,
    onClick: ((Deck) -> Unit)? = null,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colors.surface
    ) {
        Row(
            modifier = Modifier.height(130.dp).fillMaxWidth()
                .clickable { onClick?.invoke(deck) },
        ) {
            // The black strip with a drag icon only appears for a selected deck. It takes up
            // width, so the picture and text move right when selection turns on.
            if (selected) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(color = Color.Black)
                        .padding(start = 2.dp, end = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.DragIndicator,
                        contentDescription = "DragIndicator"
                    )
                }
            }

            // The box fills the row height minus 10 dp padding on each side. That leaves the image
            // 110 dp tall, and its width comes from the aspect ratio rather than a fixed size.
            Box(
                modifier = Modifier.fillMaxHeight().padding(10.dp)
            ) {
                CustomAsyncImage(
                    // card proportions (width / height)
                    modifier = Modifier
                        .aspectRatio(0.7070707f)
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colors.surface),
                    model = deck.leader.picture,
                    version = deck.leader.pictureVersion,
                    contentDescription = "Leader ${deck.leader.name}"
                )
            }

            Spacer(Modifier.size(4.dp))

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 14.dp, end = 14.dp, bottom = 10.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // If nullIfBlank returns null, the title falls back to the leader name, so the
                    // title line always has text.
                    val name = StringUtils.nullIfBlank(deck.name) ?: deck.leader.name
                    Text(
                        text = name,
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // The circular clip is set in graphicsLayer before backgroundCardColor is
                    // applied. Because of that order the leader colour is painted inside a circle;
                    // if the two were swapped, the colour would fill a square.
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .graphicsLayer {
                                clip = true
                                shape = CircleShape
                            }
                            .backgroundCardColor(deck.leader.color)
                    )
                }

                Spacer(Modifier.size(8.dp))

                Text(
                    text = deck.leader.name,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                // This 3 dp gap is added even when overrideNumber is null, so the spacing under
                // the leader name does not change.
                Spacer(Modifier.size(3.dp))
                deck.leader.overrideNumber?.let {
                    Text(
                        text = it,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }

                // This weighted spacer takes all spare height in the column. It pushes the badge
                // and count row to the bottom of the fixed 130 dp card, however many text lines
                // are above it.
                Spacer(Modifier.weight(1f))

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The BAN badge is drawn only when isContainsBanCard returns true.
                    if (deck.isContainsBanCard()) {
                        Row(
                            modifier = Modifier
                                .height(24.dp)
                                .background(MaterialTheme.colors.primaryVariant, RoundedCornerShape(6.dp))
                                .padding(start = 8.dp, end = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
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
                    }

                    // The weighted spacer keeps the selection count pinned to the right edge
                    // whether or not the ban badge is shown.
                    Spacer(Modifier.weight(1f))

                    Surface(
                        modifier = Modifier.height(24.dp),
                        shape = RoundedCornerShape(6.dp),
                        color = MaterialTheme.colors.background
                    ) {
                        SelectionCount(deck)
                    }
                }
            }
        }
    }
}
