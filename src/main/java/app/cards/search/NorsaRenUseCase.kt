package app.cards.search

import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck
import domain.model.NorsaRen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class NorsaRenUseCase(logger: Logger) : BaseUseCase<Deck, Flow<NorsaRen>>(logger) {
    override suspend fun invoke(param: Deck) = buildExportFlow(param)
    suspend fun buildExportFlow(deck: Deck): Flow<NorsaRen> {
        // Emits exactly one NorsaRen built from this deck, only when the flow is collected.
        return flowOf(deck).map { d ->
            // Plain text list: one "<count>x<number>" line per card, leader first
            var export = "1x${d.leader.overrideNumber}\n"
            d.cardsSelector.forEach { selector ->
                val nbSelect = selector.nbSelect
                export += "${nbSelect}x${selector.card.overrideNumber}\n"
            }
            if (export.isNotEmpty()) {
                // Strips the trailing newline; never empty here since the leader line is always
                // added first.
                export = export.dropLast(1)
            }
            // JSON-like array listing each card number once per copy
            var exportEnd = "[\"Exported from OP.TCG\", \"${d.leader.overrideNumber}\""
            d.cardsSelector.forEach { selector ->
                val nbSelect = selector.nbSelect
                // A selector with nbSelect 3 adds its number three times; zero or negative adds
                // nothing.
                for (i in 1..nbSelect) {
                    exportEnd += ",\"${selector.card.overrideNumber}\""
                }
            }
            exportEnd += "]"
            NorsaRen(export, exportEnd)
        }
    }
}
