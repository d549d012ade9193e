/*
 * Starts the price lookup for a flag pair and wraps it so that every price map becomes a priced
 * holder.
 */
package app.collection3

import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import prices.GetCardPrices

class SerieCardsLoader(
    private val presenter: CollectionPresenter,
    private val serie: Serie,
    private val holder: CardListHolder,
) {

    suspend operator fun invoke(pair: Pair<Boolean, Boolean>): Flow<CardListHolder> {
        val (userIsSubscribe, isAdminModeEnable) = pair
        // Prices are requested for all cards and sealed items of the serie, not only for the cards
        // in the holder.
        val prices = presenter
            .getPricesForCards(
                GetCardPrices.Param(
                    cards = serie.cards,
                    sealedItems = serie.sealed
                )
            )
        return PriceMapFlow(
            flow = prices,
            holder = holder,
            secondFlag = isAdminModeEnable,
            firstFlag = userIsSubscribe,
        )
    }
}
