/*
 * Supplies Japanese One Piece cards through buildCardSource, which returns a flow of card lists.
 */
package app.pricing

import app.core.GameType
import app.core.buildCardSource
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.card.CardData as MainCardEntity
import app.presentation.extensions.buildJsonConfig
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow

class GenerateOnePieceCards(logger: Logger) : BaseUseCase<Unit, Flow<List<MainCardEntity>>>(logger) {


    override suspend fun run(input: Unit) = createOnePieceFlow()




    fun createOnePieceFlow(): Flow<List<MainCardEntity>> {

        // Prices and sealed products are switched off, so only the card entries for this id and
        // path are built.
        return buildCardSource(
                tcg = GameType.ONE_PIECE,
                url = "556202",
                picturePath = "jpn/eb02",
                specialCard = true,
                poneglyphCard = false,
                mangaCard = false,
        ).map { buildJsonConfig(true).decodeFromString<List<MainCardEntity>>(it as String) }


    }
}
