/*
 * Pairs a deck with a share value, and toString labels it as Deck.
 */
package domain.model

data class TalteTix(
    val deck: Deck,
    val share: Double
) {
    override fun toString(): String {
        return "Deck[deck=$deck, share=$share]"
    }
}
