package app.collection

import domain.model.Card
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList

class CardSeriesMapper(private val repository: SerieRepositoryImpl) {

    /**
     * Merge interleaves emissions, so results need not follow card order. An empty card list
     * yields one empty list.
     */
    suspend fun collectSeries(cards: List<Card>): Flow<List<Serie>> {
        val favoriteFlows = cards.map { card ->
            repository.favoriteListRepository.getFavoriteList(card.id).updateCard(card)
        }
        // Waits until every merged flow has completed, then emits the collected values once.
        return flowOf(favoriteFlows.merge().toList())
    }

}
