/*
 * Logs the sync flag, then returns either a single-Unit flow when no sync is needed or the flow
 * produced by SyncUserData.
 */
package app.sync2

import utils.MessageDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SyncDataDelayCollector(
    private val syncUserData: SyncUserData
) {
    suspend fun invokeWithFlag(needSyncUserData: Boolean): Flow<Unit> {
        // Dispatched before the branch, so the skip case is logged too.
        MessageDispatcher.dispatchFirst { buildLogMessage(needSyncUserData) }
        if (!needSyncUserData) {
            return flowOf(Unit)
        }
        return syncUserData.invoke(Unit)
    }

    private fun buildLogMessage(needSyncUserData: Boolean): String {
        return "[SyncDataDelay] needSyncUserData=$needSyncUserData"
    }
}
