package app.decks

import app.viewmodel.UiView
import domain.model.Deck
import domain.model.base.Quadruple
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The decks screen as DecksPresenter sees it. */
interface DecksView : UiView {
    /** The screen's state, as the presenter writes it. */
    fun state(): Flow<UiState<*>>

    /** One emission per refresh, the first when the screen opens. */
    fun refresh(): Flow<Unit>

    /** An imported deck list: text, database, low rarity, competitive. */
    fun deckParams(): Flow<Quadruple<String, String, Boolean, Boolean>>

    /** The decks in their new order. */
    fun deckOrder(): Flow<List<Deck>>
}
