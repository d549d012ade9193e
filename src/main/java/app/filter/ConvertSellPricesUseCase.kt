/*
 * Emits the given Sealed list again whenever the user's currency setting emits, converting each
 * priced collection's sell price into that currency. Collections inside each Sealed, and the
 * Sealeds themselves, are ordered from highest to lowest sell price.
 */
package app.filter

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import utils.CurrencyConverter

class ConvertSellPricesUseCase(
    private val userRepository: SettingsApi,
    logger: Logger
) : BaseUseCase<List<Sealed>, Flow<List<Sealed>>>(logger) {

    override suspend fun doExecute(params: List<Sealed>): Flow<List<Sealed>> = convert(params)

    suspend fun convert(sealeds: List<Sealed>): Flow<List<Sealed>> = userRepository.getProfileCurrency().map { ce ->
            sealeds
                .map {
                    val newSealed = it.copy(
                        collections = it.collections.map {
                            // Collections without a sellPrice pass through unchanged. Those with
                            // one must also carry a sellPriceCurrency, or the !! throws.
                            if (it.sellPrice != null) {
                                it.copy(
                                    sellPrice = CurrencyConverter.convertCurrency(
                                        ce,
                                        it.sellPrice,
                                        it.sellPriceCurrency!!
                                    ),
                                    sellPriceCurrency = ce
                                )
                            } else it
                        }.sortedWith { a, b ->
                            compareValues(b.sellPrice, a.sellPrice)
                        })
                    // The top collection's sellPrice is the key for ordering the Sealed list, and
                    // a Sealed with no collections has no key and sorts last.
                    newSealed to newSealed.collections.firstOrNull()?.sellPrice
                }.sortedWith { a, b ->
                    compareValues(b.second, a.second)
                }.map { it.first }
    }
}
