/*
 * Builds a stream of card-detail states by folding six repository flows into a starting value in a
 * fixed chain. The status items first replace the input's items. Each later stage takes the newest
 * state from the stage before it and merges in values from one more repository flow. A state
 * changes only when the matching helper reports a change. With mapLatest, a newer value cancels a
 * suspend update that has not finished.
 */
package app.carddetail

import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class FavoritesUseCase(
    private val repository: FavoritesRepository,
) {

    // Each repository stream refines the latest state; a new state restarts the streams after it.
    operator fun invoke(cardDetailData: CardDetailData): Flow<CardDetailData> = repository
        .statusFlow()
        .map { items -> cardDetailData.copy(items = items) }
        .flatMapLatest { item -> repository.priceFlow().mapLatest { price -> observePriceFlow(item, price) } }
        .flatMapLatest { item -> repository.favoritesFlow().mapLatest { favoriteList -> continueAddFavoriteList(item, favoriteList) } }
        .flatMapLatest { item -> repository.recordsFlow().mapLatest { recordsList -> updatePricesAsync(item, recordsList) } }
        .flatMapLatest { item -> repository.productsFlow().mapLatest { collection -> continueRemoveCollection(item, collection) } }
        .flatMapLatest { item -> repository.collectionsFlow().mapLatest { collection -> continueAddCollection(item, collection) } }

    /**
     * Keeps the input when shouldUpdateStatus reports no change, or when it reports a change but
     * carries a null item.
     */
    private fun observePriceFlow(cardDetailData: CardDetailData, price: Price): CardDetailData {
        return cardDetailData.shouldUpdateStatus(price)
            .takeIf { it.hasChanged }
            ?.item
            ?: cardDetailData
    }

    private suspend fun continueAddFavoriteList(cardDetailData: CardDetailData, favoriteList: FavoriteList): CardDetailData {
        val match = cardDetailData.hasMatchingList(favoriteList)
        // A changed match with a non-null item adds that list. A null item means the list is gone,
        // so previousItem must be set, or requireNotNull throws IllegalArgumentException.
        return if (match.hasChanged) {
            match.item?.let { cardDetailData.addList(it) }
                ?: cardDetailData.removeList(requireNotNull(match.previousItem))
        } else {
            cardDetailData
        }
    }

    private suspend fun updatePricesAsync(cardDetailData: CardDetailData, pricesList: List<FavoriteListPrice>): CardDetailData {
        val updatedItems = cardDetailData.getPricesFastFlow()
            .map { (item, i) ->
                val record = pricesList.find { it.priceId == item.product.productId }

                item.addPricesAsync(
                    foreignPrice = record?.let {
                        if (it.foreignPrice == null) null else item.product.priceConversion(it.foreignPrice)
                    } ?: item.foreignPrice,
                    crowdPrice = record?.let {
                        if (it.crowdPrice == null) null else item.product.priceConversion(it.crowdPrice)
                    } ?: item.crowdPrice,
                    foilPrice = record?.let {
                        if (it.foilPrice == null) null else item.product.priceConversion(it.foilPrice)
                    } ?: item.foilPrice,
                    index = i
                )
            }

        // Only the items list is replaced; all other fields are copied.
        return cardDetailData.copy(items = updatedItems.toImmutableList())
    }

    private suspend fun continueRemoveCollection(cardDetailData: CardDetailData, collection: Collection): CardDetailData {
        val match = cardDetailData.hasMatchingProductsList(collection)
        return if (match.hasChanged) {
            // Whenever hasChanged is set, item must be non-null. A null previousItem removes the
            // product; otherwise the previous item is passed back in.
            if (match.previousItem == null) {
                match.item!!.removeProduct()
            } else {
                match.item!!.addProduct(match.previousItem)
            }
        } else {
            cardDetailData
        }
    }

    private suspend fun continueAddCollection(cardDetailData: CardDetailData, collection: Collection): CardDetailData {
        val match = cardDetailData.hasMatchingCollectionsList(collection)
        return if (match.hasChanged) {
            // This reverses the product branch: a null previousItem adds the collection, and a set
            // one is removed.
            if (match.previousItem == null) {
                match.item!!.addCollection()
            } else {
                match.item!!.removeCollection(match.previousItem)
            }
        } else {
            cardDetailData
        }
    }

}
