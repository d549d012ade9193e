package app.collection2

import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.FlowOperators
import app.remote.api.CollectionApi
import app.remote.api.FavoriteListApi
import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteCardUseCase(
    private val repository: CollectionApi,
    private val favoriteListRepository: FavoriteListApi,
    logger: Logger,
) : BaseUseCase<String, Flow<Card>>(logger) {

    override suspend fun execute(params: String) = observeCard(params)

    suspend fun observeCard(
        cardId: String,
    ): Flow<Card> {
        val cardFlow = repository.observeNonNullCard(cardId)
        val isFavoriteFlow = favoriteListRepository.isFavorite(cardId)
        // Each emitted card is paired with the latest favorite flag (a new card or a new flag emits
        // again), and the flag always overrides the card's own isFavorite.
        return FlowOperators.combinePair(cardFlow, isFavoriteFlow).let { cardFlowIsFavoriteFlow ->
            object : Flow<Card> {
                override suspend fun collect(collector: FlowCollector<Card>) {
                    cardFlowIsFavoriteFlow.collect { cardIsFavorite ->
                        collector.emit(
                            with(Card) { cardIsFavorite.first.copy(isFavorite = cardIsFavorite.second).sortCollections() }
                        )
                    }
                }
            }
        }
    }
}
