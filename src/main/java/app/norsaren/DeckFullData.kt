/*
 * Pairs a deck with its export so both travel as one value.
 */
package app.norsaren

import domain.model.Deck
import domain.model.NorsaRen

data class DeckFullData(
    val deck: Deck,
    val norsaRen: NorsaRen,
)
