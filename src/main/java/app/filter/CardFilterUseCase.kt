/*
 * Filters and orders a list of Sealed items by a Filter, and returns the result as a flow.
 * filterCards wraps a single-element flow of the input list in three Flow/FlowCollector pairs.
 * Each emitted list passes through collection-mode filtering, then edition and language selection,
 * then sorting by number, and only then reaches the caller's collector. Nothing runs until the
 * returned flow is collected, and each collection runs the whole chain again. Both filter stages
 * read the NO mode, and which stage handles it depends on whether any edition or language is
 * selected.
 */
package app.filter

import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Filter
import domain.model.Sealed
import domain.model.enumclass.FilterCollectionEnum.ADMIN_CM_ID
import domain.model.enumclass.FilterCollectionEnum.ADMIN_CM_URL
import domain.model.enumclass.FilterCollectionEnum.ADMIN_TCG_ID
import domain.model.enumclass.FilterCollectionEnum.ADMIN_TCG_URL
import domain.model.enumclass.FilterCollectionEnum.ADMIN_YUYU_ID
import domain.model.enumclass.FilterCollectionEnum.ALL
import domain.model.enumclass.FilterCollectionEnum.CHECK
import domain.model.enumclass.FilterCollectionEnum.LESS
import domain.model.enumclass.FilterCollectionEnum.NO
import domain.model.enumclass.FilterCollectionEnum.PLUS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class CardFilterUseCase(
    logger:Logger
): BaseUseCase<Any?, Flow<List<Sealed>>>(logger) {

    /**
     * Data class equality compares the whole lists, even though toString shows only the size.
     */
    data class Param(val sealed: List<Sealed>, val filter: Filter){
        // only the number of cards is printed, not the cards themselves
        override fun toString(): String {
            return "Param(cards=[${sealed.size}], filter=${filter})"
        }
    }

    /**
     * The base class passes the parameter untyped, so any value other than a Param, including
     * null, makes this cast throw.
     */
    override suspend fun run(param: Any?): Flow<List<Sealed>> {
        return filterCards(param as Param)
    }

    suspend fun filterCards(param: Param): Flow<List<Sealed>> {
        val cards: Flow<List<Sealed>> = flowOf(param.sealed)

        // Order matters: selector filtering works on what collection filtering kept, and sorting
        // sees only the surviving items.
        return cards
            .let { CollectionFilterFlow(it, param) }
            .let { SelectorFilterFlow(it, param) }
            .let { SortingFlow(it) }
    }

    class CollectionFilterFlow(
        private val upStream: Flow<List<Sealed>>,
        private val param: Param
    ) : Flow<List<Sealed>> {
        override suspend fun collect(collector: FlowCollector<List<Sealed>>) {
            upStream.collect(CollectionFilterCollector(collector, param))
        }
    }

    /**
     * Applies the collection mode to each emitted list and forwards exactly one list downstream,
     * which may be empty.
     */
    class CollectionFilterCollector(
        private val downStream: FlowCollector<List<Sealed>>,
        private val param: Param
    ) : FlowCollector<List<Sealed>> {
        override suspend fun emit(value: List<Sealed>) {
            var filteredValue: List<Sealed> = value
            when (val codes = param.filter.collectionEnum) {
                ALL -> {} //nothing to do all
                // NO drops checked items only when no edition or language is selected; otherwise
                // SelectorFilterCollector applies NO by keeping items that have no matching
                // collection.
                NO -> {
                    if (!param.filter.languageSelected() &&
                        !param.filter.editionsSelected()){
                        filteredValue = filteredValue.filter {
                            !it.isCheck()
                        }
                    }
                }
                CHECK -> {
                    filteredValue = filteredValue.filter{it.isCheck()}
                }
                is PLUS -> {
                    // Counts the collections from noSellOrOpenCollections: with count 2, an item
                    // with 2 or 3 passes and one with 1 is dropped.
                    filteredValue = filteredValue.filter { it.noSellOrOpenCollections().size >= codes.count}
                }
                is LESS -> {
                    // This is the exact complement of PLUS for the same count: with count 2, items
                    // with 0 or 1 such collections pass.
                    filteredValue = filteredValue.filter { it.noSellOrOpenCollections().size < codes.count}
                }
                // The admin modes leave the list unfiltered at this stage.
                ADMIN_YUYU_ID -> {}
                ADMIN_TCG_ID -> {}
                ADMIN_TCG_URL -> {}
                ADMIN_CM_ID -> {}
                ADMIN_CM_URL -> {}
            }

            downStream.emit(filteredValue)
        }
    }

    class SelectorFilterFlow(
        private val upStream: Flow<List<Sealed>>,
        private val param: Param
    ) : Flow<List<Sealed>> {
        override suspend fun collect(collector: FlowCollector<List<Sealed>>) {
            upStream.collect(SelectorFilterCollector(collector, param))
        }
    }

    /**
     * Runs after CollectionFilterCollector and emits exactly one list per input list.
     */
    class SelectorFilterCollector(
        private val downStream: FlowCollector<List<Sealed>>,
        private val param: Param
    ) : FlowCollector<List<Sealed>> {
        override suspend fun emit(value: List<Sealed>) {
            var filteredValue: List<Sealed> = value
            val filter = param.filter
            // When no edition or language is selected, the list passes through unchanged, whatever
            // the collection mode.
            if (filter.editionsSelected() || filter.languageSelected()) {
                // An empty selection acts as a wildcard in the match below, so selecting only
                // languages matches collections of any edition.
                val editionsCode = filter.editionsSelector.filter{ it.isSelected }.map { it.edition }
                val languages = filter.languagesSelector.filter{ it.isSelected }.map { it.language }
                filteredValue = filteredValue.filter {
                    //find a selected collection for the sealed item
                    val selectedCollection = it.noSellOrOpenCollections().firstOrNull { col ->
                        // the filter find a collection and splits the result using editions and languages
                        (editionsCode.isEmpty() || editionsCode.contains(col.edition)) &&
                        (languages.isEmpty() || languages.contains(col.language))
                    }

                    (filter.collectionEnum == NO)
                            .let{
                                // Under NO the match is inverted. Suppose only language x is
                                // selected and an item's only collection has language y. The item
                                // is dropped in every other mode, but kept under NO.
                                when(it){
                                    false -> selectedCollection != null
                                    true -> selectedCollection == null
                                }
                            }
                }
            }

            downStream.emit(filteredValue)
        }
    }

    class SortingFlow(
            private val upstream: Flow<List<Sealed>>
    ) : Flow<List<Sealed>> {
        override suspend fun collect(collector: FlowCollector<List<Sealed>>) {
            upstream.collect(SortingCollector(collector))
        }
    }

    class SortingCollector(
            private val downstream: FlowCollector<List<Sealed>>
    ) : FlowCollector<List<Sealed>> {
        override suspend fun emit(value: List<Sealed>) {
            // sortedWith is stable, so items with an equal number keep the order the filters left
            // them in.
            val sortedValue = value.sortedWith(NumberComparator())
            downstream.emit(sortedValue)
        }
    }

    class NumberComparator : Comparator<Sealed>{

        override fun compare(o1: Sealed, o2: Sealed): Int {
            // compareValues also accepts null values and orders them before non-null ones.
            return compareValues(o1.number, o2.number)
        }
    }
}
