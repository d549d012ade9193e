/*
 * Filters cards and sealed items with one shared criteria set, then orders both lists by a price
 * or date option. It works like the buy-date sort, except that `sellDateFlag` chooses whether date
 * sorting reads the sell date or the buy date of each item's first collection entry. In either
 * case the add date is used when the chosen date is missing. The filtered flows are combined, so
 * each new pair of filtered lists is sorted again and emitted together.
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

class SellOrBuyDateSortUseCase(
    private val filterCards: FilterCardsUseCase,
    private val filterSealedItems: CardFilterUseCase,
    logger: Logger
) : BaseUseCase<SellOrBuyDateSortUseCase.SellOrBuyDateSortParams, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {

    override suspend fun doExecute(param: SellOrBuyDateSortParams) = sortFiltered(param)

    private suspend fun sortFiltered(param: SellOrBuyDateSortParams): Flow<Pair<List<Card>, List<Sealed>>> {
        val filteredCards = filterCards(FilterCardsUseCase.FilterParams(param.cards, param.filter.filter))
        val filteredSealed = filterSealedItems(CardFilterUseCase.Param(param.sealedItems, param.filter.filter))
        // This block runs again with the latest card and sealed lists whenever either filtered
        // flow emits; nothing is emitted until both have emitted once.
        return combine(filteredCards, filteredSealed) { cardList, sealedList ->
            when (param.filter.sortPriceEnum) {
                // Neither price option compares prices; ascending price order holds only if the
                // filtered lists already arrive in that order.
                FilterSortPriceEnum.NONE, FilterSortPriceEnum.PRICE_ASC ->
                    cardList to sealedList

                FilterSortPriceEnum.PRICE_DESC ->
                    cardList.reversed() to sealedList.reversed()

                // `param.sellDateFlag` is fixed for the whole call, so every comparison in one
                // sort uses the same kind of date.
                FilterSortPriceEnum.DATE_ASC -> {
                    val list = cardList.sortedWith { o1, o2 ->
                        compareValues(
                            sortDateOf(o1.collections, param.sellDateFlag),
                            sortDateOf(o2.collections, param.sellDateFlag)
                        )
                    }
                    val list2 = sealedList.sortedWith { o1, o2 ->
                        compareValues(
                            sortDateOf(o1.collections, param.sellDateFlag),
                            sortDateOf(o2.collections, param.sellDateFlag)
                        )
                    }
                    Pair(list, list2)
                }

                FilterSortPriceEnum.DATE_DESC -> {
                    // Passing `o2` before `o1` gives newest first while items with equal dates
                    // keep their filtered order, which would not happen if the ascending result
                    // were reversed.
                    val list = cardList.sortedWith { o1, o2 ->
                        compareValues(
                            sortDateOf(o2.collections, param.sellDateFlag),
                            sortDateOf(o1.collections, param.sellDateFlag)
                        )
                    }
                    val list2 = sealedList.sortedWith { o1, o2 ->
                        compareValues(
                            sortDateOf(o2.collections, param.sellDateFlag),
                            sortDateOf(o1.collections, param.sellDateFlag)
                        )
                    }
                    Pair(list, list2)
                }
            }
        }
    }

    // Sell or buy date of the first collection entry, or its add date when that date is not set.
    private fun sortDateOf(list: List<Collection>, sellDateFlag: Boolean): kotlinx.datetime.LocalDate {
        // An item with no collection entries makes `first()` throw `NoSuchElementException`.
        val f = list.first()
        // With the flag true, an entry with no sell date sorts by its add date. With the flag
        // false, its buy date is used instead.
        return if (sellDateFlag) {
            f.sellDate ?: f.addDate.date
        } else {
            f.buyDate ?: f.addDate.date
        }
    }

    data class SellOrBuyDateSortParams(
        val cards: List<Card>,
        val sealedItems: List<Sealed>,
        val filter: FilterPrice,
        val sellDateFlag: Boolean
    ) {
        /**
         * Only the list sizes and the filter appear; `sellDateFlag` and the list contents are left
         * out.
         */
        override fun toString(): String {
            return "Param(cards=[${cards.size}], sealedItems=[${sealedItems.size}], filter=$filter)"
        }
    }
}
