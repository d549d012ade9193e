package deckcards

import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import app.viewmodel.UiView
import domain.model.Card
import domain.model.Deck
import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The deck card picker as DeckCardsPresenter sees it. */
interface DeckCardsView : UiView {
    /** The content states written so far, the latest first. */
    fun currentState(): Flow<UiState.Content<*>> = ContentCastFlow(ContentOnlyFlow(state))

    /** The deck, the search text and the filter (null: the default one) to load. */
    fun loadDeckCardsIntent(): Flow<Triple<Deck, String, FilterSearch?>>

    fun searchCardsIntent(): Flow<String>

    fun applyFilterIntent(): Flow<FilterSearch>

    fun removeCardIntent(): Flow<Card>

    fun addCardIntent(): Flow<Card>
}
