/*
 * Adapts the zipped triple of CardMarket, TCGplayer and Yuyutei results into a Flow of Price,
 * enriching each triple with the param's price through PriceEnrichCollector.
 */
package prices

import data.net.dto.cardmarket.CardMarketPriceDTO
import data.net.dto.tcgplayer.TcgPlayerPriceDTO
import data.net.dto.yuyutei.YuyuteiPriceDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import domain.model.Price

class PriceFetchFlow(
    private val flow: Flow<Triple<Map<String, CardMarketPriceDTO>, Map<String, TcgPlayerPriceDTO>, YuyuteiPriceDTO?>>,
    private val param: PriceDownloader.Param,
) : Flow<Price> {
    override suspend fun collect(collector: FlowCollector<Price>) {
        flow.collect(PriceEnrichCollector(collector, param))
    }
}
