/*
 * Rebuilds a serie's filter from the collections of its sealed entries. Each emitted serie gets
 * edition and language selectors made from those collections, keeps the selection flags already
 * stored in its filter, and loses its rarity selectors and sort.
 */
package app.serie

import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Serie
import domain.model.enumclass.FilterSortEnum
import domain.model.selector.EditionSelector
import domain.model.selector.LanguageSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CollectionFilterUseCase(private val repository: SerieApi, logger: Logger) :
    BaseUseCase<String, Flow<Serie>>(logger) {

    override suspend fun doExecute(param: String): Flow<Serie> {
        return loadCollections(param)
    }

    suspend fun loadCollections(serieId: String): Flow<Serie> {
        return repository.getSerie(serieId).map {
            // Gathers the collections returned by noSellOrOpenCollections from every sealed entry.
            // The selectors below come only from these collections.
            val cards = arrayListOf<domain.model.Collection>()
            it.sealed.forEach {
                cards.addAll(it.noSellOrOpenCollections())
            }

            // Builds one selector per distinct edition, ordered by rarityValueToOrderFilter. For
            // example, editions A, B, A give selectors A and B before sorting.
            val editions = cards
                .distinctBy { it.edition }
                .sortedBy { it.edition.getRarityValueToOrderFilter() }
                .map { EditionSelector(edition = it.edition) }
                .toMutableList()
            // Keep the selection state already stored in the filter
            it.filter.editionsSelector.forEach { selector ->
                editions.forEachIndexed { index2, editionSelector ->
                    if (selector.edition == editionSelector.edition && selector.isSelected != editionSelector.isSelected) {
                        // Only selectors already in the list are updated, so a stored edition with
                        // no matching collection is dropped.
                        editions[index2] = editionSelector.copy(isSelected = selector.isSelected)
                    }
                }
            }
            // A single edition is never shown as selected
            if (editions.size == 1) {
                editions[0] = editions[0].copy(isSelected = false)
            }

            val languages = cards
                .distinctBy { it.language }
                .sortedBy { it.language.languageValueToOrderFilter }
                .map { LanguageSelector(language = it.language) }
                .toMutableList()
            // Merges stored language flags the same way as editions, but a lone language keeps its
            // stored selection.
            it.filter.languagesSelector.forEach { selector ->
                languages.forEachIndexed { index2, languageSelector ->
                    if (selector.language == languageSelector.language && selector.isSelected != languageSelector.isSelected) {
                        languages[index2] = languageSelector.copy(isSelected = selector.isSelected)
                    }
                }
            }

            // Rarity selectors are cleared and sort is set to NONE on every emission, whatever the
            // stored filter held.
            it.copy(
                filter = it.filter.copy(
                    raritiesSelector = emptyList(),
                    editionsSelector = editions,
                    languagesSelector = languages,
                    sortEnum = FilterSortEnum.NONE
                )
            )
        }
    }
}
