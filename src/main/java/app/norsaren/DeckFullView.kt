package app.norsaren

import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The full-screen deck's holder: its deck flow is what the presenter loads the export for, once. */
interface DeckFullView : NorsaRenView {
    fun deckFlow(): Flow<Deck>

    override fun loadRequests(): Flow<Unit> = flowOf(Unit)

    override fun deckUpdates(): Flow<Deck> = deckFlow()
}
