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

import kotlin.reflect.KClass
import ui.state.UiState
import app.cards.search.DeckSaveUseCase
import domain.model.Card
import domain.model.Deck
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import deck.create.flow.DeckCreateFlows.CardListFlow
import deck.create.flow.DeckCreateFlows.CardSelectorIndexer
import deck.create.flow.DeckCreateFlows.ClassMatchFlow
import deck.create.flow.DeckCreateFlows.ClassMatchFlow2
import deck.create.flow.DeckCreateFlows.DeckCreateFlow
import deck.create.flow.DeckCreateFlows.DeckLoadedFlow
import deck.create.flow.DeckCreateFlows.DeckPresentFlow
import deck.create.flow.DeckCreateFlows.DeckPresentFlow2
import deck.create.flow.DeckCreateFlows.DeckSelectionFlow
import deck.create.flow.DeckCreateFlows.FlagFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import app.collection2.SerieCardsLoader
import util.StringUtils
import domain.model.selector.CardSelector

/**
 * addDeck saves a deck, and getCardsFromNumber loads cards for a Param. context is passed
 * unchanged to BaseViewModel.
 */
class DeckCreateScenes(
    private val addDeck: DeckSaveUseCase,
    private val getCardsFromNumber: SerieCardsLoader,
    context: CoroutineContext
) : BaseViewModel(context) {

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
        return FlagFlow(
            addDeck(newDeck),
            currentState
        ).asResult(false)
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
        val flow = getCardsFromNumber.loadSeries(
            SerieCardsLoader.Param(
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
        return action.asResult(false)
    }

    /**
     * Builds a state that holds only the deck, so every other field of the previous state is reset
     * to its default.
     */
    private fun emitDeckState(newDeck: domain.model.Deck?): Flow<Any?> =
        flowOf(
            DeckCreateData(deck = newDeck)
        ).asResult()

    /**
     * Same deck-only state as emitDeckState; the only difference is the extra false passed to
     * asResult.
     */
    internal fun emitChangedDeckState(newDeck: domain.model.Deck?): Flow<Any?> =
        flowOf(
            DeckCreateData(deck = newDeck)
        ).asResult(false)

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

        return flowOf(deck).map {
            // Copies currentState rather than building a fresh state, so fields other than
            // deck and changeCardData survive.
            currentState.copy(deck = it, changeCardData = null)
        }.asResult(false)
    }

    /**
     * The cards are indexed by CardSelectorIndexer, run in a flow, and then emitted by
     * CardListFlow together with the unchanged currentState.
     */
    private fun setDeckCards(
        currentState: DeckCreateData,
        cards: List<CardSelector>
    ): Flow<Any?> {
        val mapCard = CardSelectorIndexer(cards)
        val second = flow { mapCard() }
        return CardListFlow(
            second,
            currentState
        ).asResult(false)
    }

    // Re-emits the deck state for each list of cards received.
    internal fun setDeckCardsOn(
        currentState: DeckCreateData
    ): suspend FlowCollector<Any?>.(List<CardSelector>) -> Unit = { cards ->
        emitAll(setDeckCards(currentState, cards))
    }

    // Adds each received card to the current deck, if any.
    internal fun addCardOn(
        currentState: DeckCreateData
    ): suspend FlowCollector<Any?>.(Card) -> Unit = { card ->
        val deck = currentState.deck
        emitAll(emitChangedDeckState(deck?.let { with(Deck) { it.addCard(card) } }))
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

    fun bindView(view: CardFlowSource) {
        // The view is attached before any flow below reads from it.
        super.attach(view)

        // For each state from the view, the nested x calls read view.decks() and emit a deck-only
        // state for each selected deck.
        val loadedDeckFlow = view.states().flatMapLatest {
            view.decks().flatMapLatest { selectedDeck ->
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
            ).transformLatest { first.create(this, it) }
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
            ).transformLatest { first.create(this, it) }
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
            ).transformLatest { first.create(this, it) }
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
            ).transformLatest { first.create(this, it) }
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
            ).transformLatest { first.create(this, it) }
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
            ).transformLatest { first.create(this, it) }
        }

        // These are the only flows this method collects, so a pipeline built above but left out of
        // this call would never run here.
        @Suppress("UNCHECKED_CAST")
        collectFlows(
            view,
            *arrayOf(
                loadedDeckFlow, s12, s2,
                s3, s4, s5, s6
            ) as Array<Flow<UiState<*>>>
        )
    }



  /**
   * Unwraps each Success into its DeckCreateData; collection is cold and restarts the source for
   * every collector.
   */
  class DeckCreateSource(
    private val source: Flow<UiState<*>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateSourceCollector(collector))
    }
  }

  class DeckCreateSourceCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // Only UiState.Success is expected here; any other state makes the cast throw, which ends
      // collection of the source flow for this collector.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  class DeckCreateRelay(
    private val source: Flow<UiState<*>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateRelayCollector(collector))
    }
  }

  class DeckCreateRelayCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Passes on only those states whose data matches the given class; others are dropped, not
   * failed.
   */
  class TypedDeckFilter(
    private val source: Flow<UiState<*>>,
    private val type: KClass<*>,
  ) : Flow<UiState<*>> {
    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
      source.collect(TypedDeckFilterCollector(collector, type))
    }
  }

  class DeckCreateTransformCollector(
    private val cardFlowSource: CardFlowSource,
    private val scenes: DeckCreateScenes,
  ) {
    suspend fun create(flowCollector: FlowCollector<Any?>, value: Any?) {
      val data = value as DeckCreateData
      // Each card to remove runs RemoveCardCollector over the data captured above; a newer
      // removal cancels one still running.
      val flow = cardFlowSource.cardRemovals().transformLatest { card ->
        RemoveCardCollector(scenes, data).create(this, card)
      }
      flowCollector.emitAll(flow)
    }
  }

  class TypedDeckFilterCollector(
    private val collector: FlowCollector<UiState<*>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // A Success holding null data is dropped without emitting, so the downstream collector sees
      // no item for it rather than an error.
      val data = (value as UiState.Success).data ?: return
      // The whole UiState is forwarded unchanged, not just its data, so downstream still receives
      // the Success wrapper.
      if (type == data::class) {
        collector.emit(value)
      }
    }
  }

  class DeckCreateMap(
    private val source: Flow<UiState<*>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateMapCollector(collector))
    }
  }

  class DeckCreateMapCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Same filtering contract as TypedDeckFilter, keyed on the given class.
   */
  class TypedDeckCheck(
    private val source: Flow<UiState<*>>,
    private val type: KClass<*>,
  ) : Flow<UiState<*>> {
    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
      source.collect(TypedDeckCheckCollector(collector, type))
    }
  }

  class TypedDeckCheckCollector(
    private val collector: FlowCollector<UiState<*>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // A null payload is skipped silently, the same as in the other typed collectors.
      val data = (value as UiState.Success).data ?: return
      if (type == data::class) {
        collector.emit(value)
      }
    }
  }

  class DeckCreateTap(
    private val source: Flow<UiState<*>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateTapCollector(collector))
    }
  }

  class DeckCreateTapCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Same filtering contract as TypedDeckFilter, keyed on the given class.
   */
  class TypedDeckGate(
    private val source: Flow<UiState<*>>,
    private val type: KClass<*>,
  ) : Flow<UiState<*>> {
    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
      source.collect(TypedDeckGateCollector(collector, type))
    }
  }

  class TypedDeckGateCollector(
    private val collector: FlowCollector<UiState<*>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // A null payload is skipped here as well, with nothing emitted downstream.
      val data = (value as UiState.Success).data ?: return
      if (type == data::class) {
        collector.emit(value)
      }
    }
  }

  class DeckCreateCast(
    private val source: Flow<UiState<*>>,
  ) : Flow<DeckCreateData> {
    override suspend fun collect(collector: FlowCollector<DeckCreateData>) {
      source.collect(DeckCreateCastCollector(collector))
    }
  }

  class DeckCreateCastCollector(
    private val collector: FlowCollector<DeckCreateData>,
  ) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
      // Non-Success states make the cast throw and stop collection.
      val data = (value as UiState.Success).data as DeckCreateData
      collector.emit(data)
    }
  }

  /**
   * Same filtering contract as TypedDeckFilter, keyed on the given class.
   */
  class TypedDeckPass(
    private val source: Flow<UiState.Content<*>>,
    private val type: KClass<*>,
  ) : Flow<UiState.Content<*>> {
    override suspend fun collect(collector: FlowCollector<UiState.Content<*>>) {
      source.collect(TypedDeckPassCollector(collector, type))
    }
  }

  class TypedDeckPassCollector(
    private val collector: FlowCollector<UiState.Content<*>>,
    private val type: KClass<*>,
  ) : FlowCollector<UiState.Content<*>> {
    override suspend fun emit(value: UiState.Content<*>) {
      // A null payload is skipped, so only non-null data of the matching class passes.
      val data = (value as UiState.Success).data ?: return
      if (type == data::class) {
        collector.emit(value)
      }
    }
  }
}
