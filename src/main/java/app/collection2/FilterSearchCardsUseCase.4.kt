/*
 * Narrows a user's card list to the cards matching a search filter and returns the result as a
 * flow that re-emits whenever the selected country changes. Three custom Flow wrappers each hand
 * the collector they receive to an inner collector that filters the incoming list and re-emits it
 * downstream. The chain runs country, then collection state, then category. For One Piece, a
 * further chain of attribute filters follows, and each list is then replaced by the repository's
 * flow of cards with collection data. Nothing is filtered until the returned flow is collected,
 * and every new country value re-runs the whole chain.
 */
package app.collection2

import app.core.GameState
import app.core.GameType
import app.remote.api.CollectionApi
import app.settings.GetSelectCountry
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Constants
import domain.model.FilterSearch
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class FilterSearchCardsUseCase(
    private val cardsRepository: CollectionApi,
    private val getSelectCountry: GetSelectCountry,
    logger: Logger
) : BaseUseCase<FilterSearchCardsUseCase.Param, Flow<List<Card>>>(logger) {

    /**
     * Equality and hash cover both the card list and the filter, so two params built from equal
     * lists and equal filters are interchangeable as keys or in comparisons.
     */
    class Param(val cards: List<Card>, val filterSearch: FilterSearch) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Param) return false
            if (cards != other.cards) return false
            if (filterSearch != other.filterSearch) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cards.hashCode()
            result = 31 * result + filterSearch.hashCode()
            return result
        }

        override fun toString(): String {
            // Only the list size is printed so that logging a large collection stays short, e.g.
            // 150 cards prints as cards=[150].
            return "Param(cards=[${cards.size}], filter=$filterSearch)"
        }
    }

    override suspend fun doExecute(param: Param): Flow<List<Card>> {
        return searchCards(param)
    }

    private suspend fun searchCards(params: Param): Flow<List<Card>> {

        // Construction runs inside out: collecting CategoryFlow collects CollectionEnumFlow, which
        // collects CollectionFilterFlow, which collects the country source. Each country value
        // therefore passes the country stage first and the category stage last.
        val cardsFlow: Flow<List<Card>> =
            CategoryFlow(
                CollectionEnumFlow(
                    CollectionFilterFlow(
                        getSelectCountry.run(Unit),
                        params
                    ), params
                ), params
            )
        // The game is read from GameState once, when the flow is built, so changing the game later
        // does not re-route a flow that already exists.
        val filterCardsFlow = if (GameState.currentTcg == GameType.ONE_PIECE) {
            cardsFlow
                .FeatureFilterFlow(params)
                .TriggerFilter(params).ArtFilter(params)
                .RarityFilter(params).ColorFilter(params)
                .AttributeFilterFlow(params)
                .TypeFilterFlow(params)
                .TagFilterFlow(params)
                .BlockFilterFlow(params)
                .RangeCostFilterFlow(params).RangePowerFilterFlow(params)
                .RangeCounterFilterFlow(params)
                .RangeLifeFilterFlow(params)
                .EffectKeyFilter(params)
                .SelectCardsFlow(params)
        } else if (GameState.currentTcg == GameType.POKEMON) {
            app.collection2.TypeFilter(params)
        } else {
            cardsFlow
        }
        // flatMapLatest cancels the inner flow for an older list as soon as a newer filtered list
        // arrives, so only the latest filter result reaches the collector.
        return filterCardsFlow
            .flatMapLatest { cards ->
                if (GameState.currentTcg != GameType.ONE_PIECE) {
                    flowOf(cards)
                } else {
                    // Price images are requested only for small results: 19 cards gives true,
                    // while 20 or more gives false.
                    val needPriceImage = cards.size < 20
                    cardsRepository.cardsWithCollection(cards, needPriceImage, true)
                }
            }
    }

    /**
     * Adapts the country flow into a card-list flow, using params.cards as the fixed input for
     * every country value.
     */
    class CollectionFilterFlow(
        private val source: Flow<FilterCountryEnum>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            source.collect(
                CountryFilterCollector(
                    collector,
                    params
                )
            )
        }

        class CountryFilterCollector(
            private val downstream: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<FilterCountryEnum> {
            override suspend fun emit(value: FilterCountryEnum) {
                // An explicit database selection overrides the country value, which is then
                // ignored. For example, with only the japan database selected, a country value of
                // ALL still yields only japan cards.
                val cards = if (params.filterSearch.databasesSelected()) {
                    val databases: List<String> = params.filterSearch.databasesSelector
                        .filter { it.isSelected() }
                        .map { it.database }
                    params.cards.filter {
                        databases.any { database -> database == it.database() }
                    }
                } else when (value) {
                    // ALL passes the unfiltered input list on unchanged. Each combined option
                    // keeps a card if its database matches either of the two named databases.
                    FilterCountryEnum.ALL -> params.cards
                    FilterCountryEnum.GLOBAL -> params.cards.filter {
                        it.database() == Constants.DATABASE_WORLD
                    }

                    FilterCountryEnum.FRENCH -> params.cards.filter {
                        it.database() == "french"
                    }

                    FilterCountryEnum.JAPAN -> params.cards.filter {
                        it.database() == "japan"
                    }

                    FilterCountryEnum.GLOBAL_FRENCH -> params.cards.filter {
                        it.database() == Constants.DATABASE_WORLD || it.database() == "french"
                    }

                    FilterCountryEnum.GLOBAL_JAPAN -> params.cards.filter {
                        it.database() == Constants.DATABASE_WORLD || it.database() == "japan"
                    }

                    FilterCountryEnum.FRENCH_JAPAN -> params.cards.filter {
                        it.database() == "french" || it.database() == "japan"
                    }
                }

                downstream.emit(cards)
            }
        }
    }

    class CollectionEnumFlow(
        private val source: Flow<List<Card>>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            source.collect(CollectionFilterCollector(collector, params))
        }

        class CollectionFilterCollector(
            private val downstream: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<List<Card>> {
            override suspend fun emit(value: List<Card>) {
                // PLUS is inclusive and LESS is strict, so together they split the cards cleanly.
                // With count 2, a card with exactly 2 collections that are neither for sale nor
                // open passes PLUS and fails LESS.
                val cards = when (val collectionEnum = params.filterSearch.collectionEnum) {
                    FilterCollectionEnum.ALL -> value
                    FilterCollectionEnum.CHECK -> value.filter { card -> card.isCheck() }
                    is FilterCollectionEnum.PLUS ->
                        value.filter { card ->
                            card.noSellOrOpenCollections().size >= collectionEnum.count
                        }

                    is FilterCollectionEnum.LESS ->
                        value.filter { card ->
                            card.noSellOrOpenCollections().size < collectionEnum.count
                        }

                    FilterCollectionEnum.NO ->
                        value.filter { card -> !card.isCheck() }

                    // The admin options list cards whose price data is incomplete. A card with no
                    // price object at all counts as lacking an id.
                    FilterCollectionEnum.ADMIN_CM_ID ->
                        value.filter { card -> card.price?.cmProductId == null }

                    // The URL checks keep only cards that already have an id but no URL. The
                    // earlier null check lets price be read directly, and it excludes cards that
                    // have no price.
                    FilterCollectionEnum.ADMIN_CM_URL ->
                        value.filter { card -> card.price?.cmProductId != null && card.price.cmUrl == null }

                    FilterCollectionEnum.ADMIN_TCG_ID ->
                        value.filter { card -> card.price?.tcgProductId == null }

                    FilterCollectionEnum.ADMIN_TCG_URL ->
                        value.filter { card -> card.price?.tcgProductId != null && card.price.tcgUrl == null }

                    FilterCollectionEnum.ADMIN_YUYU_ID ->
                        value.filter { card -> card.price?.yuyuteiId == null }

                    // When no collection option is set, the list passes through unchanged.
                    null -> value
                }

                downstream.emit(cards)
            }
        }
    }


    /**
     * Last stage of the shared chain. It filters by category only when a category selection is
     * active.
     */
    class CategoryFlow(
        private val source: Flow<List<Card>>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            source.collect(CategoryFilterCollector(collector, params))
        }

        class CategoryFilterCollector(
            private val downstream: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<List<Card>> {
            override suspend fun emit(value: List<Card>) {
                // A card is kept when its categoryFromId() is one of the selected categories. If
                // no category selection is active, every card passes.
                val cards = if (params.filterSearch.categoriesSelected()) {
                    val categories = params.filterSearch.categoriesSelector
                        .filter { it.isSelected() }
                        .map { it.category }
                    value.filter { categories.contains(it.categoryFromId()) }
                } else value

                downstream.emit(cards)
            }
        }
    }


}
