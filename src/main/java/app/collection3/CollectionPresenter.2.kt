/*
 * Turns repository streams of favourites, prices, listings and collections into updates of a card
 * list holder, each sent to a shared collector. Each collect method maps its stream with
 * mapLatest, so a newer value cancels the still-running update for the older one.
 * (CardsWithFavorites, the cold flow that restamps the cards with the latest favourite lists, now
 * stands in CollectionPresenter.3.kt.)
 */
package app.collection3

import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class CollectionPresenter() {

    /**
     * All collect methods write into the same collector and holder, and emitAll suspends until the
     * source completes, so calling two in sequence delays the second until the first stream ends.
     */
    private suspend fun collectFavorites(
        favoritesRepository: FavoritesRepository,
        collector: FlowCollector<Any?>,
        holder: CardListHolder,
    ) {
        val favoritesFlow = favoritesRepository.favorites()
        val flow = favoritesFlow.mapLatest { list: FavoriteList ->
            resumeRemoveCollection(holder, list)
        }
        collector.emitAll(flow)

    }    private suspend fun collectCounts(
        favoritesRepository: FavoritesRepository,
        collector: FlowCollector<Any?>,
        holder: CardListHolder,
    ) {
        val countsFlow = favoritesRepository.prices()
        val flow = countsFlow.mapLatest { counts: Price ->
            getPriceFlow(holder, counts)
        }
        collector.emitAll(flow)

    }    private suspend fun collectListings(
        favoritesRepository: FavoritesRepository,
        collector: FlowCollector<Any?>,
        holder: CardListHolder,
    ) {
        val listingsFlow = favoritesRepository.listings()
        // Each listing arrives as a pair, which is split into a key and its items before the
        // update call.
        val flow = listingsFlow.mapLatest { pair ->
            val (key, items) = pair
            resumeLoadSerieCards(holder, key, items)
        }
        collector.emitAll(flow)

    }    private suspend fun collectCollections(
        favoritesRepository: FavoritesRepository,
        collector: FlowCollector<Any?>,
        holder: CardListHolder,
    ) {
        val collectionsFlow = favoritesRepository.collections()
        val flow = collectionsFlow.mapLatest { collection: Collection ->
            resumeApplyCollection(holder, collection)
        }
        collector.emitAll(flow)

    }    private fun collectionAdder(holder: CardListHolder): suspend (Collection) -> Any? = { collection ->
        resumeAddCollection(holder, collection)
    }



}
