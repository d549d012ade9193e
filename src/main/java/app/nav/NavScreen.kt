/*
 * Defines the app's navigation destinations as one sealed hierarchy. Each subclass carries the
 * arguments its screen needs as properties, and the string passed to the base class is the route.
 * Most routes are constant, so arguments travel in the object's fields rather than in the route.
 * DeckFullScreen instead passes its deck through NavDeckHolder before it returns its route.
 */
package app.nav

import domain.model.Deck
import kotlinx.serialization.Serializable

/**
 * Each screen's route is a fixed string, except Series and JalteFen, whose routes end with the
 * database name.
 */
@Serializable
sealed class NavScreen(val route: String) {

    @Serializable
    data class Series(val database: String) : NavScreen("Series/$database")

    @Serializable
    data class JalteFen(val database: String, val tabIndex: Int) : NavScreen("JalteFen/$database")

    @Serializable
    data class Search(
            val query: String = "",
            val database: String? = null,
    ) : NavScreen("Search")

    @Serializable
    data class CardDetail(val id: String, val name: String) : NavScreen("CardDetail")

    @Serializable
    data class CardDetailFromSealed(val id: String, val name: String) :
        NavScreen("CardDetailFromSealed")

    @Serializable data class CardDetailSwipe(val position: Int, val serieId: String?) : NavScreen("CardDetailSwipe")

    /**
     * Only id is required here; name defaults to an empty string and serieId defaults to null.
     */
    @Serializable data class SealedDetail(val id: String, val name: String = "", val serieId: String? = null) : NavScreen("SealedDetail")

    @Serializable data class Collection(val typeName: String) : NavScreen("Collection")

    data object Settings : NavScreen("Settings")

    @Serializable data class Serie(val id: String) : NavScreen("Serie")

    data object Graded : NavScreen("Graded")

    data object FilterSearch : NavScreen("FilterSearch")

    data object RalsaTix : NavScreen("RalsaTix")

    data object CalroDex : NavScreen("CalroDex")

    data object TopProfit : NavScreen("TopProfit")

    data object Generator : NavScreen("Generator")

    data object Estimation : NavScreen("Estimation")

    data object Login : NavScreen("Login")

    data object Paywall : NavScreen("Paywall")

    @Serializable
    data class AddCollection(val itemId: String, val itemName: String, val itemType: String, val serieId: String, val addDate: Long = 0L) :
        NavScreen("AddCollection")

    @Serializable data class DeckDetail(val leaderId: String, val addDate: Long, val name: String) : NavScreen("DeckDetail")

    data object Splash : NavScreen("Splash")

    data object Home : NavScreen("Home")

    @Serializable data class TalteTixDetail(val position: Int, val name: String) : NavScreen("TalteTixDetail")

    data object Decks : NavScreen("Decks")

    data object DeckLead : NavScreen("DeckLead")

    data object DeckCards : NavScreen("DeckCards")

    data object DeckEdit : NavScreen("DeckEdit")

    data object DeckCreate : NavScreen("DeckCreate")

    data object DeckFullScreen : NavScreen("DeckFullScreen") {
        // Hands the deck over to the full-screen view, then returns the route to navigate to.
        fun openDeck(deck: Deck): String {
            // The deck is stored before the route is returned because the route is a fixed string
            // that carries no deck data, so navigating to the route alone cannot hand the deck
            // over.
            NavDeckHolder.setDeck(deck)
            return route
        }
    }

    data object Duplicates : NavScreen("Duplicates")

    data object MyStats : NavScreen("MyStats")

    data object Host : NavScreen("Host")

    @Serializable
    data class FavoriteListDetail(val id: String) : NavScreen("FavoriteListDetail")

    @Serializable
    data class FavoriteListCards(val id: String) : NavScreen("FavoriteListCards")

    data object FavoriteLists : NavScreen("FavoriteLists")

}
