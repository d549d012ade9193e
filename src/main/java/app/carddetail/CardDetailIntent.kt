/*
 * Intents are plain data classes, so two with equal fields are equal; CardDetailViewState pairs
 * each with the detail shown when it is collected.
 */
package app.carddetail

import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price

/** What the user asks of the card detail screen. */
sealed class CardDetailIntent {
    data class AddCollection(val collection: Collection) : CardDetailIntent()
    data class AddFavoriteList(val favoriteList: FavoriteList) : CardDetailIntent()
    data class RemoveCollection(val collection: Collection) : CardDetailIntent()
    /**
     * Holds every favourite list, with the clicked one already changed.
     */
    data class UpdateFavoriteLists(val favoriteLists: List<FavoriteList>) : CardDetailIntent()
    data class ChangePrice(val price: Price) : CardDetailIntent()
}
