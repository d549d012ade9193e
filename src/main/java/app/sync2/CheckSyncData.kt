/*
 * Reports whether any sync is needed by following the connection flow. For each connection value
 * it either emits false when offline, or zips three check flows and reduces each triple to one
 * Boolean. Because flatMapLatest cancels the previous inner flow when a new connection value
 * arrives, only the latest connectivity state drives the output.
 */
package app.sync2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.cards.util.zip3
import app.settings.UserSettingsFetcher
import app.usecase.BaseUseCase
import app.usecase.Logger
import utils.MessageDispatcher

class CheckSyncData(
    private val checkDeviceIsConnected: UserSettingsFetcher,
    private val checkNeedSyncDatabase: CheckNeedSyncDatabase,
    private val checkSyncUserData: CheckNeedSyncUserData,
    private val checkNeedSyncPrices: CheckNeedSyncPrices,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {

    override suspend fun doExecute(param: Unit): Flow<Boolean> {
        return checkDeviceIsConnected(Unit).flatMapLatest { deviceIsConnected ->
            MessageDispatcher.dispatchFirst { "[CheckSyncData] deviceIsConnected = $deviceIsConnected" }

            // When offline, the three checks are never started and a single false is emitted for
            // that connection value.
            if (!deviceIsConnected) {
                flowOf(false)
            } else {
                // The three check flows are rebuilt each time connectivity flips to true, so a
                // reconnect starts fresh checks.
                val refreshFlow = checkNeedSyncDatabase(Unit)
                val syncUserDataFlow = checkSyncUserData(Unit)
                val syncPricesFlow = checkNeedSyncPrices(Unit)
                SyncDataFlow(refreshFlow.zip3(syncUserDataFlow, syncPricesFlow))
            }
        }
    }

    /**
     * Wraps the zipped triple flow without collecting it, so the checks only run when a downstream
     * collector subscribes.
     */
    private class SyncDataFlow(
        private val upstream: Flow<Triple<Boolean, Boolean, Boolean>>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Every collection gets its own SyncDataCollector bound to that downstream collector.
            upstream.collect(SyncDataCollector(collector))
        }
    }

    private class SyncDataCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Triple<Boolean, Boolean, Boolean>> {
        override suspend fun emit(value: Triple<Boolean, Boolean, Boolean>) {
            val (needRefresh, needSyncUserData, needSyncPrices) = value

            MessageDispatcher.dispatchFirst { "[CheckSyncData] needRefresh = $needRefresh // needSyncUserData = $needSyncUserData // needSyncPrices = $needSyncPrices" }

            // Only an all-false triple yields false; for example (false, true, false) emits true.
            collector.emit(needRefresh || needSyncUserData || needSyncPrices)
        }
    }

}
