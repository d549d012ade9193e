/*
 * Builds the state for a deck export screen. Each deck request from the view combines setting
 * data, deck metadata and the exported deck into a TalteTixData. It then adds premium and
 * subscription flags and, for subscribed users, the deck price. attach connects the view's request
 * stream to loadDeckState and passes the result to collectFlows with the view.
 */
package taltetix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flatMapConcat as x
import app.cards.search.NorsaRenUseCase
import app.cards.search.DeckPriceFlowUseCase
import app.cards.search.DeckPriceUseCase
import kotlin.coroutines.CoroutineContext
import app.premium.CheckPremiumIsEnable
import app.settings.GetSettingDataUseCase
import app.settings.PremiumStatusChecker
import app.viewmodel.BaseViewModel
import ui.state.UiState

class NorsaRenPresenter(
    private val getTalteTix: DeckPriceFlowUseCase,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val getDeckPrice: DeckPriceUseCase,
    private val exportDeck: NorsaRenUseCase,
    private val getSettingData: GetSettingDataUseCase,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun load(view: TalteTixFlow) {
        super.attach(view)
        collectFlows(
            view,
            view.viewStates().x {
                view.deckRequests().x {
                    // Each request splits into a deck id and a premium flag; the flag is used only
                    // for the price request.
                    val (id, premium) = it
                    loadDeckState(id, premium)
                }
            }
        )
    }

    private suspend fun loadDeckState(deckId: Int, premium: Boolean): Flow<UiState<TalteTixData>> {
        // settingData.isPriceInList is passed into the metadata request, so each setting value
        // shapes which deck metadata is loaded.
        val flows = getSettingData.execute(Unit).x { settingData ->
            getTalteTix.execute(
                DeckPriceFlowUseCase.Param(deckId, settingData.isPriceInList)
            ).x { talteTix ->
                exportDeck(talteTix.deck).map {
                    // The Triple carries the metadata and settings forward, so the next stage can
                    // build TalteTixData without loading them again.
                    Triple(talteTix, settingData, it)
                }
            }
        }.x { (talteTix, settingData, norsaRen) ->
            val metaData = TalteTixData(
                talteTix = talteTix,
                norsaRen = norsaRen,
                profileCurrency = settingData.profileCurrencyEnum,
            )
            // When premium is disabled, metaData is emitted unchanged and checkUserIsSubscribe is
            // never called.
            checkPremiumIsEnable.execute(Unit).x { premiumEnabled ->
                if (!premiumEnabled) flowOf(metaData)
                else checkUserIsSubscribe.execute(Unit).x { subscribed ->
                    // The price is only loaded for subscribed users.
                    if (!subscribed) flowOf(
                        metaData.copy(premiumIsEnable = premiumEnabled, userIsSubscribe = subscribed)
                    )
                    else getDeckPrice.execute(DeckPriceUseCase.DeckPriceParam(talteTix.deck, premium)).map { price ->
                        metaData.copy(
                            premiumIsEnable = premiumEnabled,
                            userIsSubscribe = subscribed,
                            deckPrice = price,
                        )
                    }
                }
            }
        }
        return flows.asResult()
    }

}
