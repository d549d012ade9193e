package app.nav

import domain.model.Deck

/** Hands a deck to the full-screen deck view, which reads it from AppState.deck. */
object NavDeckHolder {
    fun setDeck(deck: Deck) {
        AppState.deck = deck
    }
}
