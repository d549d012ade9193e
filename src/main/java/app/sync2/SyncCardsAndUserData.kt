/*
 * Runs the card sync and then the user-data sync, but only while the device reports a connection.
 */
package app.sync2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import app.errors.NoNetworkException
import app.settings.UserSettingsFetcher
import app.usecase.BaseUseCase
import app.usecase.Logger

class SyncCardsAndUserData (
    private val checkDeviceIsConnected: UserSettingsFetcher,
    private val syncCardsData: CardsSyncer,
    private val syncUserData: SyncUserData,
    logger: Logger
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {

    override suspend fun doExecute(param: Boolean) = syncCardsAndUserData(param)

    suspend fun syncCardsAndUserData(refreshCards: Boolean): Flow<Unit> {
        // A false connection value throws NoNetworkException, which ends the returned flow with
        // that error for the collector.
        return checkDeviceIsConnected(Unit).flatMapLatest { connected ->
            if (!connected) throw NoNetworkException else {
                // The user-data sync starts once per value emitted by the card sync, and each new
                // value cancels the previous user-data sync.
                syncCardsData(refreshCards).flatMapLatest { syncUserData(Unit) }
            }
        }
    }

}
