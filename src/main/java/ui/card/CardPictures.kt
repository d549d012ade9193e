/*
 * Renders card artwork, either as one padded image or as a swipeable pager with a page-indicator
 * row. CardPictures makes the choice: cards with a French version, or callers asking for French
 * first, get a two-page pager. All other cards get a single CardPictureItem. Every image is
 * clipped to rounded corners and has a watermark overlaid.
 */
package ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.base.CustomAsyncImage
import ui.base.Watermark
import domain.model.Card
import app.presentation.extensions.replaceUsWithFr

@Composable
fun CardPictureItem(
    modifier: Modifier = Modifier,
    picture: String,
    pictureVersion: Int?,
) {
    // The caller's modifier comes first and the 4.dp padding is added after it, so every image
    // gets this inner spacing on top of any outer padding.
    Box(
        modifier
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        CustomAsyncImage(
            // Width to height ratio of a card
            modifier = Modifier
                .aspectRatio(0.7070707f)
                .clip(RoundedCornerShape(14.dp)),
            model = picture,
            version = pictureVersion,
            contentDescription = "Card Image"
        )

        // This is declared after the image, so it is drawn on top of it, in the Box's bottom-end
        // corner.
        Watermark(
            Modifier.align(Alignment.BottomEnd),
            20.dp,
            12.sp,
        )
    }
}

@Composable
fun CardPictures(card: Card, frenchFirst: Boolean) {
    // For example, with frenchFirst true the pages are [picture.replaceUsWithFr(), picture], so
    // page 0 shows the French version. With frenchFirst false but card.frenchPicture true, the
    // order is [picture, picture.replaceUsWithFr()].
    if (frenchFirst || card.frenchPicture) {
        val usPicture = card.picture
        CardPicturesPager(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
            pictures = if (frenchFirst) listOf(usPicture.replaceUsWithFr(), usPicture)
            else listOf(usPicture, usPicture.replaceUsWithFr()),
            pictureVersion = card.pictureVersion
        )
    } else {
        CardPictureItem(
            modifier = Modifier.padding(16.dp),
            picture = card.picture,
            pictureVersion = card.pictureVersion
        )
    }
}


@Composable
fun CardPicturesPager(
    modifier: Modifier = Modifier,
    pictures: List<String>,
    pictureVersion: Int?,
) {
    // The page count is passed as a reference to the list's size, so the pager reads it when it
    // needs it instead of fixing it at creation.
    val pagerState = rememberPagerState(pageCount = pictures::size)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier, which carries the outer padding, is applied to each page's item
        // rather than to the Column.
        HorizontalPager(
            state = pagerState,
        ) { index ->
            CardPictureItem(
                modifier = modifier,
                picture = pictures[index],
                pictureVersion = pictureVersion
            )
        }

        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = 4.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colors.surface),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Draws one 12.dp dot per page. The dot for currentPage uses the primary colour and
            // the others are light grey, so the row recomposes as the user swipes.
            repeat(pagerState.pageCount) {
                val backgroundColor =
                    if (pagerState.currentPage == it) MaterialTheme.colors.primary else Color.LightGray
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(backgroundColor)
                        .size(12.dp)
                )
            }
        }
    }
}
