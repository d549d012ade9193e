/*
 * Shows a sealed product's pictures with Compose. sealedPictures picks the picture URLs and their
 * order, then passes one URL to sealedPictureItem or a list to sealedPicturesPager. The pager
 * draws each page with sealedPictureItem and draws indicator dots from its state. The same content
 * overlay, picture version and click handler reach every picture.
 */
package ud

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import domain.model.Sealed
import ui.base.CustomAsyncImage
import app.presentation.extensions.replaceUsWithFr

/*
 Display all pictures of a sealed product.
 If there are several pictures, they will be displayed using a pager and points at the bottom.
 The French picture comes first when requested, otherwise it is the last one.
 */

@Composable
fun sealedPictureItem(modifier: Modifier = Modifier.fillMaxSize(), picture: String,
                      pictureVersion: Int?,
                      content: @Composable BoxScope.() -> Unit,
                      onClick: (() -> Unit)? = null)  {
    // The caller's modifier sizes the box. The image fills its height and is centered.
    Box(modifier = modifier) {
        // ContentScale.FillHeight is passed by position as the fourth argument. onClick is wrapped
        // in a new lambda only when it is non-null, so a null handler stays null.
        CustomAsyncImage(
            modifier = Modifier.fillMaxHeight().align(Alignment.Center), model = picture,
            version = pictureVersion, ContentScale.FillHeight,
            contentDescription = "Sealed Image", onClick = onClick?.let { click -> { click() } })
        // Content is composed after the image, so it draws on top. It can also align itself within
        // the box through BoxScope.
        content()
    }
}

/**
 * pictureClick below always resolves to a non-null handler, so every picture passed on from here
 * is clickable.
 */
@Composable
fun sealedPictures(
    modifier: Modifier = Modifier.fillMaxSize(), sealed: Sealed, frenchFirst: Boolean = false,
    content: @Composable BoxScope.() -> Unit = {},
    onClick: (() -> Unit)? = null,
    isEditable: Boolean = false,
    onDisplayChikorita: () -> Unit = {},
    onShowBottomSheetSealedState: () -> Unit = {}) {
    // Without its own click, a picture opens the sealed state sheet where the item is editable,
    // and otherwise calls onDisplayChikorita.
    val pictureClick = onClick ?: if (isEditable) onShowBottomSheetSealedState else onDisplayChikorita

    // A French picture is added when frenchFirst is set, even if sealed.frenchPicture is false.
    // Then a pager is always used.
    if (frenchFirst || sealed.frenchPicture) {
        // The French URL is derived from the main picture through replaceUsWithFr.
        val frenchPicture = sealed.picture.replaceUsWithFr()
        // With picture P and morePictures [A], frenchFirst gives [French, P, A]. Otherwise the
        // order is [P, A, French].
        val allPictures = if (frenchFirst) {
            mutableListOf(frenchPicture, sealed.picture).also { it.addAll(sealed.morePictures) }
        } else {
            mutableListOf(sealed.picture).also { it.addAll(sealed.morePictures); it.add(frenchPicture) }
        }
        sealedPicturesPager(modifier, allPictures, sealed.pictureVersion, content, pictureClick)
    } else if (sealed.morePictures.isEmpty()) {
        // With a single picture there is no pager and no dots.
        sealedPictureItem(modifier, sealed.picture,
            sealed.pictureVersion, content, pictureClick)
    } else {
        // Without a French picture, the order comes from getAllPictures.
        sealedPicturesPager(modifier,
            sealed.getAllPictures(), sealed.pictureVersion, content, pictureClick)
    }
}

/**
 * The pager API needs this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun sealedPicturesPager(
    modifier: Modifier = Modifier.fillMaxSize(),
    pictures: List<String>,
    pictureVersion: Int?,
    content: @Composable BoxScope.() -> Unit,
    onClick: (() -> Unit)? = null
) {
    // The page count lambda reads pictures.size.
    val pagerState = rememberPagerState { pictures.size }
    Box(modifier = modifier) {
        // Each page uses sealedPictureItem's default fillMaxSize modifier. The outer modifier
        // sizes only the surrounding box.
        HorizontalPager(state = pagerState) { page ->
            sealedPictureItem(
                picture = pictures[page], pictureVersion = pictureVersion,
                content = content, onClick = onClick)
        }
        // Page indicator dots at the bottom of the pager
        Row(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomCenter)
                .padding(bottom = 8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.5f)),
            horizontalArrangement = Arrangement.Center
        ) {
            // One dot is drawn per page, and the current page's dot uses the primary color. With
            // three pages on page 1, the dots are gray, primary, gray.
            repeat(pagerState.pageCount) { i ->
                val color = if (pagerState.currentPage == i)
                    MaterialTheme.colorScheme.primary
                else
                    Color.LightGray
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(12.dp)
                )
            }
        }
    }
}
