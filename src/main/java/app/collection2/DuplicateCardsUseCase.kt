/*
 * Turns each collection list emitted by CardApi into one kept entry per repeated card
 * configuration. It then resolves those entries into cards and sealed items through
 * CollectionCardsUseCase and sorts both by price. The kept list is rebuilt for every emission, so
 * no state carries over between emissions.
 */
package app.collection2

import app.cards.util.zipPair
import app.remote.api.CardApi
import app.filter.SortedSealedItemsByPriceUseCase
import domain.model.Card
import domain.model.Collection
import domain.model.Sealed
import app.usecase.BaseUseCase
import app.usecase.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * UseCase responsável por filtrar e retornar apenas cartas duplicadas da coleção.
 *
 * Critérios de duplicata:
 * - mesma carta (cardId)
 * - data de adição diferente (addDate)
 * - mesma edição (edition)
 * - mesmo idioma (language)
 * - mesma condição (grading)
 * - mesmo array de intervalos (gradingRate)
 * - !isSell && !isOpen
 *
 * De cada par duplicado fica o item com o maior preço de compra (buyPrice).
 */
class DuplicateCardsUseCase(
    private val collectionRepository: CardApi,
    private val getAllCardsAndSealedFromCollection: CollectionCardsUseCase,
    private val sortedCardsByPrice: SortedCardsByPriceUseCase,
    private val sortedSealedItemsByPrice: SortedSealedItemsByPriceUseCase,
    logger: Logger
) : BaseUseCase<Unit, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {

    override suspend fun execute(params: Unit): Flow<Pair<List<Card>, List<Sealed>>> = collectionRepository.getCollections()
        .map { value ->
            val collectionAvaliable = value.filter { !it.isSell() && !it.isOpen() }

            // Only entries sharing a cardId can match, so groups of size one are skipped cheaply.
            val grouped = collectionAvaliable.groupBy { it.cardId }

            val duplicateList = mutableListOf<Collection>()
            grouped.entries.forEach { entry ->
                if (entry.value.size > 1) {
                    // Scans every ordered pair, including an item against itself; the addDate
                    // check rejects the self pair.
                    entry.value.forEach { first ->
                        entry.value.forEach { second ->
                            if (first.addDate != second.addDate &&
                                first.edition == second.edition &&
                                first.language == second.language &&
                                first.grading == second.grading &&
                                first.gradingRate == second.gradingRate
                            ) {
                                // Once an entry with this cardId, edition, language, grading and
                                // gradingRate is kept, later matching pairs add nothing, so only
                                // the first matching pair found decides the kept item.
                                if (duplicateList.firstOrNull {
                                        it.cardId == first.cardId &&
                                            it.edition == first.edition &&
                                            it.language == first.language && it.grading == first.grading && it.gradingRate == first.gradingRate
                                    } == null) {
                                    // A null buyPrice counts as 0.0, and ties keep second. For
                                    // example, A (price 10) against B (price 20) keeps B, and B
                                    // against A is then skipped.
                                    if ((first.buyPrice ?: 0.0) > (second.buyPrice ?: 0.0)) {
                                        duplicateList.add(first)
                                    } else {
                                        duplicateList.add(second)
                                    }
                                }
                            }
                        }

                    }
                }
            }
            duplicateList
        }
        .flatMapLatest {
            getAllCardsAndSealedFromCollection(
                CollectionCardsUseCase.Param(
                    collections = it,
                    withDuplicateCards = true
                )
            )
        }
        .flatMapLatest {
            // Sorts cards and sealed items separately, then joins the two flows with zipPair into
            // the emitted Pair.
            sortedCardsByPrice(it.first).zipPair(
                sortedSealedItemsByPrice(it.second)
            )
        }

}
