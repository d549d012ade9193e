/*
 * Saves the captured card list; the items passed to saveList are not read.
 */
package app.collection

import domain.model.Card

 class SaveSeriesLambda(
        private val repository: SerieRepositoryImpl,
        private val collected: List<Card>
) {
        suspend fun saveList(items: List<Any?>) =
                repository.cardsRepository.save(collected)
 }
