/*
 * Runs the search and filter use cases on the world catalogue, which is saved anew in each test
 * instance's init block. search() fetches cards through SearchCardsUseCase. filter() runs a list
 * through FilterSearchCardsUseCase and returns the sorted names. The owned-filter test adds one
 * collection entry first and deletes it at the end.
 */
package app.collection2

import app.remote.api.CardApi
import domain.model.Card
import domain.model.FilterSearch
import domain.model.enumclass.FilterCollectionEnum
import domain.model.enumclass.FilterCountryEnum
import domain.model.selector.ColorSelector
import domain.model.selector.RaritySelectorLight
import domain.model.selector.TypeSelector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import app.collection.usecase.GenerateDefaultCollectionFromCard
import app.settings.GetSettingDataUseCase
import domain.model.enumclass.LanguageEnum
import domain.model.Constants
import testing.saveWorldCatalogue

/** The search's rules: the text and code search in CardQueries' SQL, and each filter kind narrowing what it found. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    /**
     * The AppGraph instance is dropped. Every lookup goes through the global Koin context read
     * once it has been built.
     */
    private val koin = AppGraph().let { GlobalContext.get() }

    /**
     * JUnit creates a new instance for each test, so the catalogue is saved again before every
     * test.
     */
    init {
        runBlocking {
            saveWorldCatalogue()
        }
    }

    /**
     * Searches with the GLOBAL country filter and takes the first result the flow emits.
     */
    private fun search(query: String): List<Card> = runBlocking {
        koin.get<SearchCardsUseCase>()(SearchCardsUseCase.Param(query, FilterCountryEnum.GLOBAL)).first()
    }

    /**
     * The names are sorted, so the assertions do not depend on the order the use case returns.
     */
    private fun filter(cards: List<Card>, filterSearch: FilterSearch): List<String> = runBlocking {
        koin.get<FilterSearchCardsUseCase>()(FilterSearchCardsUseCase.Param(cards, filterSearch)).first().map { it.name }.sorted()
    }

    @Test
    fun theSearchFindsByNameOrCodeInAnyCaseAndNothingForAnUnknownQuery() {
        assertEquals(listOf("Roronoa Zoro"), search("ZORO").map { it.name })
        assertEquals(listOf("Marco"), search("op02-018").map { it.name })
        // An empty query returns all 6 cards of the catalogue.
        assertEquals(6, search("").size)
        assertEquals(emptyList<Card>(), search("no such card"))
    }

    @Test
    fun eachFilterKindNarrowsTheCardsAndResetGivesThemBack() {
        val all = search("")
        val everyone = listOf("Edward Newgate", "Marco", "Monkey D. Luffy", "Nami", "Roronoa Zoro", "Usopp")
        assertEquals(everyone, filter(all, FilterSearch()))
        // Every rarity is present, but only SR is selected.
        val rarity = FilterSearch(raritiesSelector = RaritySelectorLight.allRarities().map { it.copy(isSelected = it.rarity == "SR") })
        assertEquals(listOf("Roronoa Zoro"), filter(all, rarity))
        // Red is listed without being selected, so only the selected Green narrows the list.
        assertEquals(listOf("Roronoa Zoro"), filter(all, FilterSearch(colorsSelector = listOf(ColorSelector("Green", true), ColorSelector("Red")))))
        assertEquals(listOf("Edward Newgate", "Monkey D. Luffy"), filter(all, FilterSearch(typesSelector = listOf(TypeSelector("LEADER", true)))))
        assertEquals(listOf("Edward Newgate", "Marco"), filter(all, FilterSearch(selectFeature = "Whitebeard Pirates")))
        // Both ends of the cost range are included: costs 1 to 2 give Nami and Usopp.
        assertEquals(listOf("Nami", "Usopp"), filter(all, FilterSearch(rangeCost = 1 to 2)))
        // A one-value range, life 5 to 5, leaves only Luffy.
        assertEquals(listOf("Monkey D. Luffy"), filter(all, FilterSearch(rangeLife = 5 to 5)))
        // kinds together narrow further
        val redCharacters = FilterSearch(colorsSelector = listOf(ColorSelector("Red", true)), typesSelector = listOf(TypeSelector("CHARACTER", true)))
        // Each kind of filter must hold, so red and character together give three cards.
        assertEquals(listOf("Marco", "Nami", "Usopp"), filter(all, redCharacters))
        assertEquals(everyone, filter(all, redCharacters.reset()))
        assertEquals(everyone, filter(all, rarity.reset()))
    }

    @Test
    fun theOwnedFilterKeepsTheCardsInTheCollection() = runBlocking {
        val settings = koin.get<GetSettingDataUseCase>()(Unit).first()
        val collection = koin.get<GenerateDefaultCollectionFromCard>()(
            GenerateDefaultCollectionFromCard.Param(settings, "us/OP01-016", listOf(LanguageEnum.EN), Constants.DATABASE_WORLD)
        ).first()
        // The entry built for us/OP01-016 is stored. That card is Nami, the only owned card in the
        // assertions below.
        koin.get<CardApi>().updateCollection(collection).first()
        val all = search("")
        assertEquals(listOf("Nami"), filter(all, FilterSearch(collectionEnum = FilterCollectionEnum.CHECK)))
        // NO keeps the other 5 cards of the 6.
        assertEquals(5, filter(all, FilterSearch(collectionEnum = FilterCollectionEnum.NO)).size)
        // The entry is deleted once the assertions have run.
        koin.get<CardApi>().deleteCollection(collection).first()
        // Ending on Unit makes the runBlocking block, and so the test method, return Unit, as
        // JUnit requires of a test.
        Unit
    }
}
