/*
 * Turns each triple of downloaded source data into one Price for the downstream collector,
 * layering each source's fields on top of param.price.
 */
package prices

import app.core.FeatureFlags
import data.net.dto.cardmarket.CardMarketPriceDTO
import data.net.dto.tcgplayer.TcgPlayerPriceDTO
import data.net.dto.yuyutei.YuyuteiPriceDTO
import domain.model.Price
import kotlinx.coroutines.flow.FlowCollector

// Merges the downloaded market prices into the parameter's price before passing it on.
class PriceEnrichCollector(
    private val collector: FlowCollector<Price>,
    private val param: PriceDownloader.Param,
) : FlowCollector<Triple<Map<String, CardMarketPriceDTO>, Map<String, TcgPlayerPriceDTO>, YuyuteiPriceDTO?>> {
    override suspend fun emit(value: Triple<Map<String, CardMarketPriceDTO>, Map<String, TcgPlayerPriceDTO>, YuyuteiPriceDTO?>) {
        val combined = value
        // Each copy builds on the previous one, so every source overwrites only its own fields and
        // anything not found keeps param.price's value.
        var price = param.price
        // Looked up by cmProductId; if the map has no entry for that id, the CardMarket fields
        // stay as given.
        combined.first[price.cmProductId]?.let {
            price = price.copy(
                cmTrend = it.trend,
                cmAvg = it.avg,
                cmAvg1 = it.avg1,
                cmAvg7 = it.avg7,
                cmAvg30 = it.avg30,
                cmLow = it.low
            )
        }
        // TCGplayer data is merged only while its feature flag is on, although the download runs
        // regardless of the flag.
        if (FeatureFlags.isTcgPlayerEnabled()) {
            combined.second[price.tcgProductId]?.let {
                price = price.copy(
                    tcgMarket = it.trend,
                    tcgMid = it.avg,
                    tcgLow = it.low,
                    tcgHigh = it.high
                )
            }
        }
        val yuyuteiPrice = combined.third
        if (FeatureFlags.isYuyuteiEnabled() && yuyuteiPrice != null) {
            price = price.copy(yuyuteiPrice = yuyuteiPrice.price, yuyuteiAvailability = yuyuteiPrice.availability)
        }
        collector.emit(price)
    }
}
