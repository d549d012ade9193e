package app.collection3

import app.viewmodel.UiView
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import kotlinx.coroutines.flow.Flow

/** The swipe screen that CollectionPresenter renders a CardListHolder into, and the user's requests. */
interface CollectionView : UiView {
    /** The cards to show: their ids, the serie they are shown in (null: each card's own) and French serie names. */
    fun loadCardsIntent(): Flow<Triple<List<String>, String?, Boolean>>

    /** Each request with the holder shown when it was made. */
    fun events(): Flow<Pair<CardListHolder?, CollectionIntent>>
}

/** What the user asks of the card shown. */
sealed class CollectionIntent {
    data class AddCollection(val collection: Collection) : CollectionIntent()
    data class RemoveCollection(val collection: Collection) : CollectionIntent()
    data class AddFavoriteList(val favoriteList: FavoriteList) : CollectionIntent()
    data class UpdateFavoriteLists(val cardId: String, val favoriteLists: List<FavoriteList>) : CollectionIntent()
    data class ChangePrice(val price: Price) : CollectionIntent()
}
