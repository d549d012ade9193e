/*
 * Drives a deck list screen from flows emitted by the view. Each state emission followed by a
 * refresh zips five cached and settings sources into a DecksData, fetching deck metadata only when
 * the device is connected, premium is enabled and the user is subscribed. Two more pipelines start
 * only from a content state holding DecksData. One sends deck parameters to the generator and
 * copies the resulting deck into that data. The other saves a new deck order and swaps it in. Both
 * fall back to the data they started from on failure.
 */
package app.decks

import app.cards.search.DeckGenerator
import app.cards.search.DeckListUseCase
import app.cards.search.TalteTixListUseCase
import app.cards.search.DeckReindexer

import app.core.FeatureFlags

import domain.model.Deck
import domain.model.enumclass.FilterCountryEnum

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import app.premium.CheckPremiumIsEnable

import app.settings.GetSelectCountry
import app.settings.PremiumStatusChecker
import app.settings.UserSettingsFetcher

import ui.state.UiState

import app.cards.util.catchError
import app.cards.util.zip5

import app.viewmodel.BaseViewModel

class DecksPresenter(
    private val getCacheDecks: DeckListUseCase,
    private val generateDeck: DeckGenerator,
    private val updateDecksOrder: DeckReindexer,
    private val getDecksMeta: TalteTixListUseCase,
    private val deviceIsConnected: UserSettingsFetcher,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val getSelectCountry: GetSelectCountry,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun bindView(view: DecksView) {
        super.attach(view)
        collectFlows(
            view, bindViewState(view),
            deckGenerator(view), decksSaver(view)
        )
    }

    /**
     * Bind the view state to the result in order to display the cache decks.
     */
    private fun bindViewState(view: DecksView): Flow<UiState<DecksData?>> {
        // Every state emission opens a refresh subscription, and every refresh rebuilds the
        // combined state. flatMapConcat waits for each inner flow to finish before taking the next
        // outer value, so an inner flow that never completes holds back later emissions.
        return view.state().flatMapConcat {
            view.refresh().flatMapConcat { combineDecksState() }
        }
    }

    /**
     * Create a Deck by sending params to the generator.
     */
    private fun deckGenerator(view: DecksView): Flow<UiState<DecksData?>> {
        // Only content states whose value is DecksData get through, so generation never starts
        // from a loading or error state.
        val decksData = view.state().onlyContent().cast<Any?>().filter<DecksData>()
        // The destructured values are passed by position: the first becomes deckString, the second
        // database, and the fourth canFilterDeck. Reordering the view's tuple silently changes
        // which value goes where.
        return decksData.flatMapLatest { data ->
            view.deckParams().flatMapConcat { (type, ally, isLowRarity, isCompetitive) ->
                createDeck(data, type, ally, isLowRarity, isCompetitive)
            }
        }
    }

    /**
     * Save the order of the cache decks.
     */
    private fun decksSaver(view: DecksView): Flow<UiState<DecksData?>> {
        val decksData = view.state().onlyContent().cast<Any?>().filter<DecksData>()
        return decksData.flatMapLatest { data ->
            view.deckOrder().flatMapConcat { newOrder -> saveDecksOrder(data, newOrder) }
        }
    }

    private suspend fun createDeck(
        data: DecksData, deckString: String, database: String, isLowRarity: Boolean, canFilterDeck: Boolean
    ): Flow<UiState<DecksData>> {
        val generator = generateDeck(DeckGenerator.DeckParams(deckString, database, isLowRarity, canFilterDeck))
        // DeckFlow emits nothing until it is collected, so the generator's flow only runs when the
        // UiState flow is collected downstream.
        return DeckFlow(generator, data)
            // On failure, keep the previous content state
            .catchError { data }
            .toUiState(false)
    }

    private suspend fun combineDecksState(): Flow<UiState<DecksData>> {
        return getCacheDecks(Unit).zip5(
            deviceIsConnected(Unit),
            checkPremiumIsEnable(Unit),
            checkUserIsSubscribe(Unit),
            getSelectCountry(Unit)
        ).flatMapConcat { (cacheDecks, isConnected, isPremiumEnable, isSubscribed, filter) ->
            val decksMeta = if (isConnected && isPremiumEnable && isSubscribed) {
                // Otherwise an empty list is used, so FilterFlowWrapper emits one DecksData with
                // the cached decks even when metadata is skipped.
                getDecksMeta(Unit)
            } else flowOf(emptyList())

            FilterFlowWrapper(decksMeta, cacheDecks, isPremiumEnable, isSubscribed, filter)
        }.asResult()
    }

    private suspend fun saveDecksOrder(data: DecksData, newOrder: List<Deck>): Flow<UiState<DecksData>> {
        return OrderFlow(updateDecksOrder(newOrder), data, newOrder)
            // On failure, keep the previous content state
            .catchError { data }
            .toUiState(false)
    }

    private class DeckFlow(
        private val source: Flow<Deck>,
        private val decksData: DecksData,
    ) : Flow<DecksData> {
        override suspend fun collect(collector: FlowCollector<DecksData>) {
            // copy keeps the deck list and premium flags as they are and replaces only the
            // generated deck.
            val transformer: (Deck) -> DecksData = { deck -> decksData.copy(generateDeck = deck) }
            source.map(transformer).collect(collector)
        }
    }

    private class FilterFlowWrapper(
        private val source: Flow<DecksMetaList>,
        private val decks: DecksList,
        private val isPremiumEnable: Boolean,
        private val isPremiumIsSubscribed: Boolean,
        private val filter: FilterCountryEnum
    ) : Flow<DecksData> {
        override suspend fun collect(collector: FlowCollector<DecksData>) {
            // Traced through the expression below: ALL with the flag on gives !(false && …) =
            // true. ALL with the flag off gives !(true && true && true) = false. GLOBAL_FRENCH and
            // FRENCH_JAPAN always give true. Any other filter gives false.
            val transformer: (DecksMetaList) -> DecksData = {
                // ALL counts only while the flag is on; the French filters always count
                val isAdFree = !((filter != FilterCountryEnum.ALL || !FeatureFlags.isFrenchEnabled())
                        && filter != FilterCountryEnum.GLOBAL_FRENCH
                        && filter != FilterCountryEnum.FRENCH_JAPAN)
                DecksData(
                    decks, it,
                    premiumIsEnable = isPremiumEnable,
                    userIsSubscribe = isPremiumIsSubscribed,
                    isAdFree = isAdFree
                )
            }
            // One DecksData is emitted for every metadata list the source emits, each built from
            // the same cached decks.
            source.map(transformer).collect(collector)
        }
    }

    private class OrderFlow(
        private val source: Flow<Unit>,
        private val decksData: DecksData,
        private val newOrder: DecksList
    ) : Flow<DecksData> {
        override suspend fun collect(collector: FlowCollector<DecksData>) {
            // The saved order replaces the deck list only after the update flow emits. If it
            // completes without emitting, no new state reaches the collector.
            val transformer: (Unit) -> DecksData = { decksData.copy(decks = newOrder) }
            source.map(transformer).collect(collector)
        }
    }
}
