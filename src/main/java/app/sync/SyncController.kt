/*
 * Runs the sync screen's pipeline. Each request from the view refreshes the remote config, reads
 * the device, user and consent states, checks for a forced update, and then shows a final state or
 * runs purchase setup, a change check and the data and price downloads. The results are
 * DeckCreateData flags, passed through collectFlow and bound to the view. Because every stage uses
 * flatMapLatest, a newer upstream value cancels the work that an older one started.
 */
package app.sync

import app.cards.util.catchError as catchAndMap
import app.cards.util.combine
import app.settings.ConsentObserver
import app.settings.PremiumGate
import app.settings.UserFetcher
import app.settings.UserSettingsFetcher
import app.sync2.CheckSyncData
import app.sync2.SyncCardsAndUserData as SyncData
import app.core.GameState
import config.CheckForceUpdate
import config.SyncRemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import base.BaseController
import deck.create.flow.DeckCreateData
import prices.DownloadPriceIfNeededUseCase
import ui.state.UiState
import kotlin.coroutines.CoroutineContext

class SyncController(
    private val userIsConnected: UserFetcher,
    private val syncData: SyncData,
    private val checkSyncData: CheckSyncData,
    private val syncRemoteConfig: SyncRemoteConfig,
    private val checkForceUpdate: CheckForceUpdate,
    private val setupPurchase: PremiumGate,
    private val downloadPriceIfNeeded: DownloadPriceIfNeededUseCase,
    private val checkDeviceIsConnected: UserSettingsFetcher,
    private val consolidateTracking: ConsentObserver,
    context: CoroutineContext,
) : BaseController(context) {
    // Refreshes the remote config, then checks for a forced update and connectivity before syncing
    private suspend fun runSyncFlow(forceSync: Boolean): Flow<UiState<*>> {
        // Each remote config emission restarts the status read. A failed device or user read
        // becomes false, so an error counts as not connected. The third value is read but ignored
        // below.
        val connectedFlow = syncRemoteConfig.execute(Unit).flatMapLatest {
            combine(
                checkDeviceIsConnected.execute(Unit)
                    .catchAndMap { false },
                userIsConnected.execute(Unit)
                    .catchAndMap { false },
                consolidateTracking.execute(Unit)
            )
        }
        return collectFlow(connectedFlow.flatMapLatest { (isDeviceConnected, isUserConnected, _) ->
            val currentVersion = GameState.versionCode()
            // The checks run in order of priority. With shouldForce true and no user connection,
            // the force-update state still wins. With a user but no device connection, the
            // pipeline ends as done without syncing.
            checkForceUpdate.execute(currentVersion).flatMapLatest { shouldForce ->
                when {
                    shouldForce -> flowOf(DeckCreateData(showForceUpdate = true))
                    !isUserConnected -> flowOf(DeckCreateData(showNoConnection = true))
                    !isDeviceConnected -> flowOf(DeckCreateData(showDone = true))
                    else -> setupPurchase.execute(Unit)
                        .flatMapLatest { checkSyncData.execute(Unit) }
                        .flatMapLatest { hasChanges ->
                            if (!hasChanges) flowOf(DeckCreateData(showDone = true)) else {
                                combine(
                                    syncData.execute(forceSync),
                                    downloadPriceIfNeeded.execute(Unit)
                                ).map {
                                    DeckCreateData(showDone = true)
                                }.onStart { emit(DeckCreateData(showLoading = true)) }
                            }
                        }.catchAndMap { DeckCreateData(showDone = true) }
                }
            }
        }, false)
    }

    fun attachView(view: SyncView) {
        super.attach(view)
        // A new request cancels any sync in progress and starts another with its forceSync flag.
        bind(view, view.syncRequests().flatMapLatest { runSyncFlow(it) })
    }
}
