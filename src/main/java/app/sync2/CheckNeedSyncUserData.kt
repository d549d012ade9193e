/*
 * Decides whether user data must be synced by comparing the server's last-update time for the
 * current user with the locally saved one. Each new user id restarts the comparison through
 * flatMapLatest. combine then emits a new decision whenever either timestamp changes.
 */
package app.sync2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import app.cards.util.formatDateTime
import app.cards.util.isAfterDateTime
import app.cards.util.isBeforeDateTime
import app.cards.util.parseDateTime
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import utils.MessageDispatcher

class CheckNeedSyncUserData(
    private val userRepository: SettingsApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Boolean>>(logger) {

    override suspend fun doExecute(param: Unit) =
        userRepository.getUserId().filterNotNull().flatMapLatest { userId ->
            MessageDispatcher.dispatchFirst { "[CheckNeedSyncUserData] userId=$userId" }

            val lastUpdateFlow = userRepository.getLastUpdateTime(userId).map { it!!.parseDateTime("MM-dd-yyyy HH:mm") }
            val savedLastUpdateFlow = userRepository.getCollectionsLastUpdate()

            // combine waits until both flows have emitted once, then recomputes on every later
            // emission from either flow.
            combine(lastUpdateFlow, savedLastUpdateFlow) { lastUpdate, savedLastUpdate ->
                MessageDispatcher.dispatchFirst { "[CheckNeedSyncUserData] lastUpdate=${lastUpdate.formatDateTime("MM-dd-yyyy HH:mm")} / savedLastUpdate=${savedLastUpdate.formatDateTime("MM-dd-yyyy HH:mm")}" }

                // The two checks are joined with OR, so a timestamp on either side of the saved
                // one triggers a sync.
                lastUpdate.isAfterDateTime(savedLastUpdate) || lastUpdate.isBeforeDateTime(savedLastUpdate)
            }
        }

}
