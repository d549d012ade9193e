/*
 * Exposes the card source from createAllCardsSource as a flow of deck lists.
 */
package app.pricing

import app.core.createAllCardsSource
import app.usecase.BaseUseCase
import app.usecase.Logger
import data.net.dto.TalteTixDTO as Deck
import kotlinx.coroutines.flow.Flow

class GenerateDecks(logger: Logger) : BaseUseCase<Unit, Flow<List<Deck>>>(logger) {


    override suspend fun run(input: Unit): Flow<List<Deck>> {
        return createAllCardsSource()
    }

}
