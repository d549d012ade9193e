/*
 * Gathers the ids of the given cards and then of the sealed items into one list. It asks GetPrices
 * for their prices. The lambda given to catchError answers any error from that flow with an empty
 * map.
 */
package prices

import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Price
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import app.cards.util.catchError

class GetCardPrices(
    private val getPrices: GetPrices,
    logger: Logger
) : BaseUseCase<GetCardPrices.Param, Flow<Map<String, Price>>>(
    logger
) {
    override suspend fun execute(param: Param) = loadPricesFor(param)

    suspend fun loadPricesFor(param: Param): Flow<Map<String, Price>> {
        return getPrices.invoke(
            param.cards.map { it.id }.toMutableList().apply {
                addAll(param.sealedItems.map { it.id })
            }
        )
            .catchError { emptyOnError(it) }
    }

    /**
     * Utility function to map any error into a default resulting map
     */
    private fun emptyOnError(it: Throwable): Map<String, Price> {
        return emptyMap()
    }

    data class Param(
        val cards: List<Card>,
        val sealedItems: List<Sealed>
    )
}
