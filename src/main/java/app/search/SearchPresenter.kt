/*
 * Turns view intents into UI state flows for a card search screen, with each piece of work started
 * through launchFlow. attach maps the load intent and six kinds of view intent through
 * flatMapLatest, so a newer intent of one kind cancels unfinished work of that same kind, and then
 * hands all seven flows to launchViewFlows. Each handler receives the current SearchData and
 * returns changed copies: a series search fills both card lists, a filter rebuilds resultCards
 * from beforeFilterCards, and collection edits swap one card through replaceCardInState. The
 * nested Flow classes cast each value to UiState.Success, then either narrow by data class or
 * unwrap the SearchData.
 */
package app.search

import app.cards.util.FlowOperators
import app.core.GameState
import app.core.GameType
import presentation.base.BasePresenter
import domain.model.Card
import domain.model.Collection
import domain.model.FilterSearch
import app.collection2.FilterSearchCardsUseCase
import app.collection2.NonBlankNamesLoader
import app.collection2.SeriesGroupingLoader
import app.collection2.SearchCardsUseCase
import app.collection.usecase.GenerateDefaultCollectionFromCard
import app.collection.usecase.AddDefaultCollectionFromCard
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
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import search.CardController
import kotlinx.coroutines.flow.merge
import kotlin.coroutines.CoroutineContext
import domain.model.base.Quadruple
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ui.state.UiState
import kotlin.reflect.KClass

class SearchPresenter(
    private val search: SearchCardsUseCase,
    private val getSettingData: GetSettingDataUseCase,
    private val filterSearchCards: FilterSearchCardsUseCase,
    private val getCacheSerie: GetCacheSerieUseCase,
    private val addDefaultCollectionCard: AddDefaultCollectionFromCard,
    private val removeCollection: RemoveCollectionUseCase,
    private val generateDefaultCollectionFromCard: GenerateDefaultCollectionFromCard,
    private val addCardCollection: UpdateSerieCardCheck,
    private val removeCardCollection: RemoveCardCollectionUseCase,
    private val getDistinctSets: SeriesGroupingLoader,
    private val getDistinctFeatures: NonBlankNamesLoader,
    context: CoroutineContext
) : BasePresenter<SearchView>(context) {

    /**
     * Must run after super.attach so the base presenter holds the view before any flow is
     * launched; every stream reads its intent type from view.intents() on its own.
     */
    fun attach(view: SearchView) {
        super.attach(view)
        // The load intent carries four values, passed in order as query, include, ignoreCase and
        // filter.
        val loadFlow = view.loadIntent().flatMapLatest {
            searchAndFilterCards(it.first, it.second, it.third, it.fourth)
        }
        val queryFlow = view.intents()
            .filterIsInstance<SearchIntent.Query>()
            .flatMapLatest { loadCacheSerie(it.state, it.query) }
        val collectionFlow = view.intents()
            .filterIsInstance<SearchIntent.UpdateCollection>()
            .flatMapLatest { updateCollection(it.state, it.collection, it.isUndo) }
        val filterFlow = view.intents()
            .filterIsInstance<SearchIntent.Filter>()
            .flatMapLatest { searchCardsWithFilter(it.state, it.filter) }
        val addCardFlow = view.intents()
            .filterIsInstance<SearchIntent.AddCard>()
            .flatMapLatest { addCardToCollection(it.state, it.card) }
        val removeCardFlow = view.intents()
            .filterIsInstance<SearchIntent.RemoveCard>()
            .flatMapLatest { removeCardFromCollections(it.state, it.card) }
        val replaceCardFlow = view.intents()
            .filterIsInstance<SearchIntent.ReplaceCard>()
            .flatMapLatest { launchFlow(flowOf(replaceCardInState(it.state, it.card))) }
        launchViewFlows(view, loadFlow, queryFlow, collectionFlow, filterFlow, addCardFlow, removeCardFlow, replaceCardFlow)
    }

    /**
     * Searches cards for serieId in the country from the stored settings, then runs the current
     * filter over them; the result keeps the unfiltered list in beforeFilterCards so later filters
     * can run without a new search. flatMapLatest drops an unfinished filtering pass when the
     * search emits again.
     */
    suspend fun getCacheSerie(search: SearchData, serieId: String): Flow<SearchData> {
        return this.search(SearchCardsUseCase.Param(serieId, search.settingsData.selectCountryEnum)).flatMapLatest { cards ->
            filterSearchCards(FilterSearchCardsUseCase.Param(cards, search.filterSearch)).map { filtered ->
                search.copy(query = serieId, beforeFilterCards = cards, resultCards = filtered)
            }
        }
    }

    /**
     * Filters beforeFilterCards rather than resultCards, so filters do not stack: with 10 cards,
     * filter A leaving 3 and then filter B is applied to all 10, not to those 3.
     */
    suspend fun searchCardsWithFilter(search: SearchData, filter: FilterSearch): Flow<UiState<*>> {
        val filtered = filterSearchCards(FilterSearchCardsUseCase.Param(search.beforeFilterCards, filter))
        return launchFlow(
            filtered.map {
                search.copy(
                    filterSearch = filter,
                    resultCards = it
                )
            }
        )
    }

    /**
     * Matches by id, so every card with that id in either list is replaced; if no card matches,
     * both lists come back equal to the old ones.
     */
    fun replaceCardInState(search: SearchData, card: Card): SearchData {
        val searchCopy = search.copy(
            beforeFilterCards = search.beforeFilterCards.map { if (it.id == card.id) card else it },
            resultCards = search.resultCards.map { if (it.id == card.id) card else it }
        )
        return searchCopy
    }

    /**
     * Looks up the card's series, builds a default collection from the settings and the series
     * languages and database, stores it with a true check flag, and then gives the card that
     * collection as its only one.
     */
    suspend fun addCardToCollection(search: SearchData, card: Card): Flow<UiState<*>> {
        // With one argument this resolves to the injected GetCacheSerieUseCase, not to the
        // two-argument method above.
        val updatedCard = getCacheSerie(card.id).flatMapConcat { serie ->
            generateDefaultCollectionFromCard(
                GenerateDefaultCollectionFromCard.Param(
                    settingData = search.settingsData,
                    cardId = card.id,
                    languages = serie.language,
                    database = serie.database
                )
            ).flatMapConcat { collection ->
                addCardCollection.run(UpdateSerieCardCheck.Param(collection, true)).map { card.copy(collections = listOf(collection)) }
            }
        }
        // flatMapConcat handles each emitted series and collection in order, and every emitted
        // card yields a state with that card replaced.
        return launchFlow(updatedCard.map { replaceCardInState(search, it) }, false)
    }

    // A card without collections gets the default one; a card only in the default collection loses it.
    suspend fun removeCardFromCollections(search: SearchData, card: Card): Flow<UiState<*>> {
        // A card with two or more collections, or with one collection that is not the default, is
        // emitted unchanged.
        val updatedCard = if (card.collections.isNotEmpty()) {
            when {
                card.collections.size == 1 && card.collections.first().isDefaultCollection() -> {
                    // The card's collection list is cleared only after removeCollection emits.
                    removeCollection(card.collections.first()).map { card.copy(collections = emptyList()) }
                }
                else -> {
                    flowOf(card)
                }
            }
        } else {
            // As in addCardToCollection, this is the series use case; the default collection it
            // adds becomes the card's only collection.
            getCacheSerie(card.id).flatMapConcat { serie ->
                addDefaultCollectionCard(
                    AddDefaultCollectionFromCard.Param(
                        cardId = card.id,
                        languages = serie.language,
                        database = serie.database,
                        settingData = search.settingsData
                    )
                ).map { collection -> card.copy(collections = listOf(collection)) }
            }
        }
        return launchFlow(updatedCard.map { replaceCardInState(search, it) }, false)
    }

    suspend fun loadCacheSerie(search: SearchData, serieId: String): Flow<UiState<*>> =
        launchFlow(getCacheSerie(search, serieId))

    suspend fun updateCollection(search: SearchData, collection: Collection, isUndo: Boolean): Flow<UiState<*>> {
        // The flow emits one updated card for each value the removal use case emits; isUndo is
        // passed to the use case and does not change how the card is rebuilt.
        val updatedCard = removeCardCollection(RemoveCardCollectionUseCase.Request(collection, isUndo)).map {
            // Looks only in resultCards, so first throws NoSuchElementException when the card for
            // collection.cardId is not among the filtered results.
            val card = search.resultCards.first { it.id == collection.cardId }
            // Any other collections the card had are replaced by this single one.
            card.copy(collections = listOf(collection))
        }
        return launchFlow(updatedCard.map { replaceCardInState(search, it) }, false)
    }

    // Sets and features are only loaded for One Piece. Without a filter, the default one is built
    // from the settings, the sets and the features (CardController.SearchWithSettings).
    suspend fun searchAndFilterCards(query: String, include: Boolean?, ignoreCase: String, filter: FilterSearch?): Flow<UiState<*>> {
        // All three sources are flows; each new settings, sets or features emission restarts the
        // search below.
        val settings = getSettingData(Unit)
        // Other games get a constant empty map and an empty list, so the combined flow still has a
        // value from each source.
        val sets = if (GameState.currentGame == GameType.ONE_PIECE) getDistinctSets(Unit) else flowOf(emptyMap())
        val features = if (GameState.currentGame == GameType.ONE_PIECE) getDistinctFeatures(Unit) else flowOf(emptyList())
        return launchFlow(
            FlowOperators.combineTriple(settings, sets, features).flatMapLatest { triple ->
                flow {
                    // An empty ignoreCase string is passed on as null; the controller emits into
                    // this flow builder's collector with the latest triple.
                    CardController.SearchWithSettings(this@SearchPresenter, query, include, filter, ignoreCase.ifEmpty { null })
                        .startCollecting(this, triple)
                }
            }
        )
    }


    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlowD(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollectorD(collector, clazz))
        }

        private class TypedSearchCollectorD(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // A value that is not a UiState.Success makes this cast throw, ending collection.
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                // The class match compares qualified names, so a subclass of clazz does not pass,
                // and null data is always dropped.
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowE(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorE(collector))
        }

        private class SearchDataUnwrapCollectorE(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                // Throws ClassCastException if the success state holds anything other than
                // SearchData, including null.
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowD(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorD(collector))
        }

        private class SearchDataUnwrapCollectorD(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                // Same cast rules as the other unwrap collectors: a non-success value or
                // non-SearchData data throws.
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlowB(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollectorB(collector, clazz))
        }

        private class TypedSearchCollectorB(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    collector.emit(value)
                }
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowC(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorC(collector))
        }

        private class SearchDataUnwrapCollectorC(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                // Same cast rules as the other unwrap collectors: a non-success value or
                // non-SearchData data throws.
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlowC(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollectorC(collector, clazz))
        }

        private class TypedSearchCollectorC(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    // The original success state is passed on, not its unwrapped data.
                    collector.emit(value)
                }
            }
        }
    }

    // Emits the search data carried by each success state.
    private class SearchDataUnwrapFlowB(
        private val flow: Flow<Any>
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            flow.collect(SearchDataUnwrapCollectorB(collector))
        }

        private class SearchDataUnwrapCollectorB(
            private val collector: FlowCollector<SearchData>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                // Same cast rules as the other unwrap collectors: a non-success value or
                // non-SearchData data throws.
                collector.emit(uiState.data as SearchData)
            }
        }
    }

    /**
     * Unwraps like the lettered variants, but through an inline lambda collector, and it is typed
     * as Flow<Any> although it emits SearchData.
     */
    private class SearchDataUnwrapFlow(
        private val flow: Flow<Any>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect { collector.emit((it as UiState.Success<*>).data as SearchData) }
        }
    }

    // Passes on only the success states whose data is of the given class.
    private class TypedSearchFlow(
        private val flow: Flow<Any>,
        private val clazz: KClass<*>
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(TypedSearchCollector(collector, clazz))
        }

        private class TypedSearchCollector(
            private val collector: FlowCollector<Any>,
            private val clazz: KClass<*>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val uiState = value as UiState.Success<*>
                val data = uiState.data
                if (data != null && clazz.qualifiedName == data::class.qualifiedName) {
                    // The original success state is passed on, not its unwrapped data.
                    collector.emit(value)
                }
            }
        }
    }

    // Runs the search for the given quadruple and emits everything it produces.
    private class QuadrupleSearchFlow(
        private val presenter: SearchPresenter
    ) {
        suspend fun create(collector: FlowCollector<Any>, value: Any) {
            // Generics are erased, so only the Quadruple type is checked here; a wrong element
            // type fails later, when the value is used as a parameter of searchAndFilterCards.
            val (first, second, third, fourth) = value as Quadruple<String, Boolean, String, FilterSearch>
            val flow = presenter.searchAndFilterCards(
                first,
                second,
                third,
                fourth
            )
            // emitAll collects the whole search flow inside this call, so create suspends until
            // that flow completes or is cancelled.
            collector.emitAll(flow)
        }
    }

    private class SearchResultFlow(
        private val view: SearchView,
        private val presenter: SearchPresenter
    ) {
        /**
         * Every state this builds derives from the data snapshot passed in, not from states
         * emitted later.
         */
        suspend fun create(collector: FlowCollector<Any>, data: SearchData) {
            val searchFlow = view.intents().filterIsInstance<SearchIntent.Filter>()
            // Each Filter intent refilters data.beforeFilterCards, and a newer filter intent
            // cancels an unfinished one through flatMapLatest.
            val filterFlow = searchFlow.flatMapLatest { presenter.searchCardsWithFilter(data, it.filter) }
            // The series reload for data.query and the filter results run at the same time, and
            // their states reach the collector interleaved in arrival order.
            val combined = merge(filterFlow, presenter.loadCacheSerie(data, data.query))
            collector.emitAll(combined)
        }
    }
}
