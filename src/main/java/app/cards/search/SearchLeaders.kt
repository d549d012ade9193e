/*
 * Finds leader cards, meaning those with rarity "L", for a query in the selected country, and
 * starts over whenever the country setting emits. An empty query returns the given leader list;
 * otherwise the repository search is filtered to leaders, and a fallback name search runs when
 * none match. The list found is then passed to getCardsWithDetails.
 */
package app.cards.search

import app.usecase.Logger
import app.usecase.BaseUseCase
import app.remote.api.CollectionApi
import app.settings.GetSelectCountry
import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import java.text.Normalizer

class SearchLeaders(
    private val cardsRepository: CollectionApi,
    private val selectCountry: GetSelectCountry,
    logger: Logger
): BaseUseCase<SearchLeaders.Param, Flow<List<Card>>>(logger) {

    data class Param(
        val query: String,
        val allLeaders: List<Card>
    ) {
        // Only the number of leaders is printed, not the whole list
        override fun toString(): String = "SearchLeaders.Param(query=$query, allLeaders=${allLeaders.size})"
    }

    override suspend fun invoke(params: Param): Flow<List<Card>> = search(params)
    suspend fun search(params: Param): Flow<List<Card>> {
        val country = selectCountry(Unit).map { it.toDatabase() }
        val query = country.flatMapLatest { cardNumberCountry ->
            val query = Normalizer.normalize(params.query, Normalizer.Form.NFD)
            // The check runs after normalizing, so a query of only spaces is not empty and still
            // goes to the repository.
            if (query.isEmpty()) {
                flowOf(params.allLeaders)
            } else {
                cardsRepository.searchCards(query, cardNumberCountry).map {
                    it.filter { card ->
                        card.rarity == "L"
                    }
                }.flatMapLatest { cardsLocal ->
                    if (cardsLocal.isEmpty()) {
                        // The search without accents runs only when the first search has no leaders,
                        // and its results are filtered the same way.
                        cardsRepository.searchCardsByNameFallback(query, cardNumberCountry).map {
                            it.filter { card ->
                                card.rarity == "L"
                            }
                        }
                    } else {
                        flowOf(cardsLocal)
                    }
                }
            }
        }
        // flatMapLatest drops a pending details lookup when a new country or result list arrives,
        // so only the latest list is expanded.
        return query.flatMapLatest {
            cardsRepository.getCardsWithDetails(it)
        }
    }
}
