/*
 * Narrows and orders a card list by a user filter and returns the result as a cold Flow. filter()
 * takes the country flow from getSelectCountry and wraps it in a chain of stage flows. Each
 * stage's collect() collects its upstream through a matching collector, which transforms every
 * emitted list and passes it downstream. Nothing runs until the returned flow is collected. Each
 * country value then starts again from FilterParams.cards and passes through the country, rarity,
 * collection, art, sort, edition/language, color, type, attribute and tag stages in that order.
 */
package app.collection2

import app.cards.util.rarityRank
import app.settings.GetSelectCountry
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Constants
import domain.model.Filter
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.enumclass.FilterSortEnum
import domain.model.enumclass.SelectedStateEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The use case returns a Flow of card lists rather than one list, so its result follows every
 * later value of the country flow.
 */
@Suppress("BooleanMethodIsAlwaysInverted")
class FilterCardsUseCase(
    private val getSelectCountry: GetSelectCountry,
    logger: Logger
) : BaseUseCase<FilterCardsUseCase.FilterParams, Flow<List<Card>>>(logger) {

    /**
     * Only builds the chain; no card is filtered until a caller collects the returned flow.
     */
    override suspend fun doExecute(param: FilterParams): Flow<List<Card>> = filter(param)

    /**
     * The chain is built from the inside out: each extension wraps the previous flow, so flowTag
     * is the outermost, and its collect() drives collection back up to the country flow.
     */
    private suspend fun filter(filterParams: FilterParams): Flow<List<Card>> {
        // Read once per execution; every value this flow emits runs all stages again over the full
        // card list.
        val selectCountry = getSelectCountry(Unit)

        // The order matters. Sorting comes before the edition/language, color, type, attribute and
        // tag stages, which only drop cards and so keep the sorted order. flowCollection leaves
        // the NO case to flowEditionLanguage when editions or languages are selected, so that
        // later stage must stay in the chain.
        return selectCountry
            .flowCountry(filterParams)
            .flowRarity(filterParams)
            .flowCollection(filterParams)
            .flowArt(filterParams)
            .flowSort(filterParams)
            .flowEditionLanguage(filterParams)
            .flowColor(filterParams)
            .flowType(filterParams)
            .flowAttribute(filterParams)
            .flowTag(filterParams)
    }

    /**
     * Input of one run: every stage reads this same instance, and the country stage always
     * restarts from its cards.
     */
    data class FilterParams(val cards: List<Card>, val filter: Filter) {
        /**
         * Prints the card count instead of the whole list, so logging the parameters stays short.
         */
        override fun toString(): String = "Param(cards=[${cards.size}], filter=$filter)"
    }

    /**
     * First stage, and the only one whose upstream carries FilterCountryEnum values rather than
     * card lists.
     */
    inner class CountryFilterFlow(
        private val upstream: Flow<FilterCountryEnum>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            // A new collector is made on every collect() call, so each collection of the chain
            // gets its own pass.
            upstream.collect(CountryFilterCollector(collector, params))
        }

        inner class CountryFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<FilterCountryEnum> {

            /**
             * Ignores any earlier list and always starts from params.cards, so each country value
             * yields a fresh result.
             */
            override suspend fun emit(value: FilterCountryEnum) {
                // Selected databases take precedence over the country setting
                val cards =
                    when {
                        // A card is kept when any selected entry of databasesSelector has the same
                        // database as card.database(); the country value is not read on this
                        // branch.
                        params.filter.databasesSelected() ->
                            params.cards
                                .filter { card ->
                                    val databasesSelector = params.filter.databasesSelector
                                    databasesSelector.any { it.isSelected && it.database == card.database() }
                                }
                        value == FilterCountryEnum.ALL -> params.cards
                        // Combined settings keep cards from either of two databases: GLOBAL_FRENCH
                        // keeps a DATABASE_WORLD card and a "french" card, but drops a "japan"
                        // card.
                        value == FilterCountryEnum.GLOBAL_FRENCH ->
                            params.cards
                                .filter { it.database() == Constants.DATABASE_WORLD || it.database() == "french" }
                        value == FilterCountryEnum.GLOBAL_JAPAN ->
                            params.cards
                                .filter { it.database() == Constants.DATABASE_WORLD || it.database() == "japan" }
                        value == FilterCountryEnum.FRENCH_JAPAN ->
                            params.cards
                                .filter { it.database() == "french" || it.database() == "japan" }
                        // Single settings keep cards from exactly one database; any value not
                        // listed falls to else and keeps every card.
                        value == FilterCountryEnum.GLOBAL -> params.cards.filter { it.database() == Constants.DATABASE_WORLD }
                        value == FilterCountryEnum.FRENCH -> params.cards.filter { it.database() == "french" }
                        value == FilterCountryEnum.JAPAN -> params.cards.filter { it.database() == "japan" }
                        else -> params.cards
                    }

                // Emits even an empty list, so every downstream stage still receives a value for
                // this country.
                collector.emit(cards)
            }
        }
    }

    /**
     * Starts the chain; the receiver is the country flow, not a card flow.
     */
    private fun Flow<FilterCountryEnum>.flowCountry(params: FilterParams): Flow<List<Card>> =
        CountryFilterFlow(this, params)

    inner class RarityFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(RarityFilterCollector(collector, params))
        }

        inner class RarityFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * When raritiesSelected() is false, the list passes unchanged; otherwise a card is
             * kept if any selected entry's rarityCounter.rarity equals its rarity.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    if (params.filter.raritiesSelected())
                        value.filter { card ->
                            val raritiesSelector = params.filter.raritiesSelector
                            raritiesSelector.any {
                                it.isSelected && it.rarityCounter.rarity == card.rarity
                            }
                        }
                    else value

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowRarity(params: FilterParams): Flow<List<Card>> =
        RarityFilterFlow(this, params)

    inner class CollectionFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(CollectionFilterCollector(collector, params))
        }

        inner class CollectionFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * The when is an expression with no else branch, so it must cover every
             * FilterCollectionEnum case. PLUS keeps cards with at least count entries in
             * noSellOrOpenCollections(), and LESS keeps cards with fewer. With count 2, a card
             * with 2 entries passes PLUS and fails LESS.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    when (val collectionEnum = params.filter.collectionEnum) {
                        FilterCollectionEnum.ALL -> value
                        // CHECK keeps only cards whose isCheck is true.
                        FilterCollectionEnum.CHECK -> value.filter { it.isCheck }
                        // Without selected editions or languages, NO keeps cards whose isCheck is
                        // false; otherwise every card passes here.
                        FilterCollectionEnum.NO ->
                            when {
                                // Left to the edition/language filter further down the chain
                                params.filter.languageSelected() || params.filter.editionsSelected() -> value
                                else -> value.filter { !it.isCheck }
                            }
                        is FilterCollectionEnum.PLUS ->
                            value.filter { card ->
                                card.noSellOrOpenCollections().size >= collectionEnum.count
                            }
                        is FilterCollectionEnum.LESS ->
                            value.filter { card ->
                                card.noSellOrOpenCollections().size < collectionEnum.count
                            }
                        // These choices apply no filtering in this stage.
                        FilterCollectionEnum.ADMIN_CM_ID,
                        FilterCollectionEnum.ADMIN_CM_URL,
                        FilterCollectionEnum.ADMIN_TCG_ID,
                        FilterCollectionEnum.ADMIN_TCG_URL,
                        FilterCollectionEnum.ADMIN_YUYU_ID -> value
                    }

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowCollection(params: FilterParams): Flow<List<Card>> =
        CollectionFilterFlow(this, params)

    inner class ArtFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(ArtFilterCollector(collector, params))
        }

        inner class ArtFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * When artsSelected() is false, the list passes unchanged; otherwise a card is kept if
             * its art equals any selected art.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    if (params.filter.artsSelected())
                        value.filter { card ->
                            val artsSelector = params.filter.artsSelector
                            artsSelector.any { it.isSelected && it.art == card.art }
                        }
                    else value

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowArt(params: FilterParams): Flow<List<Card>> =
        ArtFilterFlow(this, params)

    inner class SortFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(SortCollector(collector, params))
        }

        inner class SortCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * Every branch wraps its key comparator in PictureTiebreakComparator, so cards with
             * equal keys fall back to picture order.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    when (params.filter.sortEnum) {
                        // NONE sorts the same way as NUMBER_ASC, so the output of this stage is
                        // always ordered by something.
                        FilterSortEnum.NONE,
                        FilterSortEnum.NUMBER_ASC ->
                            value.sortedWith(
                                PictureTiebreakComparator(NumberAscComparator())
                            )
                        FilterSortEnum.NUMBER_DESC ->
                            value.sortedWith(
                                PictureTiebreakComparator(NumberDescComparator())
                            )
                        FilterSortEnum.ALPHA_ASC ->
                            value.sortedWith(
                                PictureTiebreakComparator(NameAscComparator())
                            )
                        FilterSortEnum.ALPHA_DESC ->
                            value.sortedWith(
                                PictureTiebreakComparator(NameDescComparator())
                            )
                        FilterSortEnum.RARITY_ASC ->
                            value.sortedWith(
                                PictureTiebreakComparator(RarityAscComparator())
                            )
                        FilterSortEnum.RARITY_DESC ->
                            value.sortedWith(
                                PictureTiebreakComparator(RarityDescComparator())
                            )
                        // The two price comparators order in the directions noted at their
                        // classes, which this when does not change.
                        FilterSortEnum.PRICE_ASC ->
                            value.sortedWith(
                                PictureTiebreakComparator(PriceAscComparator())
                            )
                        FilterSortEnum.PRICE_DESC ->
                            value.sortedWith(
                                PictureTiebreakComparator(PriceDescComparator())
                            )
                    }

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowSort(params: FilterParams): Flow<List<Card>> =
        SortFlow(this, params)

    inner class EditionLanguageFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(EditionLanguageFilterCollector(collector, params))
        }

        inner class EditionLanguageFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * Runs only when editions or languages are selected. A card matches when one of its
             * noSellOrOpenCollections() entries has a selected edition and a selected language. An
             * empty list accepts any value on that side: with editions [E] and no languages, a
             * card holding an E entry in any language matches.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    if (params.filter.editionsSelected() || params.filter.languageSelected())
                        // editions and languages are rebuilt for each card, but they depend only
                        // on params, so they are the same for every card.
                        value.filter { card ->
                            val editions =
                                params.filter.editionsSelector
                                    .filter { it.isSelected }
                                    .map { it.edition }

                            val languages =
                                params.filter.languagesSelector
                                    .filter { it.isSelected }
                                    .map { it.language }

                            // find returns the first matching entry or null; only whether it is
                            // null is used below.
                            val collection =
                                card.noSellOrOpenCollections()
                                    .find { collection ->
                                        (
                                            editions.isEmpty() ||
                                                collection.edition in editions
                                        ) &&
                                            (
                                                languages.isEmpty() ||
                                                    collection.language in languages
                                            )
                                    }

                            // With NO, keep the cards that have no matching collection
                            when (params.filter.collectionEnum) {
                                // Every other collectionEnum, including CHECK, PLUS and LESS,
                                // keeps only cards that have a matching entry.
                                FilterCollectionEnum.NO -> collection == null
                                else -> collection != null
                            }
                        }
                    else value

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowEditionLanguage(params: FilterParams): Flow<List<Card>> =
        EditionLanguageFilterFlow(this, params)

    inner class ColorFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(ColorFilterCollector(collector, params))
        }

        inner class ColorFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * When colorsSelected() is false, the list passes unchanged; otherwise a card is kept
             * when card.color contains any one selected color.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    if (params.filter.colorsSelected())
                        value.filter { card ->
                            val colorsSelector = params.filter.colorsSelector
                            colorsSelector.any { it.isSelected && card.color.contains(it.color) }
                        }
                    else value

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowColor(params: FilterParams): Flow<List<Card>> =
        ColorFilterFlow(this, params)

    inner class TypeFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TypeFilterCollector(collector, params))
        }

        inner class TypeFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * When typesSelected() is false, the list passes unchanged; otherwise a card is kept
             * if its type equals any selected type.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    if (params.filter.typesSelected())
                        value.filter { card ->
                            val typesSelector = params.filter.typesSelector
                            typesSelector.any { it.isSelected && it.type == card.type }
                        }
                    else value

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowType(params: FilterParams): Flow<List<Card>> =
        TypeFilterFlow(this, params)

    inner class AttributeFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(AttributeFilterCollector(collector, params))
        }

        inner class AttributeFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * When attributesSelected() is false, the list passes unchanged; otherwise a card is
             * kept if its attribute equals any selected attribute.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    if (params.filter.attributesSelected())
                        value.filter { card ->
                            val attributesSelector = params.filter.attributesSelector
                            attributesSelector.any { it.isSelected && it.attribute == card.attribute }
                        }
                    else value

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowAttribute(params: FilterParams): Flow<List<Card>> =
        AttributeFilterFlow(this, params)

    inner class TagFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val params: FilterParams
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TagFilterCollector(collector, params))
        }

        inner class TagFilterCollector(
            private val collector: FlowCollector<List<Card>>,
            private val params: FilterParams
        ) : FlowCollector<List<Card>> {

            /**
             * Tag entries have a state: ADD marks a required tag, REMOVE a forbidden one, and any
             * other state is ignored.
             */
            override suspend fun emit(value: List<Card>) {
                val cards =
                    if (params.filter.tagsSelected()) {
                        val tagsSelector = params.filter.tagsSelector

                        val addTag =
                            tagsSelector
                                .filter { it.selectedState == SelectedStateEnum.ADD }
                                .map { it.tag }

                        val removeTag =
                            tagsSelector
                                .filter { it.selectedState == SelectedStateEnum.REMOVE }
                                .map { it.tag }

                        // Cards must carry every added tag and none of the removed ones
                        value
                            .filter { card ->
                                addTag.all { card.tags.contains(it) } &&
                                    removeTag.none { card.tags.contains(it) }
                            }
                    } else value

                collector.emit(cards)
            }
        }
    }

    private fun Flow<List<Card>>.flowTag(params: FilterParams): Flow<List<Card>> =
        TagFilterFlow(this, params)

    /**
     * Orders by name with compareValues, which puts a null before any non-null value.
     */
    class NameAscComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int = compareValues(v1.name, v2.name)
    }

    /**
     * Same key as NameAscComparator with the arguments swapped, so the order is reversed.
     */
    class NameDescComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int = compareValues(v2.name, v1.name)
    }

    /**
     * Orders by number with compareValues, with any null first.
     */
    class NumberAscComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int = compareValues(v1.number, v2.number)
    }

    /**
     * Swapped arguments give the reverse of NumberAscComparator.
     */
    class NumberDescComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int = compareValues(v2.number, v1.number)
    }

    /**
     * Compares v2 to v1, so cards come out from the highest priceOrMin to the lowest. A card with
     * a null price comes last: compareValues(5, null) is positive, which moves the null card after
     * the other.
     */
    class PriceAscComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int = compareValues(v2.price?.priceOrMin, v1.price?.priceOrMin)
    }

    /**
     * Compares v1 to v2, so cards come out from the lowest priceOrMin to the highest, and a card
     * with a null price comes first.
     */
    class PriceDescComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int = compareValues(v1.price?.priceOrMin, v2.price?.priceOrMin)
    }

    /**
     * Compares v2's rarityRank to v1's, so cards with the higher rarityRank value come first.
     */
    class RarityAscComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int =
            compareValues(v2.rarity.rarityRank(), v1.rarity.rarityRank())
    }

    /**
     * Compares v1's rarityRank to v2's, so cards with the lower rarityRank value come first.
     */
    class RarityDescComparator : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int =
            compareValues(v1.rarity.rarityRank(), v2.rarity.rarityRank())
    }

    /**
     * Wraps a key comparator and breaks its ties by picture in ascending order, giving cards with
     * equal keys a fixed order that does not depend on input order.
     */
    class PictureTiebreakComparator(
        private val comparator: Comparator<Card>
    ) : Comparator<Card> {
        override fun compare(
            v1: Card,
            v2: Card,
        ): Int {
            // Picture is compared only when the wrapped comparator returns 0; any nonzero result
            // is returned unchanged.
            val result = comparator.compare(v1, v2)
            return if (result == 0) compareValues(v1.picture, v2.picture) else result
        }
    }
}
