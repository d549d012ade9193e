/*
 * Supplies Japanese One Piece cards through buildCardSource, which returns a flow of card lists.
 */
package app.pricing

import app.core.GameType
import app.core.buildCardSource
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow

class GenerateOnePieceCards(logger: Logger) : BaseUseCase<Unit, Flow<List<MainCardEntity>>>(logger) {


    override suspend fun run(input: Unit) = createOnePieceFlow()




    fun createOnePieceFlow(): Flow<List<MainCardEntity>> {

        // Prices and sealed products are switched off, so only the card entries for this id and
        // path are built.
        return buildCardSource(
                gameType = GameType.ONE_PIECE,
                id = "556202",
                path = "jpn/eb02",
                japanese = true,
                withPrices = false,
                withSealed = false,
        )


    }
}
