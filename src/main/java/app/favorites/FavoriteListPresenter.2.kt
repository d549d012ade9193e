/*
 * Turns use-case flows into new copies of the favorite-list detail state or of a card, and holds
 * no state of its own beyond its use cases. initFavoriteListPriceData builds the first
 * FavoriteListDetailData without any use case. The other methods take the current data and map
 * each emission of a use case to a changed copy, so the caller must pass in the latest copy each
 * time.
 */
package app.favorites

import ca.E_2
import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Filter
import domain.model.SettingData
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Presenter for favorite list detail screen. */
class FavoriteListPresenter(
    private val getAllOtherFavoriteListUseCase: AllOtherFavoriteListUseCase,
    private val insertCollectionUseCase: InsertCollectionUseCase,
    private val deleteCollectionUseCase: DeleteCollectionUseCase,
    private val deleteFavoriteListUseCase: DeleteFavoriteListUseCase,
    private val checkPremiumIsEnableUseCase: CheckPremiumIsEnableUseCase,
    private val updateFavoriteListUseCase: UpdateFavoriteListUseCase,
    private val checkUserIsSubscribeUseCase: CheckUserIsSubscribeUseCase,
    private val favoritePriceUseCase: GetFavoritePriceUseCase,
) {
    /**
     * Deletes the list by its id and, for each emission, marks the given data with deleteSuccess.
     */
    fun deleteInstanceFilter(data: FavoriteListDetailData) =
        deleteFavoriteListUseCase.run(data.favoriteList.id).map { data.copy(deleteSuccess = true) }

    /** Appends the collection emitted by the insert use case to the card's collections. */
    fun addCollection(card: Card, collection: Collection) =
        insertCollectionUseCase.run(InsertCollectionUseCase.Param(collection.cardId, collection)).map { insertedCollection ->
            card.copy(collections = card.collections.toMutableList().apply { add(insertedCollection) })
        }

    /** Looks up the card owning the collection in the current data and shortens its collections once deleted. */
    fun deleteCollection(data: FavoriteListDetailData, collection: Collection) =
        deleteCollectionUseCase.run(collection.cardId).map {
            // Runs only after the delete emits, using the snapshot passed in; first throws
            // NoSuchElementException if no card has that id.
            val card = data.cards.first { it.id == collection.cardId }
            card.copy(collections = E_2.g0(card.collections, 1))
        }

    /**
     * A null filter keeps the filter already on the list the use case emits.
     */
    fun getAllFavoriteListFiltersValue(data: SettingData, favoriteList: FavoriteList, filter: Filter?) =
        getAllOtherFavoriteListUseCase.run(favoriteList).map { list -> data to list.copy(filter = filter ?: list.filter) }

    /**
     * Null arguments fall back to settings: with showInList null and isCardViewModule true, the
     * list view starts off.
     */
    fun initFavoriteListPriceData(data: SettingData, favoriteList: FavoriteList, showInList: Boolean?, cards: List<Card>, isStartedWithPlayerMode: Boolean?, isFrench: Boolean) =
        FavoriteListDetailData(favoriteList, cards, showInList ?: !data.isCardViewModule, isStartedWithPlayerMode ?: data.isPlayerMode,isFrench = isFrench, settingData = data)

    /**
     * flatMapLatest cancels the inner flow when a newer premium flag arrives; premium off emits
     * the data unchanged.
     */
    suspend fun updateFavoriteListPriceData(data: FavoriteListDetailData, favoriteList: FavoriteList) =
        checkPremiumIsEnableUseCase.run(Unit).flatMapLatest { newPremiumFlag ->
            if (newPremiumFlag) {
                // Without a subscription, both flags are updated but favoriteListPrice keeps its
                // old value.
                checkUserIsSubscribeUseCase.run(Unit).flatMapLatest { subscribed ->
                    if (subscribed) favoritePriceUseCase.run(GetFavoritePriceUseCase.Param(favoriteList, data.isFrench)).map { price -> data.copy(favoriteListPrice =  price, premiumIsEnable = newPremiumFlag, priceEnabled = subscribed) }
                    else flowOf(data.copy(premiumIsEnable = newPremiumFlag, priceEnabled = subscribed))
                }
            } else flowOf(data)
        }

    /**
     * Emits the data holding the passed list once per emission of the update use case.
     */
    fun updateFavoriteListFlow(data: FavoriteListDetailData, favoriteList: FavoriteList) = updateFavoriteListUseCase.run(favoriteList).map { data.copy(favoriteList = favoriteList) }
}
