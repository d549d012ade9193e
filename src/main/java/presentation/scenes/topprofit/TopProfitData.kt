package presentation.scenes.topprofit

import domain.model.FilterPrice
import domain.model.enumclass.CurrencyEnum
import domain.model.enumclass.TabEnum

/**
 * Both full and shown lists are List<Any>, so element types go unchecked here.
 */
internal data class TopProfitData(
    val tabEnum: TabEnum,
    val fullCards: List<Any>,
    val fullSealedItems: List<Any>,
    val cards: List<Any>,
    val sealedItems: List<Any>,
    val filterPrice: FilterPrice,
    val profileCurrency: CurrencyEnum,
)
