/*
 * Merges a serie's cards into a price map and saves it, redoing the work each time either source
 * emits. combine waits until both the serie flow and the price flow have emitted, then feeds their
 * latest values to CardPriceMerger. flatMapLatest saves each merged map and cancels an unfinished save
 * when a newer map arrives. DoneFlow then reports each finished save as "DONE".
 */
package app.pricing

import app.compare.compareNullable
import app.presentation.extensions.toSlug
import app.remote.api.PriceApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import data.net.dto.PriceInfoCardDTO
import domain.model.Card
import domain.model.Serie
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

class PriceInfoUseCase(
    private val repository: PriceApi,
    private val seriesRepository: SerieApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<String>>(logger) {
    /**
     * The serie id, set code and start number are fixed here, so every call watches and numbers
     * the same serie.
     */
    override suspend fun execute(input: Unit): Flow<String> {
        return collectPrices("Main-japan-Paramount War", "op02", 10001)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun collectPrices(serieId: String, setCode: String, startNumber: Int): Flow<String> {
        return combine(
            seriesRepository.serieFlow(serieId),
            MappedFlow(repository.getFirebasePricesData())
        ) { serie, prices -> CardPriceMerger(startNumber, setCode).merge(serie, prices) }
            .flatMapLatest { repository.pushPricesInfo(it) }
            .doneFlow()
    }

    // Gives every card of the serie, ordered by number, a sequential "<setCode>/<number>" url in the price map.
    private class CardPriceMerger(private val startNumber: Int, private val setCode: String) {
        fun merge(
            serie: Serie,
            priceMap: Map<String, PriceInfoCardDTO>
        ): Map<String, PriceInfoCardDTO> {
            // Cards with a null number sort first, so the first card gets startNumber: with
            // startNumber 10001, set code op02 and three cards, the urls are op02/10001,
            // op02/10002 and op02/10003.
            return serie.cards.sortedWith(CardNumberComparator())
                .foldIndexed(priceMap.toMutableMap()) { index, acc, card ->
                    val key = card.id.toSlug() + "-" + card.rarity
                    val url = index + startNumber
                    // An existing price keeps its other fields and only gets the new url. The
                    // lookup reads the original map, so two cards with the same key both match it
                    // and the later card's entry wins. Prices that match no card stay in the
                    // result untouched.
                    val price = priceMap[key]?.copy(
                        yuyuteiId = "$setCode/$url"
                    ) ?: PriceInfoCardDTO(
                        yuyuteiId = "$setCode/$url"
                    )
                    acc[key] = price
                    acc
                }
        }

        private class CardNumberComparator : Comparator<Card> {
            override fun compare(o1: Card, o2: Card) = compareNullable(o1.number, o2.number)
        }
    }

    private class DoneFlow(private val upstream: Flow<Unit>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(object : FlowCollector<Unit> {
                override suspend fun emit(value: Unit) {
                    collector.emit("DONE")
                }
            })
        }
    }

    /**
     * Passes each emitted map downstream as a fresh mutable copy, so changes made downstream never
     * reach the upstream map.
     */
    private class MappedFlow(private val upstream: Flow<Map<String, PriceInfoCardDTO>>) :
        Flow<MutableMap<String, PriceInfoCardDTO>> {
        override suspend fun collect(collector: FlowCollector<MutableMap<String, PriceInfoCardDTO>>) {
            upstream.collect(object : FlowCollector<Map<String, PriceInfoCardDTO>> {
                override suspend fun emit(value: Map<String, PriceInfoCardDTO>) {
                    collector.emit(value.toMutableMap())
                }
            })
        }
    }

    private fun Flow<Unit>.doneFlow(): Flow<String> = DoneFlow(this)
}
