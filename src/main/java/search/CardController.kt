/*
 * Nested helpers connect CardController's suspend search and collection-editing calls to Kotlin
 * Flow collectors. SearchWithSettings builds a default FilterSearch from the settings when none is
 * supplied, then emits the cached series search. The other collectors forward their captured
 * SearchData, together with a filter, query or collection pair, to a controller method. The
 * append, trim and removal flows wrap an upstream flow and turn each upstream emission into an
 * updated copy of a Card. CardToStateFlow turns each Card into a new SearchData through
 * replaceCardInStateStatic. No emitter keeps mutable state, so every emission starts again from
 * the card or state captured at construction.
 */
package search

import domain.model.Card
import domain.model.Collection
import domain.model.FilterSearch
import domain.model.SettingData
import domain.model.enumclass.DatabaseEnumSelector
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.TriggerEnum
import domain.model.selector.ArtSelector
import domain.model.selector.AttributeSelector
import domain.model.selector.BlockSelector
import domain.model.selector.CategorySelector
import domain.model.selector.ColorSelector
import domain.model.selector.EffectKeySelector
import domain.model.selector.RaritySelectorLight
import domain.model.selector.TagSelector
import domain.model.selector.TypeSelector
import app.core.GameState
import app.search.SearchData
import app.search.SearchPresenter
import ui.state.UiState
import app.core.GameType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CardController
{
    // Each nullable constructor value acts as an override: when it is null, the value comes from
    // the settings or from a default that is built on the spot.
    class SearchWithSettings(
        private val controller: SearchPresenter,
        private val query: String,
        private val playerMode: Boolean?,
        private val filterSearch: FilterSearch?,
        private val databaseId: String?
    ) {
        /**
         * Despite its name, pair is a Triple. Its second and third parts end up in sets and
         * features, and only on the ONE_PIECE branch. When databaseId matches an entry's
         * database, only that entry is copied with isSelected = true and the others keep their
         * values; an id that matches nothing changes nothing.
         */
        suspend fun startCollecting(collector: FlowCollector<Any?>, pair: Triple<SettingData, Map<String, List<String>>, List<String>>) {
            val settingData = pair.first
            val map = pair.second
            val list = pair.third
            // An explicit playerMode wins; null falls back to settingData.isPlayerMode.
            val isPlayerMode = playerMode ?: settingData.isPlayerMode

            // without a given filter, build the default one for the current game
            val filter = filterSearch ?: FilterSearch(
                databasesSelector = FilterCountryEnum.allDatabasesSelector(settingData.selectCountryEnum).let { dbs ->
                    if (databaseId != null) dbs.map { if (it.database == databaseId) it.copy(isSelected = true) else it }
                    else dbs
                },
                collectionEnum = FilterCollectionEnum.ALL
            ).let { fs ->
                when {
                    // For ONE_PIECE every selector is filled with its full list, trigger is ALL
                    // and all four enable flags are set.
                    GameState.currentTcg == GameType.ONE_PIECE -> fs.copy(
                        categoriesSelector = CategorySelector.allCategories(),
                        raritiesSelector = RaritySelectorLight.allRarities(),
                        sets = map,
                        features = list,
                        colorsSelector = ColorSelector.allColors(),
                        attributesSelector = AttributeSelector.allAttributes(),
                        typesSelector = TypeSelector.allTypes(),
                        blocksSelector = BlockSelector.allBlockNumbers(),
                        artsSelector = ArtSelector.allArts(),
                        tagsSelector = TagSelector.allTags(),
                        effectKeysSelector = EffectKeySelector.allEffects(),
                        triggerEnum = TriggerEnum.ALL,
                        withCost = true,
                        withPower = true,
                        withCounter = true,
                        withLife = true
                    )
                    // POKEMON only adds the full type list. Any other game keeps the base filter,
                    // which sets just collections and collectionEnum ALL.
                    GameState.currentTcg == GameType.POKEMON -> fs.copy(
                        typesSelector = TypeSelector.allTypes()
                    )
                    else -> fs
                }
            }

            // The query goes in unchanged and is also passed separately to getCacheSerie.
            val searchData = SearchData(
                query,
                settingData,
                isPlayerMode,
                filterSearch = filter
            )

            // emitAll suspends until the controller's flow completes, so startCollecting returns
            // only after every result has been forwarded.
            collector.emitAll(controller.getCacheSerie(searchData, query))
        }
    }

    class CollectionPairHandler(
        private val controller: SearchPresenter,
        private val searchData: SearchData
    ) {
        /**
         * Splits the pair into the new collection and its flag, then delegates with the captured
         * searchData.
         */
        suspend operator fun invoke(pair: Pair<Collection, Boolean>): Flow<UiState<*>> {
            val (newCollection, hasCollection) = pair
            return controller.updateCollection(searchData, newCollection, hasCollection)
        }
    }

    class FilterSearchCollector(
        private val controller: SearchPresenter,
        private val searchData: SearchData
    ) {
        suspend fun startCollecting(collector: FlowCollector<Any?>, filter: FilterSearch) {
            collector.emitAll(controller.searchCardsWithFilter(searchData, filter))
        }
    }

    class SearchByQueryCollector(
        private val controller: SearchPresenter,
        private val searchData: SearchData
    ) {
        suspend fun startCollecting(collector: FlowCollector<Any?>, query: String) {
            collector.emitAll(controller.loadCacheSerie(searchData, query))
        }
    }

    // Each collect call runs the upstream flow again and wraps every Collection it emits into the
    // captured card.
    class CardCollectionAppendFlow(
        private val upstream: Flow<Collection>,
        private val card: Card
    ) : Flow<Card> {
        override suspend fun collect(collector: FlowCollector<Card>) {
            upstream.collect(CardCollectionAppendEmitter(collector, card))
        }
    }

    class CardCollectionAppendEmitter(
        private val downstream: FlowCollector<Card>,
        private val card: Card
    ) : FlowCollector<Collection> {
        /**
         * Each emission appends to the original card's list, not to the last emitted one. Upstream
         * A then B yields cards ending [..., A] and [..., B], never [..., A, B]. toMutableList
         * works on a new list, so the captured card's list is left untouched.
         */
        override suspend fun emit(value: Collection) {
            val newCollections = card.collections.toMutableList().apply {
                add(value)
            }
            downstream.emit(card.copy(collections = newCollections))
        }
    }

    class CardCollectionsTrimFlow(
        private val upstream: Flow<Unit>,
        private val card: Card
    ) : Flow<Card> {
        override suspend fun collect(collector: FlowCollector<Card>) {
            upstream.collect(CardCollectionsTrimEmitter(collector, card))
        }
    }

    class CardCollectionsTrimEmitter(
        private val downstream: FlowCollector<Card>,
        private val card: Card
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // dropLast(1) on an empty list returns an empty list. Every Unit emission sends the
            // same trimmed copy.
            val newCollections = card.collections.dropLast(1)
            downstream.emit(card.copy(collections = newCollections))
        }
    }

    class CollectionRemovalFlow(
        private val upstream: Flow<Unit>,
        private val searchData: SearchData,
        private val collection: Collection
    ) : Flow<Card> {
        override suspend fun collect(collector: FlowCollector<Card>) {
            upstream.collect(CollectionRemovalEmitter(collector, searchData, collection))
        }
    }

    class CollectionRemovalEmitter(
        private val downstream: FlowCollector<Card>,
        private val searchData: SearchData,
        private val collection: Collection
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // the card owning the collection drops the removed collection
            val card = searchData.resultCards.first { it.id == collection.cardId }
            downstream.emit(card.copy(collections = card.collections - collection))
        }
    }

    class CardToStateFlow(
        private val upstream: Flow<Card>,
        private val controller: SearchPresenter,
        private val searchData: SearchData
    ) : Flow<SearchData> {
        override suspend fun collect(collector: FlowCollector<SearchData>) {
            upstream.collect(CardToStateEmitter(collector, controller, searchData))
        }
    }

    class CardToStateEmitter(
        private val downstream: FlowCollector<SearchData>,
        private val controller: SearchPresenter,
        private val searchData: SearchData
    ) : FlowCollector<Card> {
        override suspend fun emit(value: Card) {
            // Every card is merged into the same captured searchData, so successive emissions do
            // not build on each other's replacements.
            downstream.emit(controller.replaceCardInState(searchData, value))
        }
    }
}
