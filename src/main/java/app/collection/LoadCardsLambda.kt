/*
 * Loads every card of a serie, gathers the ones whose lookup emits an empty list, then saves the
 * gathered cards in one call.
 */
package app.collection

import domain.model.Card
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList

class LoadCardsLambda(private val serie: Serie, private val repository: SerieRepositoryImpl) {
    suspend fun collectCards(s:Unit):Flow<Any?> {
        // Cards whose lookup comes back empty are gathered, then saved together.
        val collected = mutableListOf<Card>()
        // toList runs here, inside collectCards, so every lookup has finished before the returned
        // flow exists; flatMapConcat then saves the full list.
        return flowOf(serie.cards.map { AddCardFlow(repository.cardSerieProcessor.loadCard(it.id), collected, it) }
            .merge().toList()).flatMapConcat { SaveSeriesLambda(repository, collected).saveList(it) }
    }
}
