/*
 * Emits the given cards again each time the user's currency setting emits, with buy prices
 * converted to that currency and the list ordered from dearest to cheapest, as
 * SortedSealedItemsByPriceUseCase does for sealed items.
 */
package app.collection2

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import utils.CurrencyConverter

class SortedCardsByPriceUseCase(
    private val userRepository: SettingsApi,
    logger: Logger
) : BaseUseCase<List<Card>, Flow<List<Card>>>(logger) {

    override suspend fun doExecute(params: List<Card>): Flow<List<Card>> = userRepository.getProfileCurrency().map { ce ->
        params.map { card ->
            card.copy(collections = card.collections.map {
                if (it.buyPrice != null) it.copy(
                    buyPrice = CurrencyConverter.convertCurrency(ce, it.buyPrice, it.buyPriceCurrency),
                    buyPriceCurrency = ce) else it
            }.sortedWith { a, b -> compareValues(b.buyPrice, a.buyPrice) })
        }.sortedWith(compareByDescending<Card> { it.collections.first().buyPrice }.thenBy { it.picture })
    }
}
