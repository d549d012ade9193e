/*
 * Holds the decks screen's state and the three request streams that DecksPresenter collects,
 * handing each out unchanged through DecksView.
 */
package app.decks

import domain.model.Deck
import domain.model.base.Quadruple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ui.state.UiState

/** The decks screen's state (Loading first) and the requests it sends to DecksPresenter. */
class DecksStateHolder : DecksView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    /**
     * With replay 1 and a Unit emitted at creation, the presenter's first collection starts a load
     * at once, even though no one is subscribed yet.
     */
    val refreshes = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }
    val imports = MutableSharedFlow<Quadruple<String, String, Boolean, Boolean>>(extraBufferCapacity = 1)
    val orders = MutableSharedFlow<List<Deck>>(extraBufferCapacity = 1)

    override fun state(): Flow<UiState<*>> = state
    override fun refresh(): Flow<Unit> = refreshes
    override fun deckParams(): Flow<Quadruple<String, String, Boolean, Boolean>> = imports
    override fun deckOrder(): Flow<List<Deck>> = orders
}
