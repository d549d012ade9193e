/*
 * Searches cards for the selected country and re-runs whenever the country changes. Each country
 * value becomes a query search, and each result list is then loaded with collection details.
 * flatMapLatest at every stage drops an older search once a newer value arrives. An empty result
 * triggers a name-based fallback.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package app.cards.search

import app.cards.search.SearchCards.Param
import app.remote.api.CollectionApi
import app.settings.GetSelectCountry
import domain.model.Card
import java.text.Normalizer
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SearchCards(
    private val cardsRepository: CollectionApi,
    private val getSelectCountry: GetSelectCountry,
    logger: Logger
) : BaseUseCase<SearchCards.Param, Flow<List<Card>>>(logger) {

    data class Param(
        val query: String,
        val color: String,
        val allCards: List<Card>
    )

    suspend fun search(param: Param) =
        getSelectCountry(Unit)
            .map { it.toDatabase() }                                        // Country filter as database value
            .flatMapLatest(SearchFlow(cardsRepository, param)::createAndRun) // Search cards
            .flatMapLatest { cardsRepository.getCardsWithDetails(it) }      // With collection entries
}

private class SearchFlow(
    private val cardsRepository: CollectionApi,
    private val param          : Param
) {
    suspend fun createAndRun(country: String): Flow<List<Card>> {
        // NFD splits accented letters into a base letter plus combining marks, so "é" reaches the
        // repository as "e" followed by an accent mark.
        val query = Normalizer.normalize(param.query, Normalizer.Form.NFD)
        // An empty query skips the repository entirely and emits param.allCards unchanged, with no
        // country or color filter.
        return if (query.isNotEmpty())
            cardsRepository.searchCards(query, param.color, country)
                .flatMapLatest(SearchResultCollector(cardsRepository, query, param, country)::createAndRun)
        else
            flowOf(param.allCards)
    }


}

// a small result collector, to handle the request result
private class SearchResultCollector(
    private val cardsRepository: CollectionApi,
    private val query          : String,
    private val param          : Param,
    private val country        : String
) {
    /**
     * The fallback keeps only cards whose color exactly equals param.color.
     */
    suspend fun createAndRun(list: List<Card>): Flow<List<Card>> =
        if (list.isNotEmpty())
            flowOf(list)
        else
            cardsRepository.searchCardsByNameFallback(query, country).map { it.filter { card -> card.color == param.color } }
}
