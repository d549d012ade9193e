package app.deck.detail

import domain.model.Deck
import domain.model.NorsaRen
import domain.model.enumclass.CurrencyEnum

/**
 * A deck with its export texts and currency; the premium flags stay null until known, the price is
 * only there for a subscribed user, and deleted is set once the deck is removed.
 */
data class DeckDetailData(
    val deck: Deck,
    val export: NorsaRen,
    val currencyType: CurrencyEnum,
    val isUserPremiumEnabled: Boolean? = null,
    val isPremiumEnabled: Boolean? = null,
    val deckPrice: String? = null,
    val deleted: Boolean = false,
) {
    /** The screen closes once the deck is deleted. */
    val shouldClose: Boolean = deleted

    /** The price chip shows while premium is on; null hides it. */
    val priceEnabled: Boolean? = isUserPremiumEnabled

    val isPremium: Boolean? = isPremiumEnabled

    val price: String? = deckPrice

    val currency: CurrencyEnum = currencyType
}
