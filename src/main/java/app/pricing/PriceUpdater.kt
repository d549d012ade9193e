/*
 * Builds display card codes for one hard-coded series and pushes the resulting price map to the
 * price API. The series and the price map are combined with zipPair. For each combined pair,
 * applyPrices rewrites the cardCode of every priced card in the map. flatMapLatest then hands that
 * map to fetchPriceInfo. Every emission of that call becomes "DONE".
 */
package app.pricing

import app.remote.api.PriceApi
import app.remote.api.SerieApi
import data.net.dto.PriceInfoCardDTO
import domain.model.Serie
import app.presentation.extensions.toSlug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.usecase.BaseUseCase
import app.usecase.Logger
import util.zipPair

class PriceUpdater(
    private val repository: PriceApi,
    private val seriesRepository: SerieApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<String>>(logger = logger) {

    override suspend fun execute(input: Unit): Flow<String> {
        return updateDefaultSeries(input)
    }

    suspend fun updateDefaultSeries(input: Unit): Flow<String> = loadSeriesPrices("Main-english-The Best", "The-Best")

    private suspend fun loadSeriesPrices(seriesId: String, customSlug: String?): Flow<String> {
        val flows = zipPair(
            seriesRepository.getSerie(seriesId),
            repository.getFirebasePricesData().map { it.toMutableMap() }
        ).map { (serie, prices) -> applyPrices(serie, prices, customSlug) }

        // flatMapLatest cancels an unfinished fetchPriceInfo when a newer price map arrives, so
        // only the latest map's call keeps running.
        return flows.flatMapLatest { prices ->
            repository.pushPricesInfo(prices).map { prices }
        }.map {
            "DONE"
        }
    }

    /**
     * Mutates the given map in place and returns that same instance; cards with no price entry are
     * left alone.
     */
    private fun applyPrices(
        series: Serie,
        prices: MutableMap<String, PriceInfoCardDTO>,
        slug: String?
    ): MutableMap<String, PriceInfoCardDTO> {
        val isJapaneseSerie = series.id.contains("-japan-")
        val cards = series.cards
        cards.forEach { card ->
            val priceKey = card.id.toSlug() + "-" + card.rarity
            val priceInfo = prices[priceKey]
            if (priceInfo != null) {
                // A non-null slug skips this derivation. For example, the name "Big Set" with id
                // "Deck-x-japan-y" becomes "Ultra-Deck-Big-Set-Non-English", and a non-deck
                // Japanese id gives "Big-Set-Japanese".
                var usedSlug = slug ?: series.name.replace(" ", "-").let {
                    if (series.id.startsWith("Deck-")) {
                        "Ultra-Deck-$it".let {
                            if (isJapaneseSerie) "$it-Non-English"
                            else it
                        }
                    } else {
                        if (isJapaneseSerie) {
                            "$it-Japanese"
                        } else it
                    }
                }
                // Spaces go first, so "Mr. Bob's Hit!" becomes "Mr-Bobs-Hit", and "A & B" becomes
                // "AB".
                val cardCodeName = card.name
                    .replace(" ", "-")
                    .replace("'", "")
                    .replace("!", "")
                    .replace(".", "")
                    .replace("-&-", "")
                val overrideNumber = card.overrideNumber
                val duplication = cards.count {
                    it.overrideNumber == card.overrideNumber
                }
                // Cards sharing a number get a variant suffix ordered by art position
                val variant = if (duplication > 1) {
                    "-V" + cards.filter {
                        it.overrideNumber == card.overrideNumber
                    }.sortedBy {
                        it.art.position()
                    }.indexOfFirst {
                        it.id == card.id
                    }.plus(1)
                } else ""

                // Example result: "The-Best/Mr-Bobs-Hit-12-V2".
                prices[priceKey] = priceInfo.copy(
                    cardMarketUrl = "$usedSlug/$cardCodeName-$overrideNumber$variant"
                )
            }
        }

        return prices
    }
}
