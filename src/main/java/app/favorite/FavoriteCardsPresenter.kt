/*
 * Drives the favorite-list card screen by turning four view intent streams into
 * Result<FavoriteListCardsData> flows passed to collectFlows. A load intent runs searchCards,
 * which joins the favorite list, settings and, for ONE_PIECE, series and feature names, builds a
 * default FilterSearch and hands off to loadFilteredCards for search, filtering and selector
 * mapping. The other three streams act only while the view's content state holds
 * FavoriteListCardsData, and use that state as the base for query changes, filter changes and
 * favorite toggles. transformLatest throughout cancels in-flight work when a newer state or intent
 * arrives, so results always derive from the latest list data.
 */
package app.favorite

import app.cards.util.zip4
import app.cards.util.currentDateTimeIn
import app.collection2.FilterSearchCardsUseCase
import app.collection2.NonBlankNamesLoader
import app.collection2.SearchCardsUseCase
import app.collection2.SeriesGroupingLoader
import app.core.GameState
import app.core.GameType
import app.favorites2.LoadFavoriteListDetailsUseCase
import app.favorites2.SetFavoriteCardUseCase
import app.settings.GetSettingDataUseCase
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import domain.model.Card
import domain.model.FilterSearch
import domain.model.enumclass.FavoriteEnum
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.TriggerEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.BlockSelector
import domain.model.selector.CardSelector
import domain.model.selector.ColorSelector
import domain.model.selector.EffectKeySelector
import domain.model.selector.RaritySelectorLight
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.LocalDateTime
import kotlin.coroutines.CoroutineContext
import ui.state.UiState

class FavoriteCardsPresenter(
    private val getFavoriteList: LoadFavoriteListDetailsUseCase,
    private val search: SearchCardsUseCase,
    private val getSettingData: GetSettingDataUseCase,
    private val filterSearchCards: FilterSearchCardsUseCase,
    private val getDistinctSets: SeriesGroupingLoader,
    private val getDistinctFeatures: NonBlankNamesLoader,
    private val setFavoriteCard: SetFavoriteCardUseCase,
    context: CoroutineContext,
) : BaseViewModel(
    context
) {

    /**
     * Attaches the view first, then subscribes to its intents; every flow handed to collectFlows
     * emits Result<FavoriteListCardsData> wrapped by asResult.
     */
    fun bindView(view: FavoriteCardsView) {
        super.attach(view)

        // A new load intent cancels any earlier load still running, because transformLatest drops
        // the previous searchCards flow.
        collectFlows(
            view,
            view.loadCardsIntent().transformLatest { (id, query, filter) ->
                emitAll(searchCards(id, query, filter))
            },
            // Only content states that hold a FavoriteListCardsData
            ContentCastFlow(ContentOnlyFlow(view.state()))
                .filter { state ->
                    state.data?.let { data ->
                        FavoriteListCardsData::class.qualifiedName == data::class.qualifiedName
                    } ?: false
                }
                .map { state -> state.data as FavoriteListCardsData }
                .transformLatest { currentFavoriteList ->
                    emitAll(view.searchQueryIntent().filter { query -> query != currentFavoriteList.query }
                        .transformLatest {
                            // Queries equal to the current state's query are skipped.
                            // loadFilteredCards writes the query into the new state, so repeating
                            // the same text does not start another search.
                            emitAll(loadCardsForList(currentFavoriteList, it))
                        })
                },
            ContentCastFlow(ContentOnlyFlow(view.state()))
                .filter { state ->
                    state.data?.let { data ->
                        FavoriteListCardsData::class.qualifiedName == data::class.qualifiedName
                    } ?: false
                }
                .map { state -> state.data as FavoriteListCardsData }
                .transformLatest { currentFavoriteList ->
                    emitAll(view.filterIntent().transformLatest { search ->
                        emitAll(filterCards(currentFavoriteList, search))
                    })
                },
            ContentCastFlow(ContentOnlyFlow(view.state()))
                .filter { state ->
                    state.data?.let { data ->
                        FavoriteListCardsData::class.qualifiedName == data::class.qualifiedName
                    } ?: false
                }
                .map { state -> state.data as FavoriteListCardsData }
                .transformLatest { data ->
                    emitAll(view.favoriteCardIntent().flatMapConcat {
                        // flatMapConcat processes toggle intents one after another in arrival
                        // order, each against the data captured from the latest content state.
                        toggleFavorite(
                            data,
                            it
                        )
                    })
                },
        )

    }

    @JvmName("resultOf")
    private fun asResult(flow: Flow<Any?>, isRefresh: Boolean = true) = flow.asResult(isRefresh)

    /**
     * Persists the favorite change, reloads the list details, then rebuilds selectors for the
     * cards currently shown (resultCards, not beforeFilterCards) using the reloaded cardsSelector
     * and the active favoriteEnum. For example, under FAVORITE a card whose reloaded selector has
     * nbSelect 0 drops out of the result, and cards hidden earlier are not brought back.
     */
    private suspend fun toggleFavorite(
        data: FavoriteListCardsData,
        card: Card
    ): Flow<UiState<*>> {
        return asResult(
            setFavoriteCard(
                SetFavoriteCardUseCase.Param(
                    cardId = card.id,
                    listId = data.favoriteList.id,
                )
            ).flatMapConcat {
                getFavoriteList(
                    LoadFavoriteListDetailsUseCase.Param(
                        id = data.favoriteList.id,
                    )
                )
            }.map {
                data.copy(
                    resultCards = applyFavoriteFilter(
                        data.resultCards.map { it.card },
                        it.cardsSelector,
                        data.filter.favoriteEnum
                    )
                )
            },
            false
        )
    }

    /**
     * Runs a new search with the list's existing filter, settings and selectors, changing only the
     * query.
     */
    private suspend fun loadCardsForList(
        currentFavoriteList: FavoriteListCardsData,
        query: String
    ): Flow<UiState<*>> {
        return asResult(loadFilteredCards(currentFavoriteList, query))
    }

    /**
     * Re-filters beforeFilterCards, the unfiltered result of the last search, so a filter change
     * needs no new search. The new FilterSearch is stored in the state for later searches and
     * toggles.
     */
    private suspend fun filterCards(
        currentFavoriteList: FavoriteListCardsData,
        search: FilterSearch
    ): Flow<UiState<*>> {
        val filteredCards = filterSearchCards(
            FilterSearchCardsUseCase.Param(
                cards = currentFavoriteList.beforeFilterCards,
                filterSearch = search
            )
        )
        return asResult(filteredCards.map {
            currentFavoriteList.copy(
                resultCards = applyFavoriteFilter(
                    cards = it,
                    selectors = currentFavoriteList.favoriteList.cardsSelector,
                    favoriteEnum = search.favoriteEnum,
                ),
                filter = search,
            )
        })
    }

    /**
     * Pairs each card with the first selector whose card id matches, copying that selector so it
     * carries the current card object. Cards without a selector get a new CardSelector. Order
     * follows cards, not selectors. Example: cards A and B, where only A has a selector with
     * nbSelect 2. FAVORITE yields [A], NO_FAVORITE keeps B only if its new selector has nbSelect
     * 0, and ALL or null yields both.
     */
    private fun applyFavoriteFilter(
        cards: List<Card>,
        selectors: List<CardSelector>,
        favoriteEnum: FavoriteEnum?
    ): List<CardSelector> {
        val favoriteCards = cards.map { card ->
            selectors.firstOrNull { selector -> selector.card.id == card.id }
                ?.copy(
                    card = card
                )
                ?: CardSelector(card, LocalDateTime.currentDateTimeIn())

        }
        return when (favoriteEnum) {
            FavoriteEnum.FAVORITE -> favoriteCards.filter { selector ->
                selector.nbSelect > 0
            }

            FavoriteEnum.NO_FAVORITE -> favoriteCards.filter { selector ->
                selector.nbSelect == 0
            }

            else -> favoriteCards
        }
    }

    /**
     * Searches by query and the countries selected in settings. Each new search list cancels
     * filtering of the previous one through transformLatest. The raw list is kept as
     * beforeFilterCards so filterCards can re-filter it later without searching again.
     */
    private suspend fun loadFilteredCards(
        data: FavoriteListCardsData,
        query: String
    ): Flow<FavoriteListCardsData> {
        val cards = search(
            SearchCardsUseCase.Param(
                query = query,
                selectCountry = data.settingsData.selectCountryEnum
            )
        )
        return cards
            .transformLatest { listCards ->
                val filteredCards = filterSearchCards(
                    FilterSearchCardsUseCase.Param(
                        cards = listCards,
                        filterSearch = data.filter,
                    )
                )
                emitAll(filteredCards.map {
                    data.copy(
                        query = query,
                        beforeFilterCards = listCards,
                        resultCards = applyFavoriteFilter(
                            cards = it,
                            selectors = data.favoriteList.cardsSelector,
                            favoriteEnum = data.filter.favoriteEnum,
                        ),
                    )
                })
            }
    }

    /**
     * Series and feature names are loaded only for ONE_PIECE. Other games use single-value flows
     * holding an empty map or list, so the zip still emits.
     */
    private suspend fun searchCards(
        id: String,
        query: String,
        search: FilterSearch?
    ): Flow<UiState<*>> {
        val favoriteListInfo = getFavoriteList(
            LoadFavoriteListDetailsUseCase.Param(
                id = id,
            )
        )
        val settingsInfo = getSettingData(Unit)
        val sets = if (GameState.currentTcg != GameType.ONE_PIECE) flowOf(emptyMap()) else {
            getDistinctSets(Unit)
        }
        val features =
            if (GameState.currentTcg != GameType.ONE_PIECE) flowOf(emptyList()) else getDistinctFeatures(
                Unit
            )
        // Each combined emission rebuilds the default filter and restarts the search through
        // transformLatest, cancelling the previous run.
        return asResult(favoriteListInfo.zip4(settingsInfo, sets, features).transformLatest {
            val (favoriteList, settingsData, set, features) = it
            // A non-null search from the intent is used as is, so the loaded series and features
            // only matter when search is null. The default enables all databases allowed by the
            // settings, ALL years and ALL favorites. ONE_PIECE adds every selector, the loaded
            // series and features, and the cost, power, counter and life ranges. POKEMON adds only
            // all types, and other games keep the base filter.
            val defaultSearch = search ?: FilterSearch(
                databasesSelector = FilterCountryEnum.allDatabasesSelector(settingsData.selectCountryEnum),
                collectionEnum = FilterCollectionEnum.ALL,
                favoriteEnum = FavoriteEnum.ALL,
            ).let { filter ->
                if (GameState.currentTcg == GameType.ONE_PIECE) {
                    filter.copy(
                        raritiesSelector = RaritySelectorLight.allRarities(),
                        colorsSelector = ColorSelector.allColors(),
                        attributesSelector = AttributeSelector.allAttributes(),
                        typesSelector = TypeSelector.allTypes(),
                        blocksSelector = BlockSelector.allBlockNumbers(),
                        artsSelector = ArtSelector.allArts(),
                        tagsSelector = TagSelector.allTags(),
                        effectKeysSelector = EffectKeySelector.allEffects(),
                        triggerEnum = TriggerEnum.ALL,
                        sets = set,
                        features = features,
                        withCost = true,
                        withPower = true,
                        withCounter = true,
                        withLife = true,
                    )
                } else if (GameState.currentTcg == GameType.POKEMON) {
                    filter.copy(
                        typesSelector = TypeSelector.allTypes(),
                    )
                } else {
                    filter
                }
            }


            // Holds the list, settings and filter for the search. loadFilteredCards fills in the
            // query, beforeFilterCards and resultCards.
            val data = FavoriteListCardsData(
                query = query,
                favoriteList = favoriteList,
                settingsData = settingsData,
                filter = defaultSearch,
            )
            emitAll(
                loadFilteredCards(
                    data = data,
                    query = query,
                )
            )
        })
    }
}
