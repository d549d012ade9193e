package app.decks

import domain.model.Deck
import domain.model.TalteTix

/** The user's decks, in their order. */
typealias DecksList = List<Deck>

/** The meta decks, by share. */
typealias DecksMetaList = List<TalteTix>
