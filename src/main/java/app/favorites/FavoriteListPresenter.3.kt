package app.favorites

import collection.AddCardCollectionUseCase
import collection.AddDefaultCollectionCardUseCase
import collection.GenerateDefaultCollectionFromCardUseCase
import collection.RemoveCardCollectionUseCase
import collection.RemoveCollectionUseCase
import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Filter
import favoritelist.GetFavoriteListPriceUseCase
import favoritelist.GetFavoriteListUseCase
import favoritelist.RemoveFavoriteListUseCase
import favoritelist.UpdateFavoriteListUseCase
import filter.FilterCardsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import premium.CheckPremiumIsEnableUseCase
import presenter.BasePresenter
import serie.GetCacheSerieUseCase
import user.CheckUserIsSubscribeUseCase
import app.settings.GetSettingDataUseCase
import kotlin.coroutines.CoroutineContext

internal class FavoriteListPresenter(
    private val getFavoriteListUseCase: GetFavoriteListUseCase,
    private val filterCardsUseCase: FilterCardsUseCase,
    private val removeFavoriteListUseCase: RemoveFavoriteListUseCase,
    private val getFavoriteListPriceUseCase: GetFavoriteListPriceUseCase,
    private val checkPremiumIsEnableUseCase: CheckPremiumIsEnableUseCase,
    private val checkUserIsSubscribeUseCase: CheckUserIsSubscribeUseCase,
    private val getSettingDataUseCase: GetSettingDataUseCase,
    private val getCacheSerieUseCase: GetCacheSerieUseCase,
    private val addDefaultCollectionCardUseCase: AddDefaultCollectionCardUseCase,
    private val removeCollectionUseCase: RemoveCollectionUseCase,
    private val generateDefaultCollectionFromCardUseCase: GenerateDefaultCollectionFromCardUseCase,
    private val addCardCollectionUseCase: AddCardCollectionUseCase,
    private val removeCardCollectionUseCase: RemoveCardCollectionUseCase,
    private val updateFavoriteListUseCase: UpdateFavoriteListUseCase,
    context: CoroutineContext
) : BasePresenter(context) {

    fun bindView(view: FavoriteListView) {
        super.attachView(view)
        // Load is handled with flatMapConcat, so a second Load waits for the first flow to finish
        // rather than cancelling it; the other intents use flatMapLatest and drop the earlier
        // request.
        val loadFavorites = view.intents().flatMapConcat { intent ->
            if (intent is FavoriteListIntent.Load) {
                // A first load passes no overrides: price placement comes from the settings and
                // showPrice falls back to true.
                loadFilteredFavorites(intent.name, true, null, null, null)
            } else {
                emptyFlow()
            }
        }
        val checkCard = view.intents().withState<FavoriteListIntent.CheckCard, DeckCreateData>()
            .flatMapLatest { (intent, state) ->
                toggleCardCheck(state, intent.card)
            }
        val addCardCollection = view.intents().withState<FavoriteListIntent.AddCardCollection, DeckCreateData>()
            .flatMapLatest { (intent, state) ->
                addCardCollection(state, intent.card)
            }
        val deleteFavoriteList = view.intents().withState<FavoriteListIntent.Delete, DeckCreateData>()
            .flatMapLatest { (_, state) ->
                deleteCurrentFavorite(state)
            }
        val saveFavoriteList = view.intents().withState<FavoriteListIntent.Save, DeckCreateData>()
            .flatMapLatest { (intent, state) ->
                saveFavoriteList(state, intent.favoriteList)
            }
        val removeCollection = view.intents().withState<FavoriteListIntent.RemoveCollection, DeckCreateData>()
            .flatMapLatest { (intent, state) ->
                removeCardsFromCollection(state, intent.collection, intent.isCheck)
            }
        val filterFavorites = view.intents().withState<FavoriteListIntent.Filter, DeckCreateData>()
            .flatMapLatest { (intent, state) ->
                filterFavoriteCards(state, intent.filter)
            }
        val getListPrice = view.intents().withState<FavoriteListIntent.LoadPrice, DeckCreateData>()
            .flatMapLatest { (_, state) ->
                getFavoriteListPriceUseCase(state.favoriteList)
                    .map { state.copy(price = it) }
                    .loadingF(false)
            }
        val checkPremium = view.intents().withState<FavoriteListIntent.CheckPremium, DeckCreateData>()
            .flatMapLatest { (_, state) ->
                checkPremiumIsEnableUseCase(Unit).flatMapConcat { isPremium ->
                    checkUserIsSubscribeUseCase(Unit).map { subscriptionsEnable ->
                        state.copy(isPremium = isPremium, subscriptionsEnable = subscriptionsEnable)
                    }
                }.loadingF(false)
            }

        launch(
            view,
            loadFavorites,
            checkCard,
            addCardCollection,
            deleteFavoriteList,
            saveFavoriteList,
            removeCollection,
            filterFavorites,
            getListPrice,
            checkPremium,
        )
    }

    // Adds the default collection when the card has none, removes it when it is the only one.
    private suspend fun addCardCollection(deck: DeckCreateData, card: Card): Flow<DeckCreateData> {
        val cardFlow = if (card.collections.isEmpty()) {
            // The serie gives the language and database that the default collection is created
            // with, so it must be resolved before the add runs.
            getCacheSerieUseCase(card.id).flatMapConcat { serie ->
                addDefaultCollectionCardUseCase(
                    AddDefaultCollectionCardUseCase.Params(
                        card.id,
                        serie.language,
                        serie.database,
                        deck.defaultCollectionName
                    )
                ).map { collection -> card.copy(collections = listOf(collection)) }
            }
        } else if (card.collections.size == 1 && card.collections.first().isDefaultCollection) {
            removeCollectionUseCase(card.collections.first()).map {
                card.copy(collections = emptyList())
            }
        } else {
            flowOf(card)
        }
        // Every branch ends in the same replace step, so the list and the filtered cards hold the
        // new card even when nothing was added or removed.
        return cardFlow.map { replaceCardInList(deck, it) }.loadingF(false)
    }

    private suspend fun deleteCurrentFavorite(deck: DeckCreateData): Flow<DeckCreateData> {
        // The state is emitted unchanged after removal, so the view still holds the deleted list.
        return removeFavoriteListUseCase(deck.favoriteList).map { deck }.loadingF()
    }

    private suspend fun saveFavoriteList(
        deck: DeckCreateData,
        favoriteList: FavoriteList
    ): Flow<DeckCreateData> {
        return updateFavoriteListUseCase(favoriteList)
            .map { deck.copy(favoriteList = favoriteList) }
            .loadingF(false)
    }

    private suspend fun loadFilteredFavorites(
        name: String,
        isFirstLoad: Boolean,
        priceInList: Boolean?,
        showPrice: Boolean?,
        filter: Filter?,
    ): Flow<DeckCreateData> {
        return getSettingDataUseCase(Unit).flatMapConcat { settingData ->
            getFavoriteListUseCase(
                GetFavoriteListUseCase.Params(name, true, settingData.isPriceInList, true)
            ).map { favoriteList ->
                settingData to (filter?.let { favoriteList.copy(filter = it) } ?: favoriteList)
            }
        }.flatMapConcat { (settingData, favoriteList) ->
            filterCardsUseCase(
                FilterCardsUseCase.Params(
                    favoriteList.cardsSelector.map { it.card },
                    favoriteList.filter
                )
            ).flatMapConcat { cards ->
                flowOf(
                    DeckCreateData(
                        favoriteList = favoriteList,
                        cards = cards,
                        priceInList = priceInList ?: settingData.isPriceInList,
                        showPrice = showPrice ?: isFirstLoad,
                    )
                )
            }
        }.loadingF()
    }

    private suspend fun removeCardsFromCollection(
        deck: DeckCreateData,
        collection: Collection,
        isCheck: Boolean
    ): Flow<DeckCreateData> {
        return removeCardCollectionUseCase(
            RemoveCardCollectionUseCase.Params(collection, isCheck)
        ).map { card ->
            card.copy(collections = card.collections - collection)
        }.map {
            replaceCardInList(deck, it)
        }.loadingF(false)
    }

    private suspend fun filterFavoriteCards(
        deck: DeckCreateData,
        settingsFilter: Filter
    ): Flow<DeckCreateData> {
        return filterCardsUseCase(
            FilterCardsUseCase.Params(
                deck.favoriteList.cardsSelector.map { it.card },
                settingsFilter
            )
        ).map { cards ->
            deck.copy(cards = cards, filter = settingsFilter)
        }.loadingF()
    }

    /**
     * Matches on card id in both lists; a card absent from either list leaves that list as it was,
     * and duplicates of the id are all replaced.
     */
    private fun replaceCardInList(deck: DeckCreateData, card: Card): DeckCreateData {
        return deck.favoriteList.let { list ->
            deck.copy(
                favoriteList = list.copy(
                    cardsSelector = deck.favoriteList.cardsSelector.map {
                        if (it.card.id == card.id) {
                            it.copy(card = card)
                        } else {
                            it
                        }
                    }
                ),
                cards = deck.cards.map {
                    if (it.id == card.id) {
                        card
                    } else {
                        it
                    }
                }
            )
        }
    }

    // Puts the card into the default collection generated for it, toggling its check state.
    private suspend fun toggleCardCheck(deck: DeckCreateData, card: Card): Flow<DeckCreateData> {
        return getCacheSerieUseCase(card.id).flatMapConcat { serie ->
            generateDefaultCollectionFromCardUseCase(
                GenerateDefaultCollectionFromCardUseCase.Params(
                    deck.defaultCollectionName,
                    card.id,
                    serie.language,
                    serie.database
                )
            )
        }.flatMapConcat { collection ->
            addCardCollectionUseCase(
                AddCardCollectionUseCase.Params(collection, !card.isCheck)
            ).map {
                // Both fields change together: the card is left in exactly the generated
                // collection, and its check flag is the inverse of the one it arrived with, which
                // is also the value sent to the use case.
                card.copy(collections = listOf(collection), isCheck = !card.isCheck)
            }
        }.map {
            replaceCardInList(deck, it)
        }.loadingF(false)
    }
}
