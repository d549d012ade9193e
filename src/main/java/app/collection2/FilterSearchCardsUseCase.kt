/*
 * Narrows a user's card list to the cards matching a search filter and returns the result as a
 * flow that re-emits whenever the selected country changes. Three custom Flow wrappers each hand
 * the collector they receive to an inner collector that filters the incoming list and re-emits it
 * downstream. The chain runs country, then collection state, then category. For One Piece, a
 * further chain of attribute filters follows, and each list is then replaced by the repository's
 * flow of cards with collection data. Nothing is filtered until the returned flow is collected,
 * and every new country value re-runs the whole chain.
 *
 * Narrows a repository stream of card lists to the cards matching the search parameters. Each
 * range and feature class is a cold Flow wrapper whose collect collects the upstream flow through
 * a collector that filters every emitted list before passing it downstream. Nothing runs until the
 * final flow is collected, and each emission passes through every stage in order. A last stage
 * looks up each card's values in the repository and keeps the cards whose values meet the selected
 * set.
 *
 * Narrows a stream of card lists by search criteria, with one Flow wrapper per criterion: effect
 * keys, type, trigger, art, rarity and color. Each wrapper collects its upstream through a
 * collector that filters every emitted list and forwards the result, so wrappers can be nested to
 * apply several criteria in turn. Every stage reads the shared SearchParams at emission time, not
 * when it is built. A stage whose criterion is not enabled passes lists through unchanged, and
 * each stage emits exactly once per upstream list, even when the result is empty.
 *
 * Narrows lists of cards through four stackable Flow stages that filter by attribute, type, tag
 * and block. Each stage is a Flow wrapping an upstream Flow. Collecting a stage collects its
 * upstream through a matching collector, which filters each emitted list against the shared
 * SearchParams and passes the result downstream. A stage whose category has nothing selected
 * forwards the list unchanged. Because every stage only removes cards, the stages can be nested in
 * any order.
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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import domain.model.enumclass.SelectedStateEnum
import domain.model.enumclass.TriggerEnum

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
                        getSelectCountry(Unit),
                        params
                    ), params
                ), params
            )
        // The game is read from GameState once, when the flow is built, so changing the game later
        // does not re-route a flow that already exists.
        val filterCardsFlow = if (GameState.currentTcg == GameType.ONE_PIECE) {
            cardsFlow
                .let { FeatureFilterFlow(it, params) }
                .let { TriggerFilter(it, params) }.let { ArtFilter(it, params) }
                .let { RarityFilter(it, params) }.let { ColorFilter(it, params) }
                .let { AttributeFilterFlow(it, params) }
                .let { TypeFilterFlow(it, params) }
                .let { TagFilterFlow(it, params) }
                .let { BlockFilterFlow(it, params) }
                .let { RangeCostFilterFlow(it, params) }.let { RangePowerFilterFlow(it, params) }
                .let { RangeCounterFilterFlow(it, params) }
                .let { RangeLifeFilterFlow(it, params) }
                .let { EffectKeyFilter(it, params) }
                .SelectCardsFlow(params)
        } else if (GameState.currentTcg == GameType.POKEMON) {
            TypeFilter(cardsFlow, params)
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
                    cardsRepository.getCardsForList(cards, needPriceImage, true)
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
                        .filter { it.isSelected }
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
                    FilterCollectionEnum.CHECK -> value.filter { card -> card.isCheck }
                    is FilterCollectionEnum.PLUS ->
                        value.filter { card ->
                            card.noSellOrOpenCollections().size >= collectionEnum.count
                        }

                    is FilterCollectionEnum.LESS ->
                        value.filter { card ->
                            card.noSellOrOpenCollections().size < collectionEnum.count
                        }

                    FilterCollectionEnum.NO ->
                        value.filter { card -> !card.isCheck }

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
                        .filter { it.isSelected }
                        .map { it.category }
                    value.filter { categories.contains(it.categoryFromId()) }
                } else value

                downstream.emit(cards)
            }
        }
    }


    /**
     * Each let wraps the previous flow, so the filters run in the order feature, cost, power,
     * counter, life. An emitted list reaches the set stage already narrowed by all five.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<List<Card>>.SelectCardsFlow(params: Param): Flow<List<Card>> =
        this
            .let {
                FeatureFilterFlow(
                    it,
                    params
                )
            }.let {
                RangeCostFilterFlow(
                    it,
                    params
                )
            }.let {
                RangePowerFilterFlow(
                    it,
                    params
                )
            }.let {
                RangeCounterFilterFlow(
                    it,
                    params
                )
            }.let {
                RangeLifeFilterFlow(
                    it,
                    params
                )
            }
            .flatMapConcat { list ->
                if (!params.filterSearch.isSetSelect) {
                    // With no set selected, the list is passed on unchanged as a one-element flow.
                    // Otherwise each card's getCardItem flow is merged and collected with toList,
                    // so every item flow must complete before the filtered list is emitted.
                    // flatMapConcat handles upstream lists one at a time, in order. If selectSet
                    // or its second is null while isSetSelect is true, no card passes.
                    flowOf(list)
                } else {
                    // Pairs every card with its values, then keeps the cards having a value of the selected set
                    flowOf(
                        list.map { card ->
                            cardsRepository.getSerieIdsForCard(card.id).map { values -> card to values }
                        }.merge().toList()
                    ).map { pairs ->
                        pairs.filter { (_, values) ->
                            values.any { params.filterSearch.selectSet?.second?.contains(it) == true }
                        }.map { (card, _) -> card }
                    }
                }
            }


    /**
     * Collecting this flow collects cardFlow through a RangeLifeFilterCollector that wraps the
     * downstream collector.
     */
    class RangeLifeFilterFlow(
        private val cardFlow: Flow<List<Card>>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangeLifeFilterCollector(
                collector,
                params
            )
        )

        class RangeLifeFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<List<Card>> {
            override suspend fun emit(value: List<Card>) = collector.emit(value.run {
                // Cards with a null life are dropped. The others are kept when life lies in the
                // inclusive range first..second: a range of (2, 4) keeps lives 2, 3 and 4, and (5,
                // 3) keeps none. rangeLife must be non-null whenever isRangeLifeSelect is true.
                if (params.filterSearch.isRangeLifeSelect) {
                    filter { card ->
                        if (card.life != null) {
                            params.filterSearch.rangeLife!!.let { range ->
                                card.life in (range.first..range.second)
                            }
                        } else false
                    }
                } else this
            })

        }

    }

    /**
     * Same wrapping as the life flow, applied to the counter value.
     */
    class RangeCounterFilterFlow(
        private val cardFlow: Flow<List<Card>>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangeCounterFilterCollector(
                collector,
                params
            )
        )

        class RangeCounterFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<List<Card>> {
            override suspend fun emit(value: List<Card>) = collector.emit(value.run {
                // Cards with a null counter are dropped. The others are kept when counter falls
                // within the inclusive range, and rangeCounter must be set whenever
                // isRangeCounterSelect is true.
                if (params.filterSearch.isRangeCounterSelect) {
                    filter { card ->
                        if (card.counter != null) {
                            params.filterSearch.rangeCounter!!.let { range ->
                                card.counter in (range.first..range.second)
                            }
                        } else false
                    }
                } else this
            })

        }

    }

    /**
     * Same wrapping as the life flow, applied to realPower.
     */
    class RangePowerFilterFlow(
        private val cardFlow: Flow<List<Card>>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangePowerFilterCollector(
                collector,
                params
            )
        )

        class RangePowerFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<List<Card>> {
            override suspend fun emit(value: List<Card>) = collector.emit(value.run {
                // Tests realPower against the inclusive range, dropping nulls. With a range of
                // (1000, 1000), only cards whose realPower is exactly 1000 pass.
                if (params.filterSearch.isRangePowerSelect) {
                    filter { card ->
                        if (card.realPower != null) {
                            params.filterSearch.rangePower!!.let { range ->
                                card.realPower in (range.first..range.second)
                            }
                        } else false
                    }
                } else this
            })

        }

    }

    /**
     * Same wrapping as the life flow, applied to realCost.
     */
    class RangeCostFilterFlow(
        private val cardFlow: Flow<List<Card>>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangeCostFilterCollector(
                collector,
                params
            )
        )

        class RangeCostFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<List<Card>> {
            override suspend fun emit(value: List<Card>) = collector.emit(value.run {
                // Tests realCost against the inclusive range and drops nulls. rangeCost must be
                // non-null whenever isRangeCostSelect is true.
                if (params.filterSearch.isRangeCostSelect) {
                    filter { card ->
                        if (card.realCost != null) {
                            params.filterSearch.rangeCost!!.let { range ->
                                card.realCost in (range.first..range.second)
                            }
                        } else false
                    }
                } else this
            })

        }

    }

    /**
     * First stage of the chain, matching the card's feature text against the selected feature.
     */
    class FeatureFilterFlow(
        private val cardFlow: Flow<List<Card>>,
        private val params: Param
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            FeatureFilterCollector(
                collector,
                params
            )
        )

        class FeatureFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: Param
        ) : FlowCollector<List<Card>> {
            override suspend fun emit(value: List<Card>) = collector.emit(value.run {
                if (params.filterSearch.isFeatureSelect) {
                    filter { card ->
                        if (card.feature.contains("/")) {
                            val splitFeature = card.feature.split("/")
                            params.filterSearch.selectFeature == splitFeature[0] || params.filterSearch.selectFeature == splitFeature[1]
                        } else {
                            // Without a slash, the whole feature must equal selectFeature exactly,
                            // with case and spacing included.
                            params.filterSearch.selectFeature == card.feature
                        }
                    }
                } else this
            })
        }
    }



    /**
     * Building this wrapper does no work; filtering starts only when collect is called, and each
     * call starts a new collection of the upstream flow.
     */
    class EffectKeyFilter(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            // Downstream emission happens inside the upstream's collect, so a slow or suspended
            // downstream collector also holds back the upstream.
            upstream.collect(EffectKeyFilterCollector(collector, searchParams))
        }

        class EffectKeyFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: Param
        ) : FlowCollector<List<Card>> {

            /**
             * Filters the list and then forwards it. The let chain makes the whole if/else produce
             * the list that is emitted.
             */
            override suspend fun emit(value: List<Card>) = value.let { currentList ->
                if (searchParams.filterSearch.effectKeysSelected()) {
                    // Entries marked ADD form an allow-list: a card must have at least one of
                    // these keys.
                    val effectKeyAdd = searchParams.filterSearch.effectKeysSelector.filter {
                        it.selectedState == SelectedStateEnum.ADD
                    }.map { it.effect }
                    // Entries marked REMOVE form a deny-list that overrides the allow-list. With
                    // add [A] and remove [B], a card with keys [A, B] is dropped, [A] is kept and
                    // [C] is dropped; with add empty, [C] is kept.
                    val effectKeyRemove = searchParams.filterSearch.effectKeysSelector.filter {
                        it.selectedState == SelectedStateEnum.REMOVE
                    }.map { it.effect }

                    // Keep cards having one of the added keys (if any are added) and none of the removed keys
                    currentList.filter { card ->
                        val effects = card.extractEffectKeys()
                        (effectKeyAdd.isEmpty() || effects.any { it in effectKeyAdd }) &&
                                effects.none { it in effectKeyRemove }
                    }
                } else {
                    // With no effect keys selected, the same list instance is forwarded
                    // unfiltered.
                    currentList
                }
            }.let { collector.emit(it) }
        }
    }


    class TypeFilter(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            // The type criterion is applied to each list the upstream emits, in emission order.
            upstream.collect(TypeFilterCollector(collector, searchParams))
        }

        class TypeFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: Param
        ) : FlowCollector<List<Card>> {

            override suspend fun emit(value: List<Card>) = value.let { currentList ->
                if (searchParams.filterSearch.typesSelected()) {
                    // A card is kept when any selector entry is selected and has an equal type. If
                    // types A and B are selected, cards of type A or B pass and cards of type C
                    // are dropped.
                    currentList.filter { card ->
                        searchParams.filterSearch.typesSelector.any {
                            // Unselected entries never match, even when their type equals the
                            // card's.
                            it.isSelected && it.type == card.type
                        }
                    }
                } else {
                    currentList
                }
            }.let { collector.emit(it) }
        }
    }


    class TriggerFilter(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TriggerFilterCollector(collector, searchParams))
        }

        class TriggerFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: Param
        ) : FlowCollector<List<Card>> {

            override suspend fun emit(value: List<Card>) = value.let { currentList ->
                if (searchParams.filterSearch.triggerFilterEnable()) {
                    // The trigger mode is read again for every card. Any value other than WITH or
                    // WITHOUT keeps every card.
                    currentList.filter { card ->
                        when (searchParams.filterSearch.triggerEnum) {
                            // WITH keeps only cards that have a non-null trigger.
                            TriggerEnum.WITH -> card.trigger != null
                            // WITHOUT keeps only cards whose trigger is null.
                            TriggerEnum.WITHOUT -> card.trigger == null
                            else -> true
                        }
                    }
                } else {
                    currentList
                }
            }.let { collector.emit(it) }
        }
    }


    class ArtFilter(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(ArtFilterCollector(collector, searchParams))
        }

        class ArtFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: Param
        ) : FlowCollector<List<Card>> {

            override suspend fun emit(value: List<Card>) = value.let { currentList ->
                if (searchParams.filterSearch.artsSelected()) {
                    // A card passes when its art equals the art of any selected entry, so several
                    // selected arts combine as OR.
                    currentList.filter { card ->
                        searchParams.filterSearch.artsSelector.any {
                            it.isSelected && it.art == card.art
                        }
                    }
                } else {
                    currentList
                }
            }.let { collector.emit(it) }
        }
    }


    class RarityFilter(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(RarityFilterCollector(collector, searchParams))
        }

        class RarityFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: Param
        ) : FlowCollector<List<Card>> {

            override suspend fun emit(value: List<Card>) = value.let { currentList ->
                if (searchParams.filterSearch.raritiesSelected()) {
                    // Same OR rule for rarity. If no entry is actually selected while the check
                    // still reports a selection, every card is dropped.
                    currentList.filter { card ->
                        searchParams.filterSearch.raritiesSelector.any {
                            it.isSelected && it.rarity == card.rarity
                        }
                    }
                } else {
                    currentList
                }
            }.let { collector.emit(it) }
        }
    }


    class ColorFilter(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(ColorFilterCollector(collector, searchParams))
        }

        class ColorFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: Param
        ) : FlowCollector<List<Card>> {

            override suspend fun emit(value: List<Card>) = value.let { currentList ->
                if (searchParams.filterSearch.colorsSelected()) {
                    // A card may carry several colors, so match on containment
                    currentList.filter { card ->
                        searchParams.filterSearch.colorsSelector.any {
                            // Passes when the card's colors contain any selected color. A
                            // two-color card with colors X and Y matches if X alone is selected.
                            it.isSelected && card.color.contains(it.color)
                        }
                    }
                } else {
                    // With no colors selected, the list is forwarded as it is.
                    currentList
                }

            }.let { collector.emit(it) }
        }
    }


    class AttributeFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            // A new collector is built for every collect call, so each collector of this Flow gets
            // its own filtering chain.
            upstream.collect(AttributeFilterCollector(collector, searchParams))
        }
    }

    class AttributeFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: Param
    ) : FlowCollector<List<Card>> {

        override suspend fun emit(value: List<Card>) {
            var searchAng = value

            // The card attribute is stripped of an "attribute/" prefix and a ".png" suffix before
            // matching. For example, "attribute/fire-water.png" becomes "fire-water", which splits
            // into "fire" and "water". The card is kept if a selected selector's attribute
            // contains either part as a substring. A null attribute makes the let block return
            // null, and null == true is false, so such cards are always dropped when attributes
            // are selected.
            if (searchParams.filterSearch.attributesSelected()) {
                searchAng = searchAng.filter { card ->
                    searchParams.filterSearch.attributesSelector.any { attribSelec ->
                        attribSelec.isSelected && card.attribute?.replace("attribute/", "")
                            ?.replace(".png", "")?.let { attrib ->

                            when {
                                // "/" is tested before "-", so a name containing both is split on
                                // "/". Only the first two parts of a split are compared.
                                attrib.contains("/") -> {
                                    val split = attrib.split("/")
                                    split.size > 1 && (attribSelec.attribute.contains(split[0]) || attribSelec.attribute.contains(split[1])
                                    )
                                }

                                attrib.contains("-") -> {
                                    val split = attrib.split("-")
                                    split.size > 1 && (attribSelec.attribute.contains(split[0]) || attribSelec.attribute.contains(split[1])
                                    )
                                }

                                else -> attribSelec.attribute == card.attribute
                            }

                        } == true
                    }
                }
            }

            // A list is emitted even when filtering leaves it empty, so downstream receives
            // exactly one list per upstream list.
            downstream.emit(searchAng)
        }
    }

    class TypeFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TypeFilterCollector(collector, searchParams))
        }
    }

    class TypeFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: Param
    ) : FlowCollector<List<Card>> {

        override suspend fun emit(value: List<Card>) {
            var searchAng = value

            // A card passes only if some selected selector's type is exactly equal to the card's
            // type. Unselected selectors never match.
            if (searchParams.filterSearch.typesSelected()) {
                searchAng = searchAng.filter { monster ->
                    searchParams.filterSearch.typesSelector.any { typeSelec ->
                        typeSelec.isSelected && typeSelec.type == monster.type
                    }
                }
            }

            downstream.emit(searchAng)
        }
    }

    class TagFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TagFilterCollector(collector, searchParams))
        }
    }

    class TagFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: Param
    ) : FlowCollector<List<Card>> {

        override suspend fun emit(value: List<Card>) {
            var searchAng = value

            if (searchParams.filterSearch.tagsSelected()) {
                val tagsFilter = searchParams.filterSearch.tagsSelector

                // Only ADD and REMOVE states are read, and tags in any other state are ignored.
                // Duplicate tags in these lists do not change the result.
                val addedTags = tagsFilter.filter { tagFilter -> tagFilter.selectedState == SelectedStateEnum.ADD }.map { it.tag }
                val removeTags = tagsFilter.filter { tagFilter -> tagFilter.selectedState == SelectedStateEnum.REMOVE }.map { it.tag }

                searchAng = searchAng.filter { card ->
                    // A card passes if the following conditions are true:
                    // 1. The length of the addedTags list equals zero (i.e., the tags to be added are empty)
                    // OR the card's tags contain any of the added tags.
                    // 2. The card's tags do not contain any of the removed tags.

                    val addedTagsFilter = addedTags.isEmpty() || card.tags.any { tag -> tag in addedTags }
                    // Exclusion wins over inclusion. With addedTags [a] and removeTags [b], a card
                    // tagged [a, b] is dropped and a card tagged [a] is kept. A card with no tags
                    // is dropped whenever addedTags is non-empty.
                    val removeTagsFilter = !card.tags.any { tag -> tag in removeTags }

                    addedTagsFilter && removeTagsFilter
                }
            }

            downstream.emit(searchAng)
        }
    }

    class BlockFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val searchParams: Param
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(BlockFilterCollector(collector, searchParams))
        }
    }

    class BlockFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: Param
    ) : FlowCollector<List<Card>> {

        override suspend fun emit(value: List<Card>) {
            var searchAng = value

            if (searchParams.filterSearch.blocksSelected()) {
                // A block match requires exact equality of blockNumber with a selected selector,
                // so a card matching only an unselected selector is removed.
                searchAng = searchAng.filter { card ->
                    // Check if the card's blockNumber matches any of the selected block numbers
                    searchParams.filterSearch.blocksSelector.any { blockSelector ->
                        blockSelector.isSelected && card.blockNumber == blockSelector.blockNumber
                    }
                }
            }

            downstream.emit(searchAng)
        }
    }
}
