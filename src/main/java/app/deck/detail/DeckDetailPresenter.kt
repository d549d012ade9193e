/*
 * Drives a deck detail screen. Each view state emission loads the deck for each emitted set of
 * deck parameters, combining settings, cached deck prices, an export and premium checks into one
 * DeckDetailData. A second pipeline watches content states that carry DeckDetailData; on each
 * remove click it removes that deck and re-emits the data marked deleted. Both pipelines are
 * handed together to collectFlows after the view is attached.
 */
package app.deck.detail

import app.viewmodel.BaseViewModel

import app.cards.search.NorsaRenUseCase
import app.cards.search.DeckPriceUseCase
import app.cards.search.DeckPricesUseCase
import app.cards.search.DeckSaveUseCase2

import app.premium.CheckPremiumIsEnable

import ui.state.UiState

import app.settings.GetSettingDataUseCase
import app.settings.PremiumStatusChecker

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class DeckDetailPresenter(
    private val getCacheDeck: DeckPricesUseCase,
    private val removeDeck: DeckSaveUseCase2,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val getDeckPrice: DeckPriceUseCase,
    private val exportDeck: NorsaRenUseCase,
    private val getSettingData: GetSettingDataUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {
    fun attachView(view: DeckDetailView) {
        super.attach(view)
        // flatMapConcat waits for each inner flow to complete, so a later state is handled only
        // after the previous load finishes. The state value itself is ignored; it only triggers a
        // reload.
        val fetch = view.state().flatMapConcat {
            view.deckParams().flatMapConcat { (leaderId, addDate, isRefresh) ->
                loadDeck(leaderId, addDate, isRefresh)
            }
        }
        // Only content states whose data is a DeckDetailData
        val delete = view.state()
            .filterIsInstance<UiState.Content<*>>()
            .filter { content ->
                content.data?.let { DeckDetailData::class == it::class } ?: false
            }
            .map { it.data as DeckDetailData }

        collectFlows(
            view,
            fetch,
            delete.flatMapLatest { deck ->
                view.removeClicks().flatMapLatest {
                    // The outer flatMapLatest drops the click subscription for an older deck when
                    // a newer DeckDetailData content state arrives. The inner one cancels an
                    // unfinished removal when another click comes.
                    buildDetailFlow(deck)
                }
            }
        )
    }

    /**
     * Always passes true as the third DeckPricesParam argument, and the setting's isPriceInList as
     * the fourth. Deck, settings and export are packed into a Triple so the next stage can build
     * the data from all three.
     */
    private suspend fun loadDeck(
        leaderId: String,
        addDate: Long,
        isRefresh: Boolean
    ) = getSettingData(Unit)
        .flatMapConcat { newStyle ->
            getCacheDeck(DeckPricesUseCase.DeckPricesParam(leaderId, addDate, true, newStyle.isPriceInList))
                .flatMapConcat { deck ->
                    exportDeck(deck).map { export ->
                        Triple(deck, newStyle, export)
                    }
                }
        }
        .flatMapConcat { (deck, newStyle, export) ->
            val data =
                DeckDetailData(deck, export, currencyType = newStyle.profileCurrencyEnum)
            // Three outcomes. A false premium check emits the base data with default flags. A
            // false subscription emits the data with both flags copied in. Both true adds the
            // fetched deckPrice, and isRefresh goes to that price lookup.
            checkPremiumIsEnable(Unit).flatMapConcat { isUserPremium ->
                if (!isUserPremium) flowOf(data) else {
                    checkUserIsSubscribe(Unit)
                        .flatMapConcat { isPremiumEnabled ->
                            if (!isPremiumEnabled) flowOf(data.copy(isUserPremiumEnabled = isUserPremium, isPremiumEnabled = isPremiumEnabled))
                            else getDeckPrice(DeckPriceUseCase.DeckPriceParam(deck, isRefresh)).run {
                                map { deckPrice ->
                                    data.copy(
                                        isUserPremiumEnabled = isUserPremium,
                                        isPremiumEnabled = isPremiumEnabled, deckPrice = deckPrice
                                    )
                                }
                            }
                        }
                }
            }
        }
        .asResult()

    /**
     * For every emission of the removal flow, re-emits the given data with deleted set to true,
     * wrapped by asResult.
     */
    private suspend fun buildDetailFlow(deck: DeckDetailData) = removeDeck(deck.deck)
        .map { deck.copy(deleted = true) }
        .asResult()

}
