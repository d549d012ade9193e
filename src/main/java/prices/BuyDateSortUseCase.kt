/*
 * Filters a card list and a sealed-item list with one shared criteria set, then orders both the
 * same way according to the chosen sort option. Both filter use cases return flows, and `combine`
 * joins them so that every new pair of filtered lists is sorted again and emitted. Date sorting
 * uses each item's first collection entry: its buy date, or its add date when no buy date is set.
 * Price options do not compare prices at all; they keep or reverse the order that filtering
 * produced.
 */
package prices

import app.collection2.FilterCardsUseCase
import domain.model.Card
import domain.model.Collection
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.FilterSortPriceEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.filter.CardFilterUseCase
import app.usecase.BaseUseCase
import app.usecase.Logger

class BuyDateSortUseCase(
    private val filterCards: FilterCardsUseCase,
    private val filterSealedItems: CardFilterUseCase,
    logger: Logger
) : BaseUseCase<BuyDateSortUseCase.BuyDateSortParams, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {

    override suspend fun doExecute(param: BuyDateSortParams) = sortFiltered(param)

    private suspend fun sortFiltered(param: BuyDateSortParams): Flow<Pair<List<Card>, List<Sealed>>> {
        // Cards and sealed items are narrowed by the same `param.filter.filter` criteria, so the
        // two output lists always follow one rule set.
        val filteredCards = filterCards(FilterCardsUseCase.FilterParams(param.cards, param.filter.filter))
        val filteredSealed = filterSealedItems.run(CardFilterUseCase.Param(param.sealedItems, param.filter.filter))
        // `combine` waits until both flows have emitted once, then re-runs this block with the
        // latest value of each whenever either side emits.
        return combine(filteredCards, filteredSealed) { cardList, sealedList ->
            when (param.filter.sortPriceEnum) {
                // The filtered order is kept as is, so ascending price order holds only if the
                // incoming lists already have it.
                FilterSortPriceEnum.NONE, FilterSortPriceEnum.PRICE_ASC ->
                    cardList to sealedList

                // Price descending is a plain reversal, e.g. [a, b, c] becomes [c, b, a].
                FilterSortPriceEnum.PRICE_DESC ->
                    cardList.reversed() to sealedList.reversed()

                FilterSortPriceEnum.DATE_ASC -> {
                    val list = cardList.sortedWith { o1, o2 ->
                        compareValues(sortDateOf(o1.collections), sortDateOf(o2.collections))
                    }
                    val list2 = sealedList.sortedWith { o1, o2 ->
                        compareValues(sortDateOf(o1.collections), sortDateOf(o2.collections))
                    }
                    Pair(list, list2)
                }

                FilterSortPriceEnum.DATE_DESC -> {
                    // The comparator arguments are swapped rather than reversing the ascending
                    // result, so items with equal dates keep their filtered order under the stable
                    // `sortedWith`.
                    val list = cardList.sortedWith { o1, o2 ->
                        compareValues(sortDateOf(o2.collections), sortDateOf(o1.collections))
                    }
                    val list2 = sealedList.sortedWith { o1, o2 ->
                        compareValues(sortDateOf(o2.collections), sortDateOf(o1.collections))
                    }
                    Pair(list, list2)
                }
            }
        }
    }

    // Buy date of the first collection entry, or its add date when no buy date is set.
    private fun sortDateOf(list: List<Collection>): kotlinx.datetime.LocalDate {
        // Every item must have at least one collection entry; `first()` throws
        // `NoSuchElementException` on an empty list.
        val f = list.first()
        return f.buyDate ?: f.addDate.date
    }

    data class BuyDateSortParams(
        val cards: List<Card>,
        val sealedItems: List<Sealed>,
        val filter: FilterPrice,
        val sellDateFlag: Boolean
    ) {
        /**
         * Only the list sizes and the filter are printed, which keeps log lines short for large
         * lists.
         */
        override fun toString(): String {
            return "Param(cards=[${cards.size}], sealedItems=[${sealedItems.size}], filter=$filter)"
        }
    }
}
