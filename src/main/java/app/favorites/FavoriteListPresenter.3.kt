/*
 * Drives the favorite list detail screen. bindView splits the view's intent stream by intent type
 * and pairs each typed intent with the current FavoriteListDetailData through withState. Each
 * intent becomes a flow of a new state copy built from use case results, and every handler ends in
 * loadingF, which hands it to the base presenter's launchFlow. Card edits go through
 * replaceCardInList so the list's cardsSelector and the filtered cards list stay in step. Loading
 * reads settings first, then the list by name, then filters its cards and builds the first state
 * with initFavoriteListPriceData.
 */
package app.favorites

import app.collection.usecase.AddDefaultCollectionFromCard as AddDefaultCollectionCardUseCase
import app.collection.usecase.CollectionCardCheck as InsertCollectionUseCase
import app.collection.usecase.GenerateDefaultCollectionFromCard as GenerateDefaultCollectionFromCardUseCase
import app.favorites2.FavoriteListSaver as UpdateFavoriteListUseCase
import app.favorites2.FavoritePriceCalculator as GetFavoriteListPriceUseCase
import app.favorites2.LoadFavoriteListByIdUseCase as AllOtherFavoriteListUseCase
import app.favorites2.LoadFavoriteListDetailsUseCase as GetFavoriteListUseCase
import domain.model.SettingData
import domain.usecase.collection.RemoveCardCollectionUseCase
import domain.usecase.collection.RemoveCardCollectionUseCase as AddCardCollectionUseCase
import domain.usecase.collection.RemoveCollectionUseCase
import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Filter
import favoritelist.RemoveFavoriteListUseCase
import app.collection2.FilterCardsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.premium.CheckPremiumIsEnable as CheckPremiumIsEnableUseCase
import presentation.base.BasePresenter
import presentation.base.withState
import domain.usecase.serie.GetCacheSerieUseCase
import app.settings.PremiumStatusChecker as CheckUserIsSubscribeUseCase
import app.settings.GetSettingDataUseCase
import kotlin.coroutines.CoroutineContext
import ui.state.UiState

/** Presenter for favorite list detail screen. */
class FavoriteListPresenter(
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
    private val getAllOtherFavoriteListUseCase: AllOtherFavoriteListUseCase,
    private val insertCollectionUseCase: InsertCollectionUseCase,
    context: CoroutineContext
) : BasePresenter<FavoriteListView>(context) {

    /**
     * Hands a flow to the base presenter's launchFlow. isRefresh defaults to true, which the load,
     * delete and filter paths keep, while the price, premium, save and card edit paths pass false.
     */
    private fun <T> Flow<T>.loadingF(isRefresh: Boolean = true) = launchFlow(this, isRefresh)

    override fun bindView(view: FavoriteListView) {
        super.bindView(view)
        // Load intents are matched by type here instead of through withState, and they are merged
        // with flatMapConcat. A second Load therefore waits for the first one's flow to complete
        // rather than cancelling it.
        val loadFavorites = view.intents().flatMapConcat { (intent, _) ->
            if (intent is FavoriteListIntent.Load) {
                // The first load leaves priceInList, showPrice and filter null, so the settings
                // and the stored list filter decide them.
                loadFilteredFavorites(intent.name, true, null, null, null, intent.isFrench)
            } else {
                // Intents of any other type add nothing to this stream.
                emptyFlow()
            }
        }
        // Each remaining handler uses flatMapLatest, so a new intent of the same type cancels the
        // still running flow of the previous one. The state paired with the intent is the snapshot
        // that every copy below starts from.
        val checkCard = view.intents().withState<FavoriteListIntent.CheckCard, FavoriteListDetailData>()
            .flatMapLatest { (intent, state) ->
                toggleCardCheck(state, intent.card)
            }
        val addCardCollection = view.intents().withState<FavoriteListIntent.AddCardCollection, FavoriteListDetailData>()
            .flatMapLatest { (intent, state) ->
                addCardCollection(state, intent.card)
            }
        // Deletion reads only the paired state, and the intent's own fields are ignored.
        val deleteFavoriteList = view.intents().withState<FavoriteListIntent.Delete, FavoriteListDetailData>()
            .flatMapLatest { (_, state) ->
                deleteCurrentFavorite(state)
            }
        val saveFavoriteList = view.intents().withState<FavoriteListIntent.Save, FavoriteListDetailData>()
            .flatMapLatest { (intent, state) ->
                saveFavoriteList(state, intent.favoriteList)
            }
        // intent.isCheck is passed through unchanged to the removal request.
        val removeCollection = view.intents().withState<FavoriteListIntent.RemoveCollection, FavoriteListDetailData>()
            .flatMapLatest { (intent, state) ->
                removeCardsFromCollection(state, intent.collection, intent.isCheck)
            }
        val filterFavorites = view.intents().withState<FavoriteListIntent.Filter, FavoriteListDetailData>()
            .flatMapLatest { (intent, state) ->
                filterFavoriteCards(state, intent.filter)
            }
        // The price is computed from the paired state's list and language flag, and only
        // favoriteListPrice changes in the copy.
        val getListPrice = view.intents().withState<FavoriteListIntent.LoadPrice, FavoriteListDetailData>()
            .flatMapLatest { (_, state) ->
                getFavoriteListPriceUseCase(GetFavoriteListPriceUseCase.Param(state.favoriteList, state.isFrench))
                    .map { state.copy(favoriteListPrice = it) }
                    .loadingF(false)
            }
        // For each premium flag emission, the subscription flow is collected in full before the
        // next flag is handled. Every subscription emission yields a state holding both flags.
        val checkPremium = view.intents().withState<FavoriteListIntent.CheckPremium, FavoriteListDetailData>()
            .flatMapLatest { (_, state) ->
                checkPremiumIsEnableUseCase(Unit).flatMapConcat { isPremium ->
                    checkUserIsSubscribeUseCase(Unit).map { subscriptionsEnable ->
                        state.copy(premiumIsEnable = isPremium, userIsSubscribe = subscriptionsEnable)
                    }
                }.loadingF(false)
            }

        // All nine handler flows are passed in one call, so they run side by side against the same
        // view.
        launchViewFlows(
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
    private suspend fun addCardCollection(deck: FavoriteListDetailData, card: Card): Flow<UiState<*>> {
        // Example: a card with no collections gets a default collection built from its series'
        // language and database plus the list's settings. It ends with exactly that one
        // collection.
        val cardFlow = if (card.collections.isEmpty()) {
            getCacheSerieUseCase(card.id).flatMapConcat { serie ->
                addDefaultCollectionCardUseCase(
                    AddDefaultCollectionCardUseCase.Param(
                        card.id,
                        serie.language,
                        serie.database,
                        deck.settingData
                    )
                ).map { collection -> card.copy(collections = listOf(collection)) }
            }
        } else if (card.collections.size == 1 && card.collections.first().isDefaultCollection()) {
            // A card whose only collection is the default one loses it. A card with two
            // collections, or with a single non-default one, falls to the unchanged branch.
            removeCollectionUseCase(card.collections.first()).map {
                card.copy(collections = emptyList())
            }
        } else {
            // The card is emitted as is, so the state comes back with the same card values.
            flowOf(card)
        }
        // Whichever branch ran, the resulting card replaces the card with the same id in both card
        // lists of the passed state.
        return cardFlow.map { replaceCardInList(deck, it) }.loadingF(false)
    }

    /**
     * Keeps the default isRefresh of true, unlike the other edit paths.
     */
    private suspend fun deleteCurrentFavorite(deck: FavoriteListDetailData): Flow<UiState<*>> {
        // After removal the state is marked deleteSuccess, so the view leaves the deleted list.
        return deleteInstanceFilter(deck).loadingF()
    }

    private suspend fun saveFavoriteList(
        deck: FavoriteListDetailData,
        favoriteList: FavoriteList
    ): Flow<UiState<*>> {
        // The state takes the list that was passed in, not a value from the use case. A new state
        // is emitted for each emission of the save.
        return updateFavoriteListUseCase(favoriteList)
            .map { deck.copy(favoriteList = favoriteList) }
            .loadingF(false)
    }

    /**
     * With priceInList or showPrice null, initFavoriteListPriceData takes the list view flag and
     * the player mode from the settings instead.
     */
    private suspend fun loadFilteredFavorites(
        name: String,
        isFirstLoad: Boolean,
        priceInList: Boolean?,
        showPrice: Boolean?,
        filter: Filter?,
        isFrench: Boolean,
    ): Flow<UiState<*>> {
        // Settings come first because the list query needs isPriceInList. A non-null filter
        // overrides the filter stored on the loaded list, and the pair carries the settings into
        // the filtering stage. That stage filters all cardsSelector cards with the list's
        // resulting filter.
        return getSettingDataUseCase(Unit).flatMapConcat { settingData ->
            getFavoriteListUseCase(
                GetFavoriteListUseCase.Param(name, true, settingData.isPriceInList, true)
            ).map { favoriteList ->
                settingData to (filter?.let { favoriteList.copy(filter = it) } ?: favoriteList)
            }
        }.flatMapConcat { (settingData, favoriteList) ->
            filterCardsUseCase(
                FilterCardsUseCase.FilterParams(
                    favoriteList.cardsSelector.map { it.card },
                    favoriteList.filter
                )
            ).flatMapConcat { cards ->
                flowOf(
                    initFavoriteListPriceData(settingData, favoriteList, priceInList, cards, showPrice, isFrench)
                )
            }
        }.loadingF()
    }

    private suspend fun removeCardsFromCollection(
        deck: FavoriteListDetailData,
        collection: Collection,
        isCheck: Boolean
    ): Flow<UiState<*>> {
        // Once the removal emits, the card is looked up by collection.cardId among the paired
        // state's filtered cards. first throws NoSuchElementException if that card is not among
        // them, and minus drops only the first collection equal to the removed one.
        return removeCardCollectionUseCase(
            RemoveCardCollectionUseCase.Request(collection, isCheck)
        ).map { deck.cards.first { it.id == collection.cardId } }.map { card ->
            card.copy(collections = card.collections - collection)
        }.map {
            replaceCardInList(deck, it)
        }.loadingF(false)
    }

    private suspend fun filterFavoriteCards(
        deck: FavoriteListDetailData,
        settingsFilter: Filter
    ): Flow<UiState<*>> {
        // Filtering starts from every card in cardsSelector rather than from the already filtered
        // cards. Widening the filter therefore brings back cards that an earlier filter hid. The
        // new filter is also stored on the list in the state.
        return filterCardsUseCase(
            FilterCardsUseCase.FilterParams(
                deck.favoriteList.cardsSelector.map { it.card },
                settingsFilter
            )
        ).map { cards ->
            deck.copy(favoriteList = deck.favoriteList.copy(filter = settingsFilter), cards = cards)
        }.loadingF()
    }

    /**
     * Matches by id: every entry with that id is replaced in both cardsSelector and cards. An id
     * found in neither leaves the state equal to the input. cardsSelector must be updated too,
     * because filterFavoriteCards rebuilds cards from it.
     */
    private fun replaceCardInList(deck: FavoriteListDetailData, card: Card): FavoriteListDetailData {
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
                    // The filtered list changes only if the card is currently shown; a card hidden
                    // by the filter is updated only in cardsSelector.
                    if (it.id == card.id) {
                        card
                    } else {
                        it
                    }
                }
            )
        }
    }

    // Puts an unchecked card into the default collection generated for it; a checked card is
    // unchecked as addCardCollection does it.
    private suspend fun toggleCardCheck(deck: FavoriteListDetailData, card: Card): Flow<UiState<*>> {
        // A checked card goes through addCardCollection, so if its only collection is the default
        // one, that collection is removed. For an unchecked card, the request flag !card.isCheck
        // is always true here.
        if (card.isCheck) return addCardCollection(deck, card)
        return getCacheSerieUseCase(card.id).flatMapConcat { serie ->
            generateDefaultCollectionFromCardUseCase(
                GenerateDefaultCollectionFromCardUseCase.Param(
                    deck.settingData,
                    card.id,
                    serie.language,
                    serie.database
                )
            )
        }.flatMapConcat { collection ->
            addCardCollectionUseCase(
                AddCardCollectionUseCase.Request(collection, !card.isCheck)
            ).map {
                // The card is left in exactly the generated collection; its check flag follows from
                // its collections.
                card.copy(collections = listOf(collection))
            }
        }.map {
            // Replacement uses the state snapshot taken when the intent arrived, not any state
            // produced since.
            replaceCardInList(deck, it)
        }.loadingF(false)
    }

    /**
     * Deletes the list by its id and, for each emission, marks the given data with deleteSuccess.
     */
    suspend fun deleteInstanceFilter(data: FavoriteListDetailData) =
        removeFavoriteListUseCase(data.favoriteList).map { data.copy(deleteSuccess = true) }

    /** Appends the collection emitted by the insert use case to the card's collections. */
    suspend fun addCollection(card: Card, collection: Collection) =
        insertCollectionUseCase(collection).map { card.copy(collections = card.collections.toMutableList().apply { add(collection) }) }

    /** Looks up the card owning the collection in the current data and shortens its collections once deleted. */
    suspend fun deleteCollection(data: FavoriteListDetailData, collection: Collection) =
        removeCollectionUseCase(collection).map {
            // Runs only after the delete emits, using the snapshot passed in; first throws
            // NoSuchElementException if no card has that id.
            val card = data.cards.first { it.id == collection.cardId }
            // The result is a Card, not a FavoriteListDetailData, and nothing here writes it back
            // into data. Only the first collection equal to the deleted one is dropped, and any
            // other collections stay.
            card.copy(collections = card.collections - collection)
        }

    /**
     * A null filter keeps the filter already on the list the use case emits.
     */
    suspend fun getAllFavoriteListFiltersValue(data: SettingData, favoriteList: FavoriteList, filter: Filter?) =
        getAllOtherFavoriteListUseCase(favoriteList.id).map { list -> data to list.copy(filter = filter ?: list.filter) }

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
        checkPremiumIsEnableUseCase(Unit).flatMapLatest { newPremiumFlag ->
            if (newPremiumFlag) {
                // Without a subscription, both flags are updated but favoriteListPrice keeps its
                // old value.
                checkUserIsSubscribeUseCase(Unit).flatMapLatest { subscribed ->
                    if (subscribed) getFavoriteListPriceUseCase(GetFavoriteListPriceUseCase.Param(favoriteList, data.isFrench)).map { price -> data.copy(favoriteListPrice =  price, premiumIsEnable = newPremiumFlag, userIsSubscribe = subscribed) }
                    else flowOf(data.copy(premiumIsEnable = newPremiumFlag, userIsSubscribe = subscribed))
                }
            } else flowOf(data)
        }

    /**
     * Emits the data holding the passed list once per emission of the update use case.
     */
    suspend fun updateFavoriteListFlow(data: FavoriteListDetailData, favoriteList: FavoriteList) = updateFavoriteListUseCase(favoriteList).map { data.copy(favoriteList = favoriteList) }
}
