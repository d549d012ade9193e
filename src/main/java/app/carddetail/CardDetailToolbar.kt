/*
 * Draws the card detail toolbar actions. The wiki icon appears only when the card has a wiki link,
 * and the favorite icon is always shown with its image and tint chosen by card.isFavorite. Nothing
 * is drawn until uiState holds data with a card.
 */
package app.carddetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.outlined.Public
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.base.MenuIcon

class CardDetailToolbar(
    private val uiState: MutableState<CardDetailData?>,
    private val onOpenWiki: (String) -> Unit,
    private val favoriteState: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        val data = CardDetailScreen.cardDetailData(uiState)
        val card = data?.card ?: return
        // Copied to a local so the null check smart-casts it and the click lambda captures a
        // non-null String.
        val wikiLink = card.wikiLink
        if (wikiLink != null) {
            MenuIcon(
                imageVector = Icons.Outlined.Public,
                contentDescription = "Wiki",
                tint = MaterialTheme.colors.onSurface,
            ) { onOpenWiki(wikiLink) }
        }
        MenuIcon(
            imageVector = if (card.isFavorite) {
                Icons.Default.Favorite
            } else {
                Icons.Default.FavoriteBorder
            },
            contentDescription = "Favorite",
            tint = if (card.isFavorite) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
        ) { CardDetailScreen.toggleFavorite(favoriteState, true) }
    }
}
