package app.norsaren

import app.viewmodel.UiView
import domain.model.Deck
import kotlinx.coroutines.flow.Flow

/** A screen that shows a deck's export, as NorsaRenPresenter sees it. */
interface NorsaRenView : UiView {
    /** One emission per load of the export. */
    fun loadRequests(): Flow<Unit>

    /** The deck whose export is shown. */
    fun deckUpdates(): Flow<Deck>
}
