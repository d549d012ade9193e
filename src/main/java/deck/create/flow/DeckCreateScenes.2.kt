/*
 * Turns view input into DeckCreateData states while a deck is being built. bindView attaches the
 * view, then builds seven flows and hands them all to collectFlows: one maps each selected deck to
 * a new state, and six others each narrow view.states() to DeckCreateData content and pair it with
 * a collector built from the view and this model. The private helpers each derive a new state from
 * a given currentState and pass it through safeIf. The internal *On functions return suspend
 * collector lambdas that capture currentState when they are created, so every value they receive
 * is applied to that snapshot and not to any later state.
 */
package deck.create.flow

import app.cards.search.DeckSaveUseCase
import domain.model.Card
import domain.model.Deck
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.P
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.x
import kotlinx.coroutines.flow.z
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import app.collection2.SerieCardsLoader
import utils.StringUtils

/**
 * addDeck saves a deck, and getCardsFromNumber loads cards for a SeriesQuery. context is passed
 * unchanged to BaseViewModel.
 */
class DeckCreateScenes(
    private val addDeck: DeckSaveUseCase,
    private val getCardsFromNumber: SerieCardsLoader,
    context: CoroutineContext
) : BaseViewModel<DeckCreateData>(context) {

    /**
     * currentState.deck must be non-null, or the !! throws. The deck is renamed through copy, so
     * currentState itself still holds the old name when it travels with the save result into
     * FlagFlow.
     */
    private suspend fun addDeckFromNumber(
        deckNumber: String,
        currentState: DeckCreateData
    ): Flow<Any?> {
        val newDeck = currentState.deck!!.copy(
            name = StringUtils.toDeckName(deckNumber)
        )
        return safeIf(
            FlagFlow(
                addDeck(newDeck),
                currentState
            ),
            false
        )
    }

    /**
     * card.overrideNumber must be non-null. Each card list the loader emits becomes a copy of
     * currentState whose changeCardData pairs this card's id with those candidates, which tells
     * replaceCardInDeck which card to swap later.
     */
    private suspend fun resolveCardFromNumber(
        currentState: DeckCreateData,
        card: domain.model.Card
    ): Flow<Any?> {
        val flow = getCardsFromNumber(
            SerieCardsLoader.SeriesQuery(
                card.overrideNumber!!,
                card.database()
            )
        )

        val action = flow.map { cards ->
            val change = ChangeCardData(card.id, cards)
            currentState.copy(
                changeCardData = change
            )
        }
        return safeIf(action, false)
    }

    /**
     * Builds a state that holds only the deck, so every other field of the previous state is reset
     * to its default.
     */
    private fun emitDeckState(newDeck: domain.model.Deck?): Flow<Any?> =
        safeIf(
            flowOf(
                DeckCreateData(deck = newDeck)
            )
        )

    /**
     * Same deck-only state as emitDeckState; the only difference is the extra false passed to
     * safeIf.
     */
    private fun emitChangedDeckState(newDeck: domain.model.Deck?): Flow<Any?> =
        safeIf(
            flowOf(
                DeckCreateData(deck = newDeck)
            ),
            false
        )

    /**
     * Needs deck to be non-null, and changeCardData to be non-null when card is non-null. Every
     * selector whose card id matches is replaced, not just the first. For example, ids [a, b, a]
     * with cardId a become [card, b, card]. A null card keeps the deck unchanged. Either way
     * changeCardData is cleared, which ends the pending change.
     */
    internal fun replaceCardInDeck(
        currentState: DeckCreateData,
        card: domain.model.Card?
    ): Flow<Any?> {
        val deck = if (card != null) {
            val currentDeck = currentState.deck!!
            val newSelectors = currentDeck.cardsSelector.map { cardSelector ->
                if (cardSelector.card.id == currentState.changeCardData!!.cardId)
                    cardSelector.copy(card = card)
                else
                    cardSelector
            }
            currentDeck.copy(cardsSelector = newSelectors)
        } else {
            currentState.deck!!
        }

        return safeIf(
            flowOf(deck).map {
                // Copies currentState rather than building a fresh state, so fields other than
                // deck and changeCardData survive.
                currentState.copy(deck = it, changeCardData = null)
            },
            false
        )
    }

    /**
     * The cards are indexed by CardSelectorIndexer, passed through z, and then emitted by
     * CardListFlow together with the unchanged currentState.
     */
    private fun setDeckCards(
        currentState: DeckCreateData,
        cards: List<domain.model.Card>
    ): Flow<Any?> {
        val mapCard = CardSelectorIndexer(cards)
        val second = z(mapCard)
        return safeIf(
            CardListFlow(
                second,
                currentState
            ),
            false
        )
    }

    // Re-emits the deck state for each list of cards received.
    internal fun setDeckCardsOn(
        currentState: DeckCreateData
    ): suspend FlowCollector<Any?>.(List<Card>) -> Unit = { cards ->
        emitAll(setDeckCards(currentState, cards))
    }

    // Adds each received card to the current deck, if any.
    internal fun addCardOn(
        currentState: DeckCreateData
    ): suspend FlowCollector<Any?>.(Card) -> Unit = { card ->
        val deck = currentState.deck
        emitAll(emitChangedDeckState(deck?.let { Deck.addCard(it, card) }))
    }

    // Saves the current deck under each received deck number.
    internal fun addDeckNumberOn(
        currentState: DeckCreateData
    ): suspend FlowCollector<Any?>.(String) -> Unit = { deckNumber ->
        emitAll(addDeckFromNumber(deckNumber, currentState))
    }

    // Looks up the cards matching each received card's number.
    internal fun resolveCardOn(
        currentState: DeckCreateData
    ): suspend FlowCollector<Any?>.(Card) -> Unit = { card ->
        emitAll(resolveCardFromNumber(currentState, card))
    }

    override fun bindView(view: CardFlowSource) {
        // The view is attached before any flow below reads from it.
        super.attach(view)

        // For each state from the view, the nested x calls read view.decks() and emit a deck-only
        // state for each selected deck.
        val loadedDeckFlow = view.states().x {
            view.decks().x { selectedDeck ->
                emitDeckState(selectedDeck)
            }
        }

        // s12 through s6 share one shape. Each reads view.states() afresh, keeps content cast to
        // DeckCreateData, wraps it in its own classes and joins it to its own collector through P.
        // Only the wrapper classes and the collector differ.
        val s12: Flow<Any?> = run {
            val flow = view.states()
            val first = DeckCreateTransformCollector(view, this)
            DeckCreateRelay(
                ClassMatchFlow(
                    ContentCastFlow(
                        ContentOnlyFlow(flow)
                    ),
                    DeckCreateData::class
                )
            ).P(first)
        }

        val s2: Flow<Any?> = run {
            val flow = view.states()
            val first = CardsFlowCollector(view, this)
            DeckCreateMap(
                TypedDeckFilter(
                    ContentCastFlow(
                        ContentOnlyFlow(flow)
                    ),
                    DeckCreateData::class
                )
            ).P(first)
        }

        val s3: Flow<Any?> = run {
            val flow = view.states()
            val first = DeckCardsFlowCollector(view, this)
            DeckPresentFlow(
                DeckCreateTap(
                    TypedDeckCheck(
                        ContentCastFlow(
                            ContentOnlyFlow(flow)
                        ),
                        DeckCreateData::class
                    )
                )
            ).P(first)
        }

        val s4: Flow<Any?> = run {
            val flow = view.states()
            val first = DeckStatusFlowCollector(view, this)
            DeckPresentFlow2(
                DeckCreateCast(
                    TypedDeckGate(
                        ContentCastFlow(
                            ContentOnlyFlow(flow)
                        ),
                        DeckCreateData::class
                    )
                )
            ).P(first)
        }

        val s5: Flow<Any?> = run {
            val flow = view.states()
            val first = DeckSelectionFlowCollector(view, this)
            DeckSelectionFlow(
                DeckCreateFlow(
                    TypedDeckPass(
                        ContentCastFlow(
                            ContentOnlyFlow(flow)
                        ),
                        DeckCreateData::class
                    )
                )
            ).P(first)
        }

        val s6: Flow<Any?> = run {
            val flow = view.states()
            val first = DeckCountFlowCollector(view, this)
            DeckLoadedFlow(
                DeckCreateSource(
                    ClassMatchFlow2(
                        ContentCastFlow(
                            ContentOnlyFlow(flow)
                        ),
                        DeckCreateData::class
                    )
                )
            ).P(first)
        }

        // These are the only flows this method collects, so a pipeline built above but left out of
        // this call would never run here.
        collectFlows(
            view,
            loadedDeckFlow, s12, s2,
            s3, s4, s5, s6
        )
    }
}
