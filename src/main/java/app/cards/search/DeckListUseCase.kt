/*
 * Observes the saved decks and re-sorts every emitted list before passing it on. SortedDecksFlow
 * wraps the repository flow, so each collection gets its own SortedDecksCollector. The sort orders
 * by position first, then by addDate.
 */
package app.cards.search

import app.remote.api.DeckSyncApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeckListUseCase(
    private val repository: DeckSyncApi,
    logger: Logger,
) : BaseUseCase<Unit, Flow<List<Deck>>>(logger) {
    /**
     * doExecute only delegates, and observeDecks does not use its Unit param.
     */
    public override suspend fun doExecute(param: Unit): Flow<List<Deck>> = observeDecks(param)

    public suspend fun observeDecks(param: Unit): Flow<List<Deck>> {
        return repository.getDecks()
            .let(::SortedDecksFlow)
    }

    private class SortedDecksFlow(
        private val flow: Flow<List<Deck>>,
    ) : Flow<List<Deck>> {

        public override suspend fun collect(collector: FlowCollector<List<Deck>>) =
            flow.collect(SortedDecksCollector(collector))
    }

    private class SortedDecksCollector(
        private val collector: FlowCollector<List<Deck>>,
    ) : FlowCollector<List<Deck>> {

        // Sorted by position, newest first among equal positions
        override suspend fun emit(value: List<Deck>) {
            // sortedWith returns a new list and is stable, so decks equal in both position and
            // addDate keep the order the repository gave them.
            value.sortedWith(AddDateTieBreakComparator(PositionComparator()))
                .also { collector.emit(it) }
        }
    }

    private class PositionComparator : Comparator<Deck> {

        override fun compare(p0: Deck, p1: Deck): Int {
            val position0 = p0.position
            val position1 = p1.position
            return compareValues(position0, position1)
        }
    }

    private class AddDateTieBreakComparator(
        private val comparator: Comparator<Deck>,
    ) : Comparator<Deck> {

        override fun compare(p0: Deck, p1: Deck): Int {
            // The wrapped comparator decides first, and addDate is consulted only when it reports
            // a tie.
            val tieBreak = comparator.compare(p0, p1)
            if (tieBreak != 0) return tieBreak

            val addDate0 = p0.addDate
            val addDate1 = p1.addDate
            // The arguments are swapped to sort in descending order. With addDates 5 and 9, this
            // computes compareValues(9, 5) > 0, so the deck added at 9 sorts first.
            return compareValues(addDate1, addDate0)
        }
    }
}
