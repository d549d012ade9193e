/*
 * Turns upstream flows into DeckCreateData for creating a deck, using small Flow and FlowCollector
 * pairs: each Flow wraps an upstream flow and, on collect, gives it a matching collector that
 * filters, casts or rebuilds every value before passing it on. The types can be chained: narrow
 * UiState.Content by data class, cast it to DeckCreateData, keep only states with a deck, and then
 * merge a card list or a completion signal into a fixed DeckCreateData snapshot. Every collect
 * call builds a fresh collector and no state is shared, so the wrappers stay cold like the flows
 * they wrap.
 */
package deck.create.flow

import app.cards.util.currentDateTime
import app.cards.util.epochMillisOf
import app.cards.util.toDateTime
import domain.model.selector.CardSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState
import kotlin.reflect.KClass

class DeckCreateFlows {
    /**
     * Holds the cards to stamp; invoke takes its FlowCollector as a context parameter, so it must
     * run where one is in scope, and it emits exactly one list per call.
     */
    class CardSelectorIndexer(
        private val cards: List<CardSelector>,
    ) {
        // Gives each card a consecutive timestamp, starting at the current time.
        context(collector: FlowCollector<List<CardSelector>>)
        suspend operator fun invoke() {
            // All dates come from one clock reading in epoch milliseconds, so for t = 1000 and
            // three cards the dates are 1000, 1001 and 1002, and the list order survives in the
            // dates even when every card is made within one millisecond.
            val t = currentDateTime().epochMillisOf()

            // copy changes only date on each card; an empty list emits an empty list.
            val new = cards.mapIndexed { index, cardSelector ->
                cardSelector.copy(
                    addDate = (t + index).toDateTime()
                )
            }

            collector.emit(new)
        }
    }

    /**
     * Each Unit from upstream becomes the snapshot captured at construction, with addSuccess set
     * and changeCardData cleared, so repeated signals emit equal values and later state changes
     * are never seen.
     */
    class FlagCollector(
        private val collector: FlowCollector<DeckCreateData>,
        private val data: DeckCreateData,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            val new = data.copy(
                addSuccess = true,
                changeCardData = null,
            )

            collector.emit(new)
        }
    }

    class FlagFlow(
        private val flow: Flow<Unit>,
        private val data: DeckCreateData,
    ) : Flow<DeckCreateData> {
        override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
            flow.collect(FlagCollector(collector, data))
        }
    }

    class CardListCollector(
        private val collector: FlowCollector<DeckCreateData>,
        private val data: DeckCreateData,
    ) : FlowCollector<List<CardSelector>> {
        override suspend fun emit(value: List<CardSelector>) {
            // With no deck the safe call gives null, so the emitted data carries deck null while
            // changeCardData is still cleared.
            val old = data.deck
            val new = old?.copy(
                cardsSelector = value,
            )

            // The incoming list replaces the deck's cards instead of being added to them.
            val new2 = data.copy(
                deck = new,
                changeCardData = null,
            )

            collector.emit(new2)
        }

    }

    class CardListFlow(
        private val flow: Flow<List<CardSelector>>,
        private val data: DeckCreateData,
    ) : Flow<DeckCreateData> {
        override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
            flow.collect(CardListCollector(collector, data))
        }
    }

    /**
     * Drops states with no deck, so downstream collectors only receive data whose deck is
     * non-null.
     */
    class DeckPresentCollector(
        private val collector: FlowCollector<DeckCreateData>,
    ) : FlowCollector<DeckCreateData> {
        override suspend fun emit(value: DeckCreateData) {
            if (value.deck != null) {
                collector.emit(value)
            }
        }
    }

    class DeckPresentFlow(
        private val flow: Flow<DeckCreateData>,
    ) : Flow<DeckCreateData> {
        override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
            flow.collect(DeckPresentCollector(collector))
        }
    }

    /**
     * Applies the same deck-present check as DeckPresentCollector.
     */
    class DeckPresentCollector2(
        private val collector: FlowCollector<DeckCreateData>,
    ) : FlowCollector<DeckCreateData> {
        override suspend fun emit(value: DeckCreateData) {
            if (value.deck != null) {
                collector.emit(value)
            }
        }
    }

    class DeckPresentFlow2(
        private val flow: Flow<DeckCreateData>,
    ) : Flow<DeckCreateData> {
        override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
            flow.collect(DeckPresentCollector2(collector))
        }
    }

    /**
     * Passes every state that has a deck and checks nothing more.
     */
    class DeckLoadedCollector(
        private val collector: FlowCollector<DeckCreateData>,
    ) : FlowCollector<DeckCreateData> {
        override suspend fun emit(value: DeckCreateData) {
            if (value.deck != null) {
                collector.emit(value)
            }
        }
    }

    class DeckLoadedFlow(
        private val flow: Flow<DeckCreateData>,
    ) : Flow<DeckCreateData> {
        override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
            flow.collect(DeckLoadedCollector(collector))
        }
    }

    class DeckSelectionCollector(
        private val collector: FlowCollector<DeckCreateData>,
    ) : FlowCollector<DeckCreateData> {
        override suspend fun emit(value: DeckCreateData) {
            // Both a deck and change-card data must be present, so output from CardListCollector
            // or FlagCollector, which clear changeCardData, is always dropped here.
            if (value.deck != null && value.changeCardData != null) {
                collector.emit(value)
            }
        }
    }

    class DeckSelectionFlow(
        private val flow: Flow<DeckCreateData>,
    ) : Flow<DeckCreateData> {
        override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
            flow.collect(DeckSelectionCollector(collector))
        }
    }

    // Passes on only states whose data is of the given class.
    class ClassMatchCollector(
        private val collector: FlowCollector<UiState.Content<*>>,
        private val klass: KClass<*>,
    ) : FlowCollector<UiState.Content<*>> {
        /**
         * Null data never matches; otherwise the expected class and the data's runtime class must
         * be equal.
         */
        override suspend fun emit(value: UiState.Content<*>) {
            val data = value.data
            val ok = if (data != null) klass == data::class else false
            if (ok) collector.emit(value)
        }
    }

    /**
     * Filters like ClassMatchFlow but goes through ClassMatchCollector2.
     */
    class ClassMatchFlow2(
        private val flow: Flow<UiState.Content<*>>,
        private val klass: KClass<*>,
    ) : Flow<UiState.Content<*>> {
        override suspend fun collect(collector: FlowCollector<UiState.Content<*>>) {
            flow.collect(ClassMatchCollector2(collector, klass))
        }
    }

    class ClassMatchCollector2(
        private val collector: FlowCollector<UiState.Content<*>>,
        private val klass: KClass<*>,
    ) : FlowCollector<UiState.Content<*>> {
        /**
         * Uses the same matching rule as ClassMatchCollector.
         */
        override suspend fun emit(value: UiState.Content<*>) {
            val data = value.data
            val ok = if (data != null) klass == data::class else false
            if (ok) collector.emit(value)
        }
    }

    class ClassMatchFlow(
        private val flow: Flow<UiState.Content<*>>,
        private val klass: KClass<*>,
    ) : Flow<UiState.Content<*>> {
        override suspend fun collect(collector: FlowCollector<UiState.Content<*>>) {
            flow.collect(ClassMatchCollector(collector, klass))
        }
    }

    class DeckCreateCollector(
        private val collector: FlowCollector<DeckCreateData>,
    ) : FlowCollector<UiState.Content<*>> {
        override suspend fun emit(value: UiState.Content<*>) {
            // The cast throws for null data or any other type, and that exception ends the whole
            // collection.
            val data = value.data as DeckCreateData

            collector.emit(data)
        }
    }

    class DeckCreateFlow(
        private val flow: Flow<UiState.Content<*>>,
    ) : Flow<DeckCreateData> {
        override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
            flow.collect(DeckCreateCollector(collector))
        }
    }
}
