/*
 * The requests the favourite list detail screen sends to FavoriteListPresenter;
 * FavoriteListViewState pairs each one with the detail data in its state, and the presenter
 * answers by writing a new UiState.
 */
package app.favorites

import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList

/** What the user asks of the favourite list detail screen. */
sealed class FavoriteListIntent {
    data class Load(val name: String, val isFrench: Boolean) : FavoriteListIntent()
    data class CheckCard(val card: Card) : FavoriteListIntent()
    data class AddCardCollection(val card: Card) : FavoriteListIntent()
    data object Delete : FavoriteListIntent()
    data class Save(val favoriteList: FavoriteList) : FavoriteListIntent()
    data class RemoveCollection(val collection: Collection, val isCheck: Boolean) : FavoriteListIntent()
    data class Filter(val filter: domain.model.Filter) : FavoriteListIntent()
    data object LoadPrice : FavoriteListIntent()
    data object CheckPremium : FavoriteListIntent()
}
