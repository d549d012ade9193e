/*
 * Connects DeckCreateFlow with DeckCreateScenes. The screen sends decks and emits names, Change
 * taps and chosen versions into the public fields, and it collects state. The CardFlowSource
 * overrides hand those same objects to the presenter, so what the screen emits is exactly what the
 * presenter's flows deliver.
 */
package deck.create.flow

import domain.model.Card
import domain.model.Deck
import domain.model.selector.CardSelector
import events.EventFlows
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import ui.state.UiState

/** DeckCreateFlow's holder of the presenter's states and of the screen's events. */
class DeckCreateView : CardFlowSource {
    /**
     * Starts as Loading. Until a Content holding DeckCreateData arrives, DeckCreateFlow falls back
     * to the deck it was given (data?.deck ?: deck).
     */
    override val state: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.Loading())

    /** Each deck the screen is given is handed on once. */
    val deckEvents = Channel<Deck?>(Channel.CONFLATED)
    /**
     * The Save button tryEmits the typed name here, and the presenter receives it through
     * deckNumberChanges.
     */
    val deckNames: MutableSharedFlow<String> = EventFlows.create()
    val addedCards: MutableSharedFlow<Card> = EventFlows.create()
    val removedCards: MutableSharedFlow<Card> = EventFlows.create()
    val orderedCards: MutableSharedFlow<List<CardSelector>> = EventFlows.create()
    /**
     * Fed by a card's Change button; DeckCreateFlow then opens the sheet once the presenter's
     * changeCardData names that card.
     */
    val changedCards: MutableSharedFlow<Card> = EventFlows.create()
    /**
     * Fed by the version chosen in ChangeCardBottomSheet, after the sheet is hidden.
     */
    val chosenVersions: MutableSharedFlow<Card> = EventFlows.create()

    override fun states(): Flow<UiState<*>> = state
    /**
     * receiveAsFlow delivers each deck to a single collector. Because the channel is conflated, a
     * deck sent before the presenter collects is kept, but only the latest such deck survives.
     */
    override fun decks(): Flow<Deck?> = deckEvents.receiveAsFlow()
    override fun cardAddRequests(): Flow<Card> = addedCards
    override fun cardRemovals(): Flow<Card> = removedCards
    override fun deckNumberChanges(): Flow<String> = deckNames
    override fun deckCardsChanges(): Flow<List<CardSelector>> = orderedCards
    override fun cardSelections(): Flow<Card> = changedCards
    override fun cardsToAdd(): Flow<Card> = chosenVersions
}
