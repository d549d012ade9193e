/*
 * Emits the given Sealed list again each time the user's currency setting emits, with buy prices
 * converted to that currency and the list ordered from dearest to cheapest.
 */
package app.filter

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import utils.CurrencyConverter

class SortedSealedItemsByPriceUseCase(
    private val userRepository: SettingsApi,
    logger: Logger
) : BaseUseCase<List<Sealed>, Flow<List<Sealed>>>(logger) {

    override suspend fun doExecute(params: List<Sealed>): Flow<List<Sealed>> = convert(params)

    suspend fun convert(sealeds: List<Sealed>): Flow<List<Sealed>> = userRepository.getProfileCurrency().map { ce ->
                sealeds.map {
                    val newSealed = it.copy(collections = it.collections.map {
                        // Only collections with a buyPrice are converted and relabelled.
                        // compareValues ranks null lowest, so in this descending sort 30, null, 12
                        // becomes 30, 12, null.
                        if(it.buyPrice != null) it.copy(
                            buyPrice = CurrencyConverter.convertCurrency(ce, it.buyPrice, it.buyPriceCurrency),
                            buyPriceCurrency = ce) else it
                    }.sortedWith { a, b -> compareValues(b.buyPrice, a.buyPrice) })
                    // Each Sealed is ranked by its dearest collection's price; a Sealed with no
                    // collections has no key and sorts last.
                    newSealed to newSealed.collections.firstOrNull()?.buyPrice
                }.sortedWith(Comparator<Pair<Sealed, Double?>> { a, b ->
                    compareValues(b.second, a.second)
                }.thenBy {
                    // Sealeds with equal top prices fall back to ascending picture order.
                    it.first.picture
                }).map { it.first }
        }
}
