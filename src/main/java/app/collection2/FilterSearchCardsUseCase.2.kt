/*
 * Narrows a stream of card lists by search criteria, with one Flow wrapper per criterion: effect
 * keys, type, trigger, art, rarity and color. Each wrapper collects its upstream through a
 * collector that filters every emitted list and forwards the result, so wrappers can be nested to
 * apply several criteria in turn. Every stage reads the shared SearchParams at emission time, not
 * when it is built. A stage whose criterion is not enabled passes lists through unchanged, and
 * each stage emits exactly once per upstream list, even when the result is empty.
 */
package app.collection2

import domain.model.Card
import domain.model.enumclass.SelectedStateEnum
import domain.model.enumclass.TriggerEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterSearchCardsUseCase {


    /**
     * Building this wrapper does no work; filtering starts only when collect is called, and each
     * call starts a new collection of the upstream flow.
     */
    class EffectKeyFilter(
        private val upstream: Flow<List<Card>>,
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            // Downstream emission happens inside the upstream's collect, so a slow or suspended
            // downstream collector also holds back the upstream.
            upstream.collect(EffectKeyFilterCollector(collector, searchParams))
        }

        class EffectKeyFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            // The type criterion is applied to each list the upstream emits, in emission order.
            upstream.collect(TypeFilterCollector(collector, searchParams))
        }

        class TypeFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TriggerFilterCollector(collector, searchParams))
        }

        class TriggerFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(ArtFilterCollector(collector, searchParams))
        }

        class ArtFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(RarityFilterCollector(collector, searchParams))
        }

        class RarityFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(ColorFilterCollector(collector, searchParams))
        }

        class ColorFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val searchParams: SearchParams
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

}
