/*
 * Narrows lists of cards through four stackable Flow stages that filter by attribute, type, tag
 * and block. Each stage is a Flow wrapping an upstream Flow. Collecting a stage collects its
 * upstream through a matching collector, which filters each emitted list against the shared
 * SearchParams and passes the result downstream. A stage whose category has nothing selected
 * forwards the list unchanged. Because every stage only removes cards, the stages can be nested in
 * any order.
 */
package app.collection2

import domain.model.Card
import domain.model.enumclass.SelectedStateEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterSearchCardsUseCase {

    class AttributeFilterFlow(
        private val upstream: Flow<List<Card>>,
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            // A new collector is built for every collect call, so each collector of this Flow gets
            // its own filtering chain.
            upstream.collect(AttributeFilterCollector(collector, searchParams))
        }
    }

    class AttributeFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TypeFilterCollector(collector, searchParams))
        }
    }

    class TypeFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(TagFilterCollector(collector, searchParams))
        }
    }

    class TagFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: SearchParams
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
        private val searchParams: SearchParams
    ) : Flow<List<Card>> {

        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upstream.collect(BlockFilterCollector(collector, searchParams))
        }
    }

    class BlockFilterCollector(
        private val downstream: FlowCollector<List<Card>>,
        private val searchParams: SearchParams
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
