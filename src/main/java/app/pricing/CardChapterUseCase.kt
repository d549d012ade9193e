/*
 * Fetches every Lorcana card each time the flow is collected, keeps the cards of set 1, converts
 * them to CardDTO and emits them as one JSON string. loadFeedFlow emits the API list,
 * SetFilterFlow narrows it and CardMappingFlow maps and encodes it. Each stage is a hand-written
 * Flow whose collect wraps the downstream collector. Nothing runs until the returned flow is
 * collected, and every collection calls the API again.
 */
package app.pricing

import app.presentation.extensions.buildJsonConfig
import app.presentation.extensions.logLongMessage
import app.usecase.BaseUseCase
import app.usecase.Logger
import data.net.dto.CardDTO
import data.net.dto.lorcana.LorcanaCardDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.encodeToString
import lorcana.LorcanaApi

class CardChapterUseCase(
    private val lorcanaApi: LorcanaApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<String>>(logger) {

    override suspend fun run(params: Unit): Flow<String> = fetchChapter(params)

    /**
     * params is ignored. The set number, total and folder name are fixed here, so the result
     * always covers set 1, uses 204 as the denominator of fullCardNum and puts
     * 001-The-First-Chapter in the image path.
     */
    suspend fun fetchChapter(params: Unit): Flow<String> = chapterFlow(1, 204, "001-The-First-Chapter")

    private fun chapterFlow(
        setNum: Int,
        setTotal: Int,
        setName: String
    ): Flow<String> =
        loadFeedFlow()
            .setFilter(setNum)
            .cardMapping(setTotal, setName, setNum)

    /**
     * The flow is cold: fetchCards runs on each collect, and its whole list is a single emission,
     * so later stages see one list per collection.
     */
    private fun loadFeedFlow(): Flow<List<LorcanaCardDTO>> = flow {
        emit(lorcanaApi.fetchCards())
    }

    private fun Flow<List<LorcanaCardDTO>>.setFilter(setNum: Int): Flow<List<LorcanaCardDTO>> = SetFilterFlow(this, setNum)

    private fun Flow<List<LorcanaCardDTO>>.cardMapping(
        totalSetCount: Int,
        setName: String,
        setNum: Int
    ): Flow<String> = CardMappingFlow(this, setName, setNum, totalSetCount)

    private class SetFilterFlow(
        private val upstream: Flow<List<LorcanaCardDTO>>,
        private val activeSetId: Int
    ) : Flow<List<LorcanaCardDTO>> {
        override suspend fun collect(collector: FlowCollector<List<LorcanaCardDTO>>) {
            // A new collector is built for each upstream list, and it holds no state, so it only
            // forwards the filtered list. An empty list stays empty and still reaches the mapping
            // stage.
            upstream.collect { SetFilterCollector(collector, activeSetId).emit(it) }
        }

        private class SetFilterCollector(
            private val collector: FlowCollector<List<LorcanaCardDTO>>,
            private val activeSetId: Int
        ) : FlowCollector<List<LorcanaCardDTO>> {
            override suspend fun emit(value: List<LorcanaCardDTO>) {
                collector.emit(value.filter { it.setNum == activeSetId })
            }
        }
    }

    private class CardMappingFlow(
        private val upstream: Flow<List<LorcanaCardDTO>>,
        private val setName: String,
        private val setNum: Int,
        private val setTotal: Int
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect { CardMappingCollector(collector, setName, setNum, setTotal).emit(it) }
        }

        private class CardMappingCollector(
            private val collector: FlowCollector<String>,
            private val setName: String,
            private val setNum: Int,
            private val setTotal: Int
        ) : FlowCollector<List<LorcanaCardDTO>> {

            override suspend fun emit(value: List<LorcanaCardDTO>) {
                // Cards are mapped in list order and the whole list is serialized as one JSON
                // array, so one input list always yields exactly one emitted string. In textBlob,
                // the tokens {e}, {i}, {s} and {l} become words, each double newline collapses to
                // one, and a null body becomes an empty string.
                val jsonStr = value.map { card ->
                    // Card number zero-padded to three digits for the image file name
                    val cardNum = if (card.cardNum < 10) "00${card.cardNum}" else if (card.cardNum < 100) "0${card.cardNum}" else card.cardNum
                    // For card 7 of set 1 with rarity "Super Rare", rarity becomes SUPER_RARE,
                    // setName becomes us/001-The-First-Chapter/001-007.webp and fullCardNum
                    // becomes 7/204. Null willpower, strength and lore become 0, and null
                    // classifications or abilities become empty.
                    CardDTO(
                        name = card.name,
                        type = card.type,
                        rarity = card.rarity.uppercase().replace(" ", "_"),
                        picture = "us/$setName/00$setNum-$cardNum.webp",
                        illustrator = card.artist,
                        number = card.cardNum,
                        overrideNumber = "${card.cardNum}/$setTotal",
                        color = card.color,
                        cost = card.cost,
                        power = card.willpower ?: 0,
                        feature = card.classifications.orEmpty(),
                        effect = card.bodyText?.replace("{e}","exert")
                            ?.replace("{i}","ink")
                            ?.replace("{s}","strength")
                            ?.replace("{l}","lore")
                            ?.replace("\n\n","\n").orEmpty(),
                        strength = card.strength ?: 0,
                        lore = card.lore ?: 0,
                        abilities = card.abilities.orEmpty()
                    )
                }.let { buildJsonConfig(true).encodeToString(it) }


                // The JSON is logged before it is emitted, so it reaches the log even if the
                // downstream collector then throws.
                logLongMessage(jsonStr)
                collector.emit(jsonStr)
            }
        }
    }
}
