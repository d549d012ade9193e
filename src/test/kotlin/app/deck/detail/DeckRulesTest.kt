/*
 * Checks deck rules without any UI. A deck is built by importing the text
 * "1xOP01-003\n4xOP01-016\n2xOP01-025" through DeckGenerator over the saved sample catalogue.
 * Adding and removing cards is checked against a four-copy limit. The deck price is checked
 * against prices inserted into PriceApi, formatted for the currency that
 * GetRepositoryStatusUseCase reports.
 */
package app.deck.detail

import app.cards.search.DeckGenerator
import app.cards.search.DeckPriceUseCase
import app.remote.api.PriceApi
import app.settings.GetRepositoryStatusUseCase
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import domain.model.Deck.Companion.addCard
import domain.model.Deck.Companion.removeCard
import domain.model.Price
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import utils.CurrencyConverter
import testing.saveWorldCatalogue

@RunWith(RobolectricTestRunner::class)
class DeckRulesTest {
    /**
     * AppGraph() is built for its side effect, and only then is GlobalContext read.
     */
    private val koin = AppGraph().let { GlobalContext.get() }

    /**
     * JUnit creates a new instance for each test, so every test saves the catalogue again and gets
     * a freshly imported deck.
     */
    private val deck = runBlocking {
        saveWorldCatalogue()
        koin.get<DeckGenerator>()(DeckGenerator.DeckParams("1xOP01-003\n4xOP01-016\n2xOP01-025", "world", true, true)).first()
    }

    @Test
    fun aCardCountsAtMostFourTimesAndRemovingTheLastCopyDropsIt() {
        val nami = deck.cardsSelector.first { it.card.name == "Nami" }.card
        val zoro = deck.cardsSelector.first { it.card.name == "Roronoa Zoro" }.card
        // 4 Nami plus 2 Zoro makes 6. The leader line of the import does not add to this count.
        assertEquals(6, deck.nbCardsSelected())
        // Nami is there 4 times already: a fifth is refused
        assertEquals(deck, deck.addCard(nami))
        // Zoro goes from 2 copies to 3.
        val more = deck.addCard(zoro)
        assertEquals(3, more.cardsSelector.first { it.card.id == zoro.id }.nbSelect)
        // Three removals take Zoro from 3 to 0. The entry is then dropped rather than kept at
        // zero, leaving only Nami's 4.
        val less = more.removeCard(zoro).removeCard(zoro).removeCard(zoro)
        assertEquals(listOf("Nami"), less.cardsSelector.map { it.card.name })
        assertEquals(4, less.nbCardsSelected())
    }

    @Test
    fun theDeckPriceCountsTheLeaderOnceAndEachCardTimesItsCount() = runBlocking {
        Firebase.remoteConfig.fetchAndActivate() // the paywall is on: prices are shown
        // Price ids use a dash where deck card ids use a slash.
        koin.get<PriceApi>().insertPrices(listOf(Price("us-OP01-003", cmTrend = 2.0), Price("us-OP01-016", cmTrend = 0.5),
            Price("us-OP01-025", cmTrend = 3.0)))
        val currency = koin.get<GetRepositoryStatusUseCase>()(Unit).first()
        val price = koin.get<DeckPriceUseCase>()(DeckPriceUseCase.DeckPriceParam(deck, false)).first()
        // Leader 2.0, plus 4 × 0.5, plus 2 × 3.0, gives 10.0. That sum is formatted with the same
        // currency and flag the use case receives.
        assertEquals(CurrencyConverter.formatForProfile(2.0 + 4 * 0.5 + 2 * 3.0, currency, false), price)
    }
}
