package ui.base

import domain.model.Card

/** A tap on a card, handed the card. */
typealias CardCallback = (Card) -> Unit
