/*
 * Exports decks for an attached view: each load request subscribes to deck updates and runs every
 * deck through the export use case.
 */
package app.norsaren

import domain.model.Deck
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.cards.search.NorsaRenUseCase
import app.viewmodel.BaseViewModel

class NorsaRenPresenter(
    private val exportDeck: NorsaRenUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun onAttach(view: NorsaRenView) {
        super.attach(view)
        // Each load request restarts the export for the latest deck
        collectFlows(view, view.loadRequests()
            .flatMapLatest {
                // Cancels any export still running for an older deck once a newer one arrives.
                view.deckUpdates()
                    .flatMapLatest { loadExport(it) }
            }
        )
    }

    /**
     * Keeps the requested deck beside its export so the view receives both in one DeckFullData.
     */
    private suspend fun loadExport(deck: Deck) =
        exportDeck(deck)
            .map { export -> deck to export }
            .map { (exportedDeck, export) ->
                DeckFullData(
                    exportedDeck,
                    export,
                )
            }
            .asResult()
}
