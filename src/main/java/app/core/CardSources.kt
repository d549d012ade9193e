/*
 * The card sources of the data tools (Generator), moved here from GameState.kt, which the start needs
 * while these wait for app.scraper.
 */
package app.core

import app.scraper.CardScraper
import data.net.dto.TalteTixDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Chooses a scraper by game type, and each branch uses only some of the parameters. Pokémon passes
 * serieName and specialCard, One Piece passes the three card flags, and Lorcana emits a single
 * empty string without fetching.
 */
fun buildCardSource(
    tcg: GameType,
    url: String,
    picturePath: String,
    serieName: String = "",
    specialCard: Boolean = false,
    poneglyphCard: Boolean = false,
    mangaCard: Boolean = false,
): Flow<*> {
    return when (tcg) {
        GameType.POKEMON -> CardScraper.fetchCardDetails(url, picturePath, serieName, specialCard)
        GameType.ONE_PIECE -> CardScraper.fetchCardList(url, picturePath, specialCard, poneglyphCard, mangaCard)
        GameType.LORCANA -> flowOf("")
    }
}

/**
 * Unlike buildCardSource, this and createCardSourceById do not depend on the current game type.
 */
fun createAllCardsSource(): Flow<List<TalteTixDTO>> = CardScraper.createTalteTixFlow()

fun createCardSourceById(id: String): Flow<*> = CardScraper.fetchYuyuteiPrice(id)
