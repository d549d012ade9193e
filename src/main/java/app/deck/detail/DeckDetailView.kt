package app.deck.detail

import app.viewmodel.UiView
import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The deck detail screen as DeckDetailPresenter sees it. */
interface DeckDetailView : UiView {
    fun state(): Flow<UiState<*>>

    /** The deck to load: leader id, add date, French. */
    fun deckParams(): Flow<Triple<String, Long, Boolean>>

    /** The deck is to be removed. */
    fun removeClicks(): Flow<Deck>
}
