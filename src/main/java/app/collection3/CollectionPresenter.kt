/*
 * Turns lists of card ids into UI state streams and passes collection and favorite-list edits to
 * the interactor. Each list stream emits a loading state first. It then loads every id through
 * cacheCard, maps each card with CardDetailData.MapperB using the three flags emitted by
 * cardOptions, and emits the cards in the order of the given ids. A new cardOptions value restarts
 * the whole load. The B variants also turn upstream failures into an error state. (The private
 * helpers that rebuild a CardListHolder when a card, price, collection entry or favorite list
 * changes now stand in CollectionPresenter.3.kt.)
 */
package app.collection3

import app.carddetail.CardDetailData
import app.presentation.extensions.toSlug
import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import events.EventBus
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.toList
import prices.PriceDownloader
import ui.state.UiState

/**
 * Contract for the collection screen: four streams that load cards by id, and four suspend edits
 * that report back through onDone.
 */
interface CollectionPresenter {

    /**
     * Emits a loading state, then one list of the cards for the given ids, in the same order as
     * those ids.
     */
    fun collectionA(
        serieId: String,
        cards: List<String>,
        pageSize: Int,
    ): Flow<UiState<SelectAble<Card>>>

    fun collectionOwnedA(
        serieId: String,
        cards: List<String>,
        pageSize: Int,
    ): Flow<UiState<SelectAble<Card>>>

    /**
     * Same as collectionA, except that a failure while loading ends the stream with an error state
     * instead of an exception.
     */
    fun collectionB(
        cardIds: List<String>,
    ): Flow<UiState<SelectAble<Card>>>

    /**
     * Same as collectionB, except that only cards with a non-empty card market id are kept.
     */
    fun collectionOwnedB(
        cardIds: List<String>,
    ): Flow<UiState<SelectAble<Card>>>


    suspend fun addCardToCollection(
        card: Card,
        onDone: suspend (Catched?) -> Unit
    )

    suspend fun removeCardFromCollection(
        card: Card,
        onDone: suspend (Catched?) -> Unit,
    )

    suspend fun addCardToFavoriteList(
        card: Card,
        favoriteList: FavoriteList,
        onDone: suspend (Catched?) -> Unit
    )

    suspend fun removeCardFromFavoriteList(
        card: Card,
        favoriteList: FavoriteList,
        onDone: suspend (Catched?) -> Unit,
    )
}

internal class CollectionPresenterImpl(
    private val interactor: CollectionInteractor,
) : CollectionPresenter {

    /**
     * Taken from the interactor once, at construction; cardDetails runs it once for each card id.
     */
    private val cacheCard = interactor.cacheCard

    /**
     * Used only by withPriceUpdate, to fetch a price for a card.
     */
    private val updatePrice = interactor.updatePrice

    /**
     * The four edits hand their arguments, onDone included, to the matching interactor use case
     * unchanged.
     */
    override suspend fun addCardToCollection(card: Card, onDone: suspend (Catched?) -> Unit) {
        interactor.addCardToCollection.run(card, onDone)
    }

    override suspend fun removeCardFromCollection(card: Card, onDone: suspend (Catched?) -> Unit) {
        interactor.removeCardFromCollection.run(card, onDone)
    }

    override suspend fun addCardToFavoriteList(
        card: Card,
        favoriteList: FavoriteList,
        onDone: suspend (Catched?) -> Unit,
    ) {
        interactor.addCardToFavoriteList.run(card, favoriteList, onDone)
    }

    override suspend fun removeCardFromFavoriteList(
        card: Card,
        favoriteList: FavoriteList,
        onDone: suspend (Catched?) -> Unit,
    ) {
        interactor.removeCardFromFavoriteList.run(card, favoriteList, onDone)
    }

    override fun collectionA(
        serieId: String,
        cards: List<String>,
        pageSize: Int,
    ): Flow<UiState<SelectAble<Card>>> = flow {
        // The loading state goes out before cardOptions is collected, so it stays visible until
        // the first sorted list arrives. This variant has no catch, so an upstream failure reaches
        // the collector as an exception.
        emit(UiState.Received(LoadingObject()))
        // owned is false here; collectionOwnedA differs only in passing true.
        interactor.cardOptions
            .cardDetails(cards, false)
            .collect { data ->
                emit(UiState.Received(SelectAble.LoadedA(data.map { it.card })))
            }
    }

    override fun collectionOwnedA(
        serieId: String,
        cards: List<String>,
        pageSize: Int,
    ): Flow<UiState<SelectAble<Card>>> = flow {
        emit(UiState.Received(LoadingObject()))
        interactor.cardOptions
            .cardDetails(cards, true)
            .collect { data ->
                emit(UiState.Received(SelectAble.LoadedA(data.map { it.card })))
            }
    }

    override fun collectionB(cardIds: List<String>): Flow<UiState<SelectAble<Card>>> =
        flow<UiState<SelectAble<Card>>> {
            interactor.cardOptions
                .cardDetails(cardIds, false)
                .collect { data ->
                    emit(UiState.Received(SelectAble.LoadedA(data.map { it.card })))
                }
        }
            .onStart { emit(UiState.Received(LoadingObject())) }
            .catch {
                // catch handles only upstream exceptions, which include cardDetails and the
                // onStart emit. An exception thrown by the collector itself is rethrown. The error
                // text is the throwable's toString.
                emit(UiState.Error(UiError.NetworkError(it.toString())))
            }

    override fun collectionOwnedB(cardIds: List<String>): Flow<UiState<SelectAble<Card>>> =
        flow<UiState<SelectAble<Card>>> {
            interactor.cardOptions
                .cardDetails(cardIds, false)
                .collect { data ->
                    val cards = data
                        .filter { it.cardMarketId.isNotEmpty() }
                    // Cards with an empty cardMarketId are dropped after sorting. The list can
                    // therefore be shorter than cardIds, but it keeps the id order.
                    emit(UiState.Received(SelectAble.LoadedA(cards.map { it.card })))
                }
        }
            .onStart { emit(UiState.Received(LoadingObject())) }
            .catch {
                emit(UiState.Error(UiError.NetworkError(it.toString())))
            }

    // Loads every card, keeps the position it had in the id list and emits the sorted result once all cards arrived.
    private fun Flow<Triple<Boolean, Boolean, Boolean>>.cardDetails(
        cardIds: List<String>,
        owned: Boolean,
    ): Flow<List<CardDetailData>> = flatMapLatest { (first, second, third) ->
        cardIds.mapIndexed { index, id ->
            cacheCard.run(id)
                .mapLatest { card ->
                    CardDetailData.MapperB(owned, first, second, third).map(card)
                }
                .map { index to it }
        }
            .merge()
            .toList()
            .let { flowOf(it) }
            .map { list ->
                list.sortedBy { it.first }.map { it.second }
            }
    }

    // Keeps only events whose payload is of the given type.
    private fun Flow<EventBus.Event>.filterPayload(type: KClass<*>): Flow<EventBus.Event> =
        filter { event ->
            val payload = event.payload
            // Compares fully qualified names, so only the exact class matches and a subclass of
            // type is dropped. Events with a null payload are always dropped.
            if (payload != null) type.qualifiedName == payload::class.qualifiedName else false
        }
}
