package deck.create.flow

import app.viewmodel.UiView
import domain.model.Card
import domain.model.Deck
import domain.model.selector.CardSelector
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The deck creation screen as DeckCreateScenes sees it. */
interface CardFlowSource : UiView {
    fun states(): Flow<UiState<*>>

    /** The deck to build on, each time the screen is given one. */
    fun decks(): Flow<Deck?>

    /** A card to add to the deck. */
    fun cardAddRequests(): Flow<Card>

    /** A card to take one copy of out of the deck. */
    fun cardRemovals(): Flow<Card>

    /** The name to save the deck under. */
    fun deckNumberChanges(): Flow<String>

    /** The deck's cards in their new order. */
    fun deckCardsChanges(): Flow<List<CardSelector>>

    /** A card of the deck whose other versions are asked for. */
    fun cardSelections(): Flow<Card>

    /** The version chosen for the card being changed. */
    fun cardsToAdd(): Flow<Card>
}
