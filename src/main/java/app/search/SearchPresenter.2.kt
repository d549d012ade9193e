package app.search

import app.cards.util.combineSearchFlows
import app.core.GameState
import app.core.GameType
import app.presenter.BasePresenter
import app.presenter.withState
import domain.model.Card
import domain.model.Collection
import domain.model.FilterSearch
import app.collection2.FilterSearchCardsUseCase
import domain.usecase.cards.GetDistinctFeaturesUseCase
import domain.usecase.cards.GetDistinctSetsUseCase
import app.collection2.SearchCardsUseCase
import domain.usecase.collection.GenerateDefaultCollectionFromCardUseCase
import domain.usecase.collection.GetAllCardsAndSealedFromCollectionUseCase
import domain.usecase.collection.RemoveCardCollectionUseCase
import domain.usecase.collection.RemoveCollectionUseCase
import app.collection.usecase.UpdateSerieCardCheck
import domain.usecase.serie.GetCacheSerieUseCase
import app.settings.GetSettingDataUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlin.coroutines.CoroutineContext

class SearchPresenter(
    private val search: SearchCardsUseCase,
    private val getSettingData: GetSettingDataUseCase,
    private val filterSearchCards: FilterSearchCardsUseCase,
    private val getCacheSerie: GetCacheSerieUseCase,
    private val addDefaultCollectionCard: GetAllCardsAndSealedFromCollectionUseCase,
    private val removeCollection: RemoveCollectionUseCase,
    private val generateDefaultCollectionFromCard: GenerateDefaultCollectionFromCardUseCase,
    private val addCardCollection: UpdateSerieCardCheck,
    private val removeCardCollection: RemoveCardCollectionUseCase,
    private val getDistinctSets: GetDistinctSetsUseCase,
    private val getDistinctFeatures: GetDistinctFeaturesUseCase,
    context: CoroutineContext
) : BasePresenter<SearchView>(context) {

    fun attach(view: SearchView) {
        super.attachView(view)
        // flatMapLatest cancels a running load when a newer load intent arrives, so only the
        // latest query's results are emitted.
        val loadFlow = view.loadIntent().flatMapLatest {
            searchAndFilterCards(it.query, it.include, it.ignoreCase, it.filter)
        }
        // Each intent stream pairs the intent with the current SearchData, so every handler works
        // from the state at the moment the intent came in.
        val queryFlow = view.intents().withState<SearchData>()
            .filterIsInstance<SearchIntent.Query>()
            .flatMapLatest { loadCacheSerie(it.state, it.query) }
        val collectionFlow = view.intents().withState<SearchData>()
            .filterIsInstance<SearchIntent.UpdateCollection>()
            .flatMapLatest { updateCollection(it.state, it.collection, it.isUndo) }
        val filterFlow = view.intents().withState<SearchData>()
            .filterIsInstance<SearchIntent.Filter>()
            .flatMapLatest { searchCardsWithFilter(it.state, it.filter) }
        val addCardFlow = view.intents().withState<SearchData>()
            .filterIsInstance<SearchIntent.AddCard>()
            .flatMapLatest { addCardToCollection(it.state, it.card) }
        val removeCardFlow = view.intents().withState<SearchData>()
            .filterIsInstance<SearchIntent.RemoveCard>()
            .flatMapLatest { removeCardFromCollections(it.state, it.card) }
        // Replacing a card needs no use case, so the new state is wrapped in a single-value flow.
        val replaceCardFlow = view.intents().withState<SearchData>()
            .filterIsInstance<SearchIntent.ReplaceCard>()
            .flatMapLatest { collectInPresenterScope(flowOf(replaceCardInState(it.state, it.card))) }
        subscribe(view, loadFlow, queryFlow, collectionFlow, filterFlow, addCardFlow, removeCardFlow, replaceCardFlow)
    }

    /**
     * cards becomes beforeFilterCards unchanged, so later filter changes can re-filter without
     * searching again.
     */
    suspend fun getCacheSerie(search: SearchData, serieId: String): Flow<SearchData> {
        // The search is keyed by serieId and the selected country; each new card list restarts
        // filtering with the current filterSearch.
        return this.search(SearchCardsUseCase.Request(serieId, search.settingsData.selectCountryEnum)).flatMapLatest { cards ->
            filterSearchCards(FilterSearchCardsUseCase.Request(cards, search.filterSearch)).map { filtered ->
                search.copy(query = serieId, beforeFilterCards = cards, resultCards = filtered)
            }
        }
    }

    /**
     * Filtering starts from beforeFilterCards, not resultCards, so a looser filter can bring back
     * cards an earlier filter removed.
     */
    suspend fun searchCardsWithFilter(search: SearchData, filter: FilterSearch): Flow<SearchData> {
        val filtered = filterSearchCards(FilterSearchCardsUseCase.Request(search.beforeFilterCards, filter))
        return collectInPresenterScope(
            filtered.map {
                search.copy(
                    filterSearch = filter,
                    resultCards = it
                )
            }
        )
    }

    /**
     * Cards are matched by id in both lists; a card absent from either list leaves that list
     * unchanged, and every card sharing the id is replaced.
     */
    fun replaceCardInState(search: SearchData, card: Card): SearchData {
        val searchCopy = search.copy(
            beforeFilterCards = search.beforeFilterCards.map { if (it.id == card.id) card else it },
            resultCards = search.resultCards.map { if (it.id == card.id) card else it }
        )
        return searchCopy
    }

    suspend fun addCardToCollection(search: SearchData, card: Card): Flow<SearchData> {
        // flatMapConcat runs each step to completion in order: serie lookup, default collection
        // creation, then saving it.
        val updatedCard = getCacheSerie(card.id).flatMapConcat { serie ->
            generateDefaultCollectionFromCard(
                GenerateDefaultCollectionFromCardUseCase.Request(
                    settingsData = search.settingsData,
                    cardId = card.id,
                    language = serie.language,
                    database = serie.database
                )
            ).flatMapConcat { collection ->
                addCardCollection(collection).map { card.copy(collections = listOf(collection)) }
            }
        }
        // The card's collections are replaced by the single new collection, not appended to.
        return collectInPresenterScope(updatedCard.map { replaceCardInState(search, it) }, false)
    }

    // A card without collections gets the default one; a card only in the default collection loses it.
    suspend fun removeCardFromCollections(search: SearchData, card: Card): Flow<SearchData> {
        // Only a card whose sole collection is the default one is changed; a card with several
        // collections, or with a single non-default one, is passed through unchanged.
        val updatedCard = if (card.collections.isNotEmpty()) {
            when {
                card.collections.size == 1 && card.collections.first().isDefaultCollection -> {
                    removeCollection(card.collections.first()).map { card.copy(collections = emptyList()) }
                }
                else -> {
                    flowOf(card)
                }
            }
        } else {
            // An empty collection list adds the default collection, built from the language and
            // database of the card's cached serie.
            getCacheSerie(card.id).flatMapConcat { serie ->
                addDefaultCollectionCard(
                    GetAllCardsAndSealedFromCollectionUseCase.Request(
                        cardId = card.id,
                        language = serie.language,
                        database = serie.database,
                        settingsData = search.settingsData
                    )
                ).map { collection -> card.copy(collections = listOf(collection)) }
            }
        }
        return collectInPresenterScope(updatedCard.map { replaceCardInState(search, it) }, false)
    }

    /**
     * Runs in the presenter scope so a newer query intent cancels this one through flatMapLatest.
     */
    suspend fun loadCacheSerie(search: SearchData, serieId: String): Flow<SearchData> =
        collectInPresenterScope(getCacheSerie(search, serieId))

    /**
     * The card is given only this collection whether or not isUndo is set.
     */
    suspend fun updateCollection(search: SearchData, collection: Collection, isUndo: Boolean): Flow<SearchData> {
        // The card is looked up in resultCards, not beforeFilterCards; first throws
        // NoSuchElementException if no shown card has collection.cardId.
        val updatedCard = removeCardCollection(RemoveCardCollectionUseCase.Request(collection, isUndo)).map {
            val card = search.resultCards.first { it.id == collection.cardId }
            card.copy(collections = listOf(collection))
        }
        return collectInPresenterScope(updatedCard.map { replaceCardInState(search, it) }, false)
    }

    // Sets and features are only loaded for One Piece.
    suspend fun searchAndFilterCards(query: String, include: Boolean?, ignoreCase: String, filter: FilterSearch): Flow<SearchData> {
        val settings = getSettingData(Unit)
        // The sets and features values are ignored below; they only gate the search until each
        // flow has emitted.
        val sets = if (GameState.currentGame() == GameType.ONE_PIECE) getDistinctSets(Unit) else flowOf(ca.T_2.h())
        val features = if (GameState.currentGame() == GameType.ONE_PIECE) getDistinctFeatures(Unit) else flowOf(ca.v_2.n())
        return collectInPresenterScope(
            combineSearchFlows(settings, sets, features).flatMapLatest { (settingsData, _, _) ->
                getCacheSerie(
                    SearchData(query = query, settingsData = settingsData, filterSearch = filter),
                    query
                )
            }
        )
    }

}
