/*
 * Builds a flow that watches device connection and user sign-in together. For each combined pair,
 * it either emits Unit or checks whether user data needs syncing and runs that sync through
 * SyncDataDelayCollector.
 */
package app.sync2

import app.cards.util.FlowOperators as FlowUtils
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.settings.UserFetcher
import app.settings.UserSettingsFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class SyncUserDataWorkflow(
    private val checkDeviceIsConnected: UserSettingsFetcher,
    private val userIsConnected: UserFetcher,
    private val checkSyncUserData: CheckNeedSyncUserData,
    private val syncUserData: SyncUserData,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger) {
    override suspend fun execute(params: Unit): Flow<Unit> {
        val userSettings = checkDeviceIsConnected.invoke(Unit)
        val user = userIsConnected.invoke(Unit)
        // Only check and sync when both the device and the user are connected
        return FlowUtils.combinePair(userSettings, user)
            .flatMapLatest { (isDeviceConnected, isUserSignedIn) ->
                if (!isDeviceConnected || !isUserSignedIn) {
                    flowOf(Unit)
                } else {
                    // A false check result yields a single Unit instead of a sync.
                    checkSyncUserData.invoke(Unit).flatMapLatest { needToSync ->
                        SyncDataDelayCollector(syncUserData).invokeWithFlag(needToSync)
                    }
                }
            }
    }
}
