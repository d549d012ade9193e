/*
 * Drives the deck card picker by turning view intents into streams of UiState. Loading a deck
 * combines the deck's cached cards, the selected countries and, for One Piece only, set groupings
 * and feature names. It then builds a default filter unless one is supplied, and runs search
 * followed by filter. Search, filter, add and remove intents all work from the latest
 * DeckCardsData found in the view's current state, so they do nothing until such a state exists,
 * and each restarts when a newer state arrives. Search output is stored as beforeFilterCards so
 * that a filter change reruns only the filter step.
 */
package deckcards

import kotlinx.datetime.LocalDateTime
import app.cards.search.DeckCountryUseCase
import app.cards.search.SearchCards
import app.cards.util.currentDateTimeIn
import app.cards.util.zip4
import app.collection2.FilterSearchCardsUseCase
import app.collection2.NonBlankNamesLoader
import app.collection2.SeriesGroupingLoader
import app.core.GameState
import app.core.GameType as TcgGame
import app.settings.GetSelectCountry
import app.viewmodel.BaseViewModel
import domain.model.Card
import domain.model.Deck
import domain.model.FilterSearch
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.TriggerEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.BlockSelector
import domain.model.selector.CardSelector
import domain.model.selector.CategorySelector
import domain.model.selector.ColorSelector
import domain.model.selector.EffectKeySelector
import domain.model.selector.RaritySelectorLight
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import ui.state.UiState

class DeckCardsPresenter(
    private val getCacheDeckCards: DeckCountryUseCase,
    private val searchCardsDeck: SearchCards,
    private val filterSearchCards: FilterSearchCardsUseCase,
    private val getSelectCountry: GetSelectCountry,
    private val getDistinctSets: SeriesGroupingLoader,
    private val getDistinctFeatures: NonBlankNamesLoader,
    context: CoroutineContext,
) : BaseViewModel(context) {

    fun bindView(view: DeckCardsView) {
        // The view is attached before any intent flow is built from it.
        super.attach(view)

        // transformLatest cancels a deck load still in progress when a newer load intent arrives.
        val listChooseCard = view.loadDeckCardsIntent()
            .transformLatest { (deck, query, filterBefore) ->
                emitAll(loadDeckSearch(deck, query, filterBefore))
            }

        // Only states whose data is a DeckCardsData
        val cachedData = view.currentState()
            .filter { it.data is DeckCardsData }
            .map { it.data as DeckCardsData }

        // A query equal to the one already in the state is dropped, so a repeated "luffy" does not
        // rerun the search.
        val searchCards = cachedData
            .transformLatest { data ->
                emitAll(
                    view.searchCardsIntent().filter { it != data.query }.transformLatest { query ->
                        emitAll(presentDeckCards(data, query))
                    })
            }

        // Filtering reuses data.beforeFilterCards, so the current query stays applied without
        // searching again.
        val applyFilter = cachedData
            .transformLatest { data ->
                emitAll(
                    view.applyFilterIntent()
                        .transformLatest { filter -> emitAll(applyFilterSearch(data, filter)) }
                )
            }

        // Each removal works on the deck held in the most recent DeckCardsData, so consecutive
        // edits build on each other only once an updated state comes back through currentState.
        val removeCard = cachedData
            .transformLatest { data ->
                emitAll(
                    view.removeCardIntent()
                        .transformLatest { card ->
                            val dataUpdated = data.copy(deck = with(Deck) { data.deck.removeCard(card) })
                            // emitLoading is false here, so editing the deck does not show a
                            // loading state, and the previous query is kept.
                            emitAll(presentDeckCards(dataUpdated, data.query, false))
                        }
                )
            }

        val addCard = cachedData
            .transformLatest { data ->
                emitAll(
                    view.addCardIntent()
                        .transformLatest { card ->
                            val dataUpdated = data.copy(deck = with(Deck) { data.deck.addCard(card) })
                            // Same as removal: the query is kept and no loading state is emitted.
                            emitAll(presentDeckCards(dataUpdated, data.query, false))
                        }
                )
            }

        // Collection of all five streams is handed to the base class together with the view.
        super.collectFlows(
            view, listChooseCard, searchCards, applyFilter, removeCard, addCard
        )
    }

    private suspend fun loadDeckSearch(
        deck: Deck, query: String, filterBefore: FilterSearch?,
    ): Flow<UiState<*>> {
        val cachedCardCenterResult = getCacheDeckCards(deck)
        
        // Carica paesi selezionati, set e features
        val selectedCountries = getSelectCountry(Unit)
        // For other games, single empty values stand in for sets and features, so zip still
        // receives four sources.
        val selectedSets = if (GameState.currentTcg == TcgGame.ONE_PIECE) {
            getDistinctSets(Unit)
        } else {
            flowOf(emptyMap())
        }
        val selectedFeatures = if (GameState.currentTcg == TcgGame.ONE_PIECE) {
            getDistinctFeatures(Unit)
        } else {
            flowOf(emptyList())
        }

        val query2 = cachedCardCenterResult.zip4(
            selectedCountries, selectedSets, selectedFeatures
        )
            .flatMapLatest { (allCards, selectedCountries, selectedSets, selectedFeatures) ->
                val filter = filterBefore ?: run {
                    var f = FilterSearch(
                        collectionEnum = FilterCollectionEnum.ALL,
                        databasesSelector = FilterCountryEnum.allDatabasesSelector(selectedCountries)
                    )
                    if (GameState.currentTcg == TcgGame.ONE_PIECE) {
                        // The leader's color picks the color filter. "Multicolor" selects every
                        // color, "Red/Green" becomes two selectors for Red and Green, and a single
                        // color such as "Red" gives an empty list.
                        val colors = when {
                            deck.leader.color == "Multicolor" -> ColorSelector.allColors()
                            deck.leader.color.contains("/") -> deck.leader.color.split("/").map { ColorSelector(it) }
                            else -> emptyList()
                        }
                        // The default filter leaves out the "L" rarity and the LEADER and DON
                        // types; every other selector is filled with all of its values.
                        f = f.copy(
                            categoriesSelector = CategorySelector.allCategories(),
                            raritiesSelector = RaritySelectorLight.allRarities().filter { it.rarity != "L" },
                            colorsSelector = colors,
                            attributesSelector = AttributeSelector.allAttributes(),
                            typesSelector = TypeSelector.allTypes().filter { it.type != "LEADER" && it.type != "DON" },
                            blocksSelector = BlockSelector.allBlockNumbers(),
                            artsSelector = ArtSelector.allArts(),
                            tagsSelector = TagSelector.allTags(),
                            effectKeysSelector = EffectKeySelector.allEffects(),
                            triggerEnum = TriggerEnum.ALL,
                            // Usa sempre il raggruppamento per set
                            sets = selectedSets,
                            features = selectedFeatures,
                            withCost = true,
                            withPower = true,
                            withCounter = true,
                            withLife = false,
                        )
                    }
                    f
                }
                
                // The first DeckCardsData is built here; beforeFilterCards and resultCards are
                // filled in by fetchDeckCards.
                fetchDeckCards(
                    DeckCardsData(
                        query = query,
                        deck = deck,
                        allCards = allCards,
                        filter = filter,
                    ), query
                )
            }
        return query2.asResult()
    }

    private suspend fun presentDeckCards(
        data: DeckCardsData, query: String, emitLoading: Boolean = true,
    ): Flow<UiState<*>> {
        return fetchDeckCards(data, query).asResult(emitLoading)
    }

    private suspend fun fetchDeckCards(data: DeckCardsData, query: String): Flow<DeckCardsData> {
        // The search runs over data.allCards, using the query and the leader's color.
        val query1 = searchCardsDeck.search(
            SearchCards.Param(query, data.deck.leader.color, data.allCards)
        )
        // A new search result cancels any filter step still running on the old one.
        return query1.transformLatest { cards ->
            val ignore = filterSearchCards(
                FilterSearchCardsUseCase.Param(
                    cards, data.filter
                )
            )
            // The unfiltered search result is kept so that applyFilterSearch can filter it again
            // later.
            val flowMap = ignore.map { newCards: List<Card> ->
                data.copy(
                    query = query,
                    beforeFilterCards = cards,
                    resultCards = mergeCardSelectors(newCards, data.deck.cardsSelector)
                )
            }
            val transformLatest = flowMap
            emitAll(transformLatest)
        }
    }

    /**
     * Builds one CardSelector per filtered card, in newCards order. A card already in the deck,
     * matched by id, keeps its nbSelect. Every selector gets a fresh timestamp, and deck cards
     * missing from newCards are left out. For example, newCards [A, B] with a deck holding A
     * selected twice gives A with nbSelect 2, and B built with the two-argument constructor.
     */
    private fun mergeCardSelectors(
        newCards: List<Card>, oldCards: List<CardSelector>,
    ): List<CardSelector> {
        return newCards.map { card ->
            val find = oldCards.find { it.card.id == card.id }
            if (find != null) {
                CardSelector(card, LocalDateTime.currentDateTimeIn(), find.nbSelect)
            } else {
                CardSelector(card, LocalDateTime.currentDateTimeIn())
            }
        }
    }

    private suspend fun applyFilterSearch(
        data: DeckCardsData, filter: FilterSearch,
    ): Flow<UiState<*>> {
        // Only beforeFilterCards is filtered, never allCards, and the new filter replaces the
        // stored one, so later searches use it.
        val query = filterSearchCards(
            FilterSearchCardsUseCase.Param(
                data.beforeFilterCards, filter
            )
        )
        val map = query.map { newCards: List<Card> ->
            data.copy(
                resultCards = mergeCardSelectors(newCards, data.deck.cardsSelector),
                filter = filter, // Persisti il filtro nel DeckCardsData
            )
        }
        val async = map
        return async.asResult()
    }
}
