package app.deck.detail

import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ui.state.UiState

/** The deck detail screen's holder, under the names the screen gives; it is the presenter's view. */
interface DeckDetailState : DeckDetailView {
    val uiState: MutableStateFlow<UiState<*>>

    fun collectUpdates(): Flow<Triple<String, Long, Boolean>>

    val deleteDeckRequests: Flow<Deck>

    override val state: MutableStateFlow<UiState<*>> get() = uiState

    override fun state(): Flow<UiState<*>> = uiState

    override fun deckParams(): Flow<Triple<String, Long, Boolean>> = collectUpdates()

    override fun removeClicks(): Flow<Deck> = deleteDeckRequests
}
