/*
 * Groups the card and price use cases into one pipeline object. Running it only delegates to the
 * deck generator and returns that flow unchanged.
 */
package app.pricing

import app.usecase.BaseUseCase
import app.usecase.Logger
import data.net.dto.TalteTixDTO as Deck
import kotlinx.coroutines.flow.Flow

class CardDataPipeline(
    private val generateCards: GenerateOnePieceCards,
    private val generateCMPrices: LoadSeriesUseCase,
    private val generateCTPrices: SeriesPriceLoader,
    private val generateYuYuPrices: PriceInfoUseCase,
    private val generateCMUrl: PriceUpdater,
    private val generateTCGUrl: CardPriceUseCase,
    private val generateCTSealedPrices : GenerateCtSealedPrices,
    private val generateDecks : GenerateDecks,
    private val generateLorcanaCards : CardChapterUseCase,
    private val checkMissingPrices : LoadPricesUseCase,
    logger: Logger
) : BaseUseCase<Unit, Flow<List<Deck>>>(logger) {


    override suspend fun run(input: Unit): Flow<List<Deck>> {
        // Calls GenerateDecks through invoke, so its BaseUseCase handling wraps run.
        return generateDecks.invoke(Unit)
    }
}
