/*
 * Drives the home screen by turning each start event into one HomeData, built from five data
 * sources and handed on through asResult. HomeData reaches the sync step only after the view's
 * list state shows it as content. Each sync request then runs a data sync and re-emits that same
 * HomeData with the request's snackbar message. The start flow and the sync flow are passed to
 * collectFlows together after the view is attached.
 */
package app.home

import app.cards.util.catchError
import kotlinx.coroutines.flow.combine
import app.cards.util.emitAfterDelay as delayEmit
import app.core.GameState
import app.premium.CheckPremiumIsEnable
import app.premium.RatingEligibilityChecker
import app.premium.RatingEnableFetcher
import app.settings.GetSelectCountry
import app.settings.PremiumStatusChecker
import app.sync2.SyncCardsAndUserData
import app.viewmodel.BaseViewModel
import app.viewmodel.ContentCastFlow
import app.viewmodel.ContentOnlyFlow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ui.state.UiState

class HomePresenter(
    private val checkNeedUpdate: RatingEnableFetcher,
    private val checkPremiumIsEnable: CheckPremiumIsEnable,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val checkShowRatingPrompt: RatingEligibilityChecker,
    private val getSelectCountry: GetSelectCountry,
    private val syncData: SyncCardsAndUserData,
    context: CoroutineContext
) : BaseViewModel(context) {

    fun bindView(view: HomeStateOwner) {
        super.attach(view)

        // Each start event loads the home data
        val startFlow = view.changes()
            .flatMapLatest { combineHomeData() }

        // Home data carried by the content states of the list
        val homeDataClass = HomeData::class
        val homeDataFlow = ContentCastFlow(ContentOnlyFlow(view.stateFlow()))
            .filter { content ->
                val data = content.data
                // Matching on the qualified class name keeps only HomeData payloads, so any other
                // content type or a null payload is dropped before the cast below.
                data != null && homeDataClass.qualifiedName == data::class.qualifiedName
            }
            .map { it.data as HomeData }

        // A newer HomeData restarts the sync listener so results carry current data, and mapLatest
        // cancels a running sync when another request arrives.
        val syncFlow = homeDataFlow
            .flatMapLatest { homeData ->
                view.syncRequests().flatMapLatest { (message, isFirstCall) ->
                    syncWithTimeout(homeData, message, isFirstCall)
                }
            }

        collectFlows(view, startFlow, syncFlow)
    }

    /**
     * The update check is given the app version code from GameState, while the other four sources
     * are called with Unit.
     */
    private suspend fun combineHomeData(): Flow<UiState<*>> {
        val combined: Flow<HomeData> =
            combine(
                flow = checkNeedUpdate(GameState.appVersionCode),
                flow2 = checkPremiumIsEnable(Unit),
                flow3 = checkUserIsSubscribe(Unit),
                flow4 = checkShowRatingPrompt(Unit),
                flow5 = getSelectCountry(Unit)
            ) { needUpdate, premiumIsEnable, userIsSubscribe, showRatingPrompt, selectCountry ->
                HomeData(
                    needUpdate = needUpdate,
                    premiumIsEnable = premiumIsEnable,
                    userIsSubscribe = userIsSubscribe,
                    showRatingPrompt = showRatingPrompt,
                    selectCountry = selectCountry
                )
            }
        return combined.asResult()
    }

    /**
     * Runs one sync, forced when the request's isFirstCall was true, and maps each emission to the
     * unchanged homeData paired with snackMessage, so only the message differs from the shown
     * content.
     */
    private suspend fun syncWithTimeout(
        homeData: HomeData,
        snackMessage: String,
        forceSync: Boolean,
    ): Flow<UiState<*>> =
        syncData(forceSync)
            .delayEmit(1_000)
            // sync errors are dropped
            .catchError { }
            .map { UiState.Content.of(homeData, snackMessage) }
}
