/*
 * Keeps a user's card collections, decks and favorite lists in step between the remote store and
 * the device by comparing two timestamps. For each non-null user id, the remote last-update time
 * is paired with the locally saved collections time, and the newer side wins: a newer local time
 * exports data, while a newer remote time imports it. Each chain uses flatMapConcat, so a step
 * starts only after the previous flow emits.
 */
package app.sync2

import kotlinx.datetime.LocalDateTime
import app.remote.api.CardApi
import app.remote.api.DeckSyncApi
import app.remote.api.FavoriteListApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import utils.MessageDispatcher
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.combine
import app.cards.util.currentDateTime
import app.cards.util.formatDateTime
import app.cards.util.isAfterDateTime
import app.cards.util.isBeforeDateTime
import app.cards.util.parseDateTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class SyncUserData(
    private val userRepository: SettingsApi,
    private val collectionsRepository: CardApi,
    private val decksRepository: DeckSyncApi,
    private val seriesRepository: SerieApi,
    private val favoriteListRepository: FavoriteListApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<Unit>>(logger = logger) {
    override suspend fun execute(param: Unit): Flow<Unit> =
        syncUserData(param)

    /**
     * Times are parsed at minute precision, so two updates within the same minute compare as equal
     * and end in UpToDate.
     */
    suspend fun syncUserData(param: Unit): Flow<Unit> =
        userRepository.getUserId().filterNotNull()
            .flatMapConcat { userId: String ->
                combine(
                    userRepository.getLastUpdateTime(userId).map { it!!.parseDateTime("MM-dd-yyyy HH:mm") },
                    userRepository.getCollectionsLastUpdate()
                ).flatMapConcat { res ->
                    val (lastUpdate, savedLastUpdate) = res
                    // The future check runs first so that a remote time ahead of the device clock
                    // never falls into the Import branch.
                    if (lastUpdate.isAfterDateTime(currentDateTime())) {
                        // lastUpdate lies in the future: export only if savedLastUpdate is past the default date
                        logSync("LastUpdate > now", lastUpdate, savedLastUpdate)
                            .takeIf { savedLastUpdate.isAfterDateTime(createDefaultLastUpdate()) }
                            ?.let {
                                logSync("Export migration", lastUpdate, savedLastUpdate)
                                // Exporting writes the saved local time to the remote store, which
                                // pulls the remote time back from the future.
                                exportUserData(userId, savedLastUpdate)
                            }
                            ?: flowOf(Unit)
                    } else if (lastUpdate.isBeforeDateTime(savedLastUpdate)) {
                        // For example, remote 10:00 and saved 12:00 on the same day means local
                        // changes are newer, so they are pushed and the remote time becomes 12:00.
                        logSync("Export", lastUpdate, savedLastUpdate)
                        exportUserData(userId, savedLastUpdate)
                    } else if (lastUpdate.isAfterDateTime(savedLastUpdate)) {
                        logSync("Import", lastUpdate, savedLastUpdate)
                        // After importing, the local time is set to the remote value, so the next
                        // run finds both equal.
                        importUserData(userId, lastUpdate)
                    } else {
                        logSync("UpToDate", lastUpdate, savedLastUpdate)
                        flowOf(Unit)
                    }
                }
            }

    /**
     * A saved time at or before this floor blocks the export on the future-time path.
     */
    fun createDefaultLastUpdate(): LocalDateTime =
        "01-01-2000 00:00".parseDateTime("MM-dd-yyyy HH:mm")

    /**
     * The remote timestamp is written last, so it advances only after the collection, deck and
     * favorite-list exports have emitted.
     */
    suspend fun exportUserData(userId: String, lastUpdate: LocalDateTime): Flow<Unit> =
        collectionsRepository.exportCollections(userId)
            .flatMapConcat { decksRepository.exportDecks(userId) }
            .flatMapConcat { favoriteListRepository.exportFavoriteLists(userId) }
            .flatMapConcat { userRepository.setLastUpdate(userId, lastUpdate) }

    /**
     * The order matches the export, but series are only refreshed here, never exported.
     */
    suspend fun importUserData(userId: String, lastUpdate: LocalDateTime): Flow<Unit> =
        collectionsRepository.importCollections(userId)
            .flatMapConcat { decksRepository.importDecks(userId) }
            .flatMapConcat { favoriteListRepository.importFavoriteLists(userId) }
            .flatMapConcat { userRepository.setCollectionsLastUpdate(lastUpdate) }
            .flatMapConcat { seriesRepository.refreshSeries() }

    /**
     * Both times use the same minute pattern as parsing.
     */
    fun logSync(msg: String, lastUpdate: LocalDateTime, savedLastUpdate: LocalDateTime) {
        MessageDispatcher.dispatchFirst {
            "[SyncUserData] $msg (lastUpdate: ${lastUpdate.formatDateTime("MM-dd-yyyy HH:mm")} & savedLastUpdate: ${savedLastUpdate.formatDateTime("MM-dd-yyyy HH:mm")})"
        }
    }

    companion object

}
