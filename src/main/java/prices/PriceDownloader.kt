/*
 * Stores the incoming price under a rarity-qualified card id, then either passes the price on
 * unchanged or downloads CardMarket, TCGplayer and Yuyutei prices and merges them through
 * PriceFetchFlow, and finally saves each resulting price through PriceSaveFlow. Both steps use
 * flatMapLatest, so a newer upstream emission cancels the inner flow still running for the
 * previous one.
 */
package prices

import app.cards.util.FlowOperators
import app.remote.api.PriceApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import data.net.dto.cardmarket.CardMarketPriceDTO
import data.net.dto.tcgplayer.TcgPlayerPriceDTO
import data.net.dto.yuyutei.YuyuteiPriceDTO
import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import utils.MessageDispatcher

class PriceDownloader(
    private val repository: PriceApi,
    logger: Logger
) : BaseUseCase<PriceDownloader.Param, Flow<Price>>(logger) {

    override suspend fun perform(param: Param): Flow<Price> = download(param)

    suspend fun download(param: Param): Flow<Price> {
        // The card id gets a rarity suffix only when rarity is non-null; for example id LOB-001
        // with rarity UR becomes LOB-001-UR, while a null rarity keeps LOB-001.
        val priceWithRarity = param.price.copy(
            cardId = param.rarity?.let { "${param.price.cardId}-$it" } ?: param.price.cardId
        )
        // The value emitted by storePrice is ignored; fetching and merging start again from
        // param.price, so the rarity suffix above reaches only storePrice.
        return repository.pushPriceInfo(priceWithRarity)
            .flatMapLatest { fetchPricesAction(param) }
            .flatMapLatest { priceToSave ->
                MessageDispatcher.dispatchFirst { "[DownloadPriceIfNeeded] Price to save => $priceToSave" }
                repository.insertOrUpdatePrice(priceToSave)
                PriceSaveFlow(flowOf(Unit), priceToSave)
            }
    }

    private suspend fun fetchPricesAction(param: Param): Flow<Price> {
        // When no refresh is needed, no network call is made and the given price is emitted once
        // as it is.
        return if (!param.needRefresh) {
            flowOf(param.price)
        } else {
            MessageDispatcher.dispatchFirst { logDownloadStart() }

            val cmFlow = FlowOperators.traceEmissions(repository.getApiCardMarketPrices()) { prices ->
                logCardMarketPrices(prices)
            }
            val tgFlow = FlowOperators.traceEmissions(repository.getApiTcgPlayerPrices()) { prices ->
                logTcgPlayerPrices(prices)
            }
            // Without a Yuyutei id no request is made; a one-item flow of null fills the third
            // slot, and the enrich step then leaves the Yuyutei fields untouched.
            val yyFlow = param.price.yuyuteiId?.let { id ->
                FlowOperators.traceEmissions(repository.getYuyuteiPrice(id)) { price ->
                    logYuyuteiPrice(price)
                }
            } ?: flowOf(null)

            PriceFetchFlow(FlowOperators.zip3(cmFlow, tgFlow, yyFlow), param)
        }
    }

    private fun logDownloadStart() = "[DownloadPriceIfNeeded] Download prices"

    private fun logCardMarketPrices(prices: Map<String, CardMarketPriceDTO>) = "getApiCardMarketPrices: ${prices.size}"

    private fun logTcgPlayerPrices(prices: Map<String, TcgPlayerPriceDTO>) = "getApiTcgPlayerPrices: ${prices.size}"

    private fun logYuyuteiPrice(price: YuyuteiPriceDTO?) = "getApiYuyuteiPrice: $price"

    data class Param(
        val price: Price,
        val needRefresh: Boolean,
        val rarity: String?
    )
}
