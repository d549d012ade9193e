/*
 * Draws the card detail toolbar actions. The wiki icon appears only when the card has a wiki link,
 * and the favorite icon is always shown with its image and tint chosen by card.isFavorite. Nothing
 * is drawn until uiState holds data with a card.
 */
package app.carddetail

import Z.K_2
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.base.MenuIcon

class CardDetailToolbar(
    private val uiState: MutableState<CardDetailData?>,
    private val onOpenWiki: (String) -> Unit,
    private val favoriteState: MutableState<Boolean>,
) : @Composable H.j0_2.() -> Unit {
    @Composable
    override fun invoke(p1: H.j0_2) {
        val data = CardDetailScreen.cardDetailData(uiState)
        val card = data?.card ?: return
        // Copied to a local so the null check smart-casts it and the click lambda captures a
        // non-null String.
        val wikiLink = card.wikiLink
        if (wikiLink != null) {
            MenuIcon(
                icon = a0.d_2.a(X.a_2.c_2.a),
                contentDescription = "Wiki",
                tint = MaterialTheme.colors.g(),
            ) { onOpenWiki(wikiLink) }
        }
        MenuIcon(
            icon = if (card.isFavorite) {
                Z.J_2.a(
                    X.a_2.a.a()
                )
            } else {
                K_2.a(X.a_2.a.a())
            },
            contentDescription = "Favorite",
            tint = if (card.isFavorite) MaterialTheme.colors.l() else MaterialTheme.colors.g(),
        ) { CardDetailScreen.toggleFavorite(favoriteState, true) }
    }
}
