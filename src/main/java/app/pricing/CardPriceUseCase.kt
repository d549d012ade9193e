/*
 * Builds a flow that loads a price map and passes it through a copy stage, an id-rewrite stage and
 * a summarize stage, then reports each finished summarize step as the string DONE. PriceMapFlow
 * makes a mutable copy, and PriceFilterFlow edits that copy in place. flatMapConcat then runs
 * repository.pushPricesInfo for each map in turn and re-emits the same map once for every Unit that
 * pushPricesInfo emits. DonePriceFlow drops the map's contents, so callers learn only how many steps
 * finished, not the prices. The stage order matters because the filter stage casts the map it
 * receives.
 */
package app.pricing

import app.remote.api.PriceApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import data.net.dto.PriceInfoCardDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat

class CardPriceUseCase(
    private val repository : PriceApi,
    logger: Logger,
) : BaseUseCase<Unit, Flow<String>>(logger) {

    override suspend fun execute(params: Unit): Flow<String> = run(params)

    /**
     * params is ignored and the id list is empty, so the filter stage never finds a match and
     * passes every entry through unchanged.
     */
    override suspend fun run(params: Unit): Flow<String> = loadPrices(emptyList())

    private suspend fun loadPrices(tcgPlayerIds: List<String>): Flow<String> {
        // flatMapConcat finishes collecting one summarize flow before it takes the next map, so
        // the output keeps the upstream order.
        return repository.getFirebasePricesData()
            .priceMap()
            .priceFilter(tcgPlayerIds)
            .flatMapConcat { repository.pushPricesInfo(it).priceSummary(it) }
            .donePrice()
    }

    private fun Flow<Map<String, PriceInfoCardDTO>>.priceMap(): Flow<Map<String, PriceInfoCardDTO>> = PriceMapFlow(this)

    private fun Flow<Map<String, PriceInfoCardDTO>>.priceFilter(tcgPlayerIds: List<String>): Flow<Map<String, PriceInfoCardDTO>> = PriceFilterFlow(this, tcgPlayerIds)

    private fun Flow<Unit>.priceSummary(priceMap: Map<String, PriceInfoCardDTO>): Flow<Map<String, PriceInfoCardDTO>> = PriceSummaryFlow(this, priceMap)

    private fun Flow<Map<String, PriceInfoCardDTO>>.donePrice(): Flow<String> = DonePriceFlow(this)

    private class PriceMapFlow(
        private val upstream: Flow<Map<String, PriceInfoCardDTO>>
    ) : Flow<Map<String, PriceInfoCardDTO>> {

        override suspend fun collect(collector: FlowCollector<Map<String, PriceInfoCardDTO>>) {
            upstream.collect { PriceMapCollector(collector).emit(it) }
        }

        private class PriceMapCollector(
            private val collector: FlowCollector<Map<String, PriceInfoCardDTO>>
        ) : FlowCollector<Map<String, PriceInfoCardDTO>> {
            override suspend fun emit(value: Map<String, PriceInfoCardDTO>) {
                // toMutableMap copies the entries into a new map, so the in-place edits made
                // downstream never touch the map the repository emitted.
                collector.emit(value.toMutableMap())
            }
        }
    }

    private class PriceFilterFlow(
        private val upstream: Flow<Map<String, PriceInfoCardDTO>>,
        private val tcgPlayerIds: List<String>
    ) : Flow<Map<String, PriceInfoCardDTO>> {

        override suspend fun collect(collector: FlowCollector<Map<String, PriceInfoCardDTO>>) {
            upstream.collect { PriceFilterCollector(collector, tcgPlayerIds).emit(it) }
        }

        private class PriceFilterCollector(
            private val collector: FlowCollector<Map<String, PriceInfoCardDTO>>,
            private val tcgPlayerIds: List<String>
        ) : FlowCollector<Map<String, PriceInfoCardDTO>> {
            override suspend fun emit(value: Map<String, PriceInfoCardDTO>) {
                // The upstream stage hands over a mutable copy, which is updated in place
                val priceInfoCards = value as MutableMap<String, PriceInfoCardDTO>
                // put here only replaces the values of keys that are already present. This does
                // not change the map's structure, so writing while iterating over entries stays
                // valid.
                for (entry in priceInfoCards.entries) {
                    val cardId = entry.value.tcgPlayerId
                    val url = entry.value.tcgPlayerUrl
                    // Only entries that have an id but no URL are candidates. Such an id is
                    // written back in string form when it appears in tcgPlayerIds, for example id
                    // 1234 matching the list entry "1234".
                    if (cardId != null && url == null) {
                        if (tcgPlayerIds.contains(cardId.toString())) {
                            priceInfoCards.put(
                                entry.key,
                                entry.value.copy(tcgPlayerId = cardId.toString())
                            )
                        }
                    }
                }
                collector.emit(priceInfoCards)
            }
        }
    }

    private class PriceSummaryFlow(
        private val upstream: Flow<Unit>,
        private val priceMap: Map<String, PriceInfoCardDTO>
    ) : Flow<Map<String, PriceInfoCardDTO>> {

        override suspend fun collect(collector: FlowCollector<Map<String, PriceInfoCardDTO>>) {
            // Each Unit from the summarize flow triggers one emission of the same priceMap
            // instance. An empty summarize flow emits nothing for that map.
            upstream.collect { PriceSummaryCollector(collector, priceMap).emit(it) }
        }

        private class PriceSummaryCollector(
            private val collector: FlowCollector<Map<String, PriceInfoCardDTO>>,
            private val priceMap: Map<String, PriceInfoCardDTO>
        ) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                collector.emit(priceMap)
            }
        }
    }

    private class DonePriceFlow(
        private val upstream: Flow<Map<String, PriceInfoCardDTO>>
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect { DonePriceCollector(collector).emit(it) }
        }

        private class DonePriceCollector(
            private val collector: FlowCollector<String>
        ) : FlowCollector<Map<String, PriceInfoCardDTO>> {
            override suspend fun emit(value: Map<String, PriceInfoCardDTO>) {
                // Every map becomes the constant DONE, so one DONE is emitted per summarize
                // signal, and none at all if summarize never emits.
                collector.emit("DONE")
            }
        }
    }
}
