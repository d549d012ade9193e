/*
 * The sites that the data tools' scrapers read. Each is read from a setting (a system property)
 * whose default is the real site, so that runs and tests can point it at a server on this machine.
 */
package app.scraper

/** The One Piece card list of a language: <host>/cardlist/?series=<id>; the setting onepiece.url stands for every language's host. */
fun onePieceUrl(lang: String): String = System.getProperty("onepiece.url") ?: "https://$lang.onepiece-cardgame.com"

/** The Pokémon wiki (its mobile and its edit pages): the setting bulbapedia.url stands for both hosts. */
fun bulbapediaUrl(default: String): String = System.getProperty("bulbapedia.url", default)

/** The One Piece meta decks: <host>/decks and the deck pages that it links. */
fun limitlessUrl(): String = System.getProperty("limitless.url", "https://onepiece.limitlesstcg.com")
