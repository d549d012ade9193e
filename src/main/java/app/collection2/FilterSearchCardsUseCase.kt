/*
 * Narrows a repository stream of card lists to the cards matching the search parameters. Each
 * range and feature class is a cold Flow wrapper whose collect collects the upstream flow through
 * a collector that filters every emitted list before passing it downstream. Nothing runs until the
 * final flow is collected, and each emission passes through every stage in order. A last stage
 * looks up each card's values in the repository and keeps the cards whose values meet the selected
 * set.
 */
package app.collection2

import domain.model.Card
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import repository.NukeCardsRepository

class FilterSearchCardsUseCase(
    private val cardsRepository: NukeCardsRepository
) {

    /**
     * Each let wraps the previous flow, so the filters run in the order feature, cost, power,
     * counter, life. An emitted list reaches the set stage already narrowed by all five.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(params: SearchParams): Flow<List<Card>> =
        cardsRepository.getCards(params)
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
                            cardsRepository.getCardItem(card.id).map { values -> card to values }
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
        private val params: SearchParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangeLifeFilterCollector(
                collector,
                params
            )
        )

        class RangeLifeFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: SearchParams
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
        private val params: SearchParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangeCounterFilterCollector(
                collector,
                params
            )
        )

        class RangeCounterFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: SearchParams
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
        private val params: SearchParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangePowerFilterCollector(
                collector,
                params
            )
        )

        class RangePowerFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: SearchParams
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
        private val params: SearchParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            RangeCostFilterCollector(
                collector,
                params
            )
        )

        class RangeCostFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: SearchParams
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
        private val params: SearchParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) = cardFlow.collect(
            FeatureFilterCollector(
                collector,
                params
            )
        )

        class FeatureFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: SearchParams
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
}
