/*
 * Decides whether the card catalog needs refreshing, then runs a chain of flows: a full or partial
 * download, a collection purge, a one-time per-user card-count check on series, and finally saving
 * the refresh data. doExecute builds that chain. downloadAllCards fetches and stores every
 * category. downloadPartialCards only gathers remote series, so that syncSeries can add, replace
 * or delete local series by id. Each stage is linked by flatMapLatest, so a stage starts only when
 * the previous one emits.
 */
package app.sync2

import app.collection.usecase.PurgeCollectionCardsUseCase
import app.core.FeatureFlags
import app.core.GameState
import app.core.GameType
import domain.model.Category
import domain.model.Constants
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import utils.MessageDispatcher
import app.remote.api.DeckApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.remote.api.UserApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.zipPair
import app.cards.util.isAfterDateTime

/**
 * Syncs card catalogs (Japan/World/French) fully or incrementally, depending on the refresh flags.
 */
class CardsSyncer(
    private val cardRepository: DeckApi,
    private val seriesRepository: SerieApi,
    private val userRepository: SettingsApi,
    private val remoteConfigRepository: UserApi,
    private val purgeCollectionCards: PurgeCollectionCardsUseCase,
    logger: Logger,
) : BaseUseCase<Boolean, Flow<Unit>>(logger) {

    /**
     * The Boolean parameter is only forwarded to the purge step; it never decides whether a
     * download happens.
     */
    override suspend fun doExecute(params: Boolean): Flow<Unit> {
        val purge = params
        // The need for a refresh comes from the remote refresh data; a new config emission cancels
        // the previous needsRefresh check.
        val needRefresh = remoteConfigRepository.getDatabaseLastUpdate().flatMapLatest { config ->
            cardRepository.needsRefresh(refreshData = config)
        }

        // The destructured pair gives the need-refresh flag and the force-refresh flag, checked
        // together below.
        return needRefresh.zipPair(cardRepository.hasForceRefresh())
            .flatMapLatest { pair ->
                val (needRefresh, needForceRefresh) = pair
                MessageDispatcher.dispatchFirst {
                    "[SyncCardsData] needRefresh=" + needRefresh +
                        " / needForceRefresh=" + needForceRefresh
                }
                // When neither flag is set, a single Unit is emitted and no download, purge or
                // save step runs.
                if (!needRefresh && !needForceRefresh) return@flatMapLatest flowOf(Unit)

                // One Piece always takes the full download, even when local series exist and no
                // force refresh is requested.
                val updateFlow = if (GameState.currentTcg == GameType.ONE_PIECE) {
                    MessageDispatcher.dispatchFirst { "[SyncCardsData] fullDownload" }
                    downloadAllCards()
                } else {
                    // An empty local series list or a forced refresh leaves nothing to diff
                    // against, so everything is downloaded; otherwise remote series are compared
                    // with the local ones.
                    seriesRepository.getLocalSeries().flatMapLatest { localSeries ->
                        if (localSeries.isEmpty() || needForceRefresh) {
                            MessageDispatcher.dispatchFirst { "[SyncCardsData] fullDownload" }
                            downloadAllCards()
                        } else {
                            MessageDispatcher.dispatchFirst { "[SyncCardsData] partialDownload" }
                            downloadPartialCards()
                                .flatMapLatest { newSeries -> syncSeries(newSeries, localSeries) }
                        }
                    }
                }

                // Purging waits for the download flow to emit, and every later step waits for the
                // one before it.
                updateFlow.flatMapLatest {
                    MessageDispatcher.dispatchFirst { "[SyncCardsData] purgeCollectionCards" }
                    purgeCollectionCards.purge(purge)
                }.flatMapLatest {
                    // The series card-count update runs only while the current user's check is not
                    // done; a change of user id restarts this lookup.
                    userRepository.observeUserId().flatMapLatest { userId -> userRepository.isNbCardCheckDone(userId) }.flatMapLatest { isDone ->
                        if (isDone) flowOf(Unit) else {
                            MessageDispatcher.dispatchFirst { "[SyncCardsData] updateSeriesNbCardCheck" }
                            seriesRepository.refreshSeries()
                        }
                    }
                }.flatMapLatest {
                    MessageDispatcher.dispatchFirst { "[SyncCardsData] saveRefreshData" }
                    // Refresh data is read again and saved only after all updates have emitted.
                    remoteConfigRepository.getDatabaseLastUpdate().flatMapLatest { cardRepository.saveRefreshData(it) }
                }
            }
    }

    private suspend fun downloadAllCards(): Flow<Unit> {
        // Lorcana skips the Japanese catalog and uses a single Unit instead, so combine still
        // receives a value from this slot.
        val japanese = if (GameState.currentTcg == GameType.LORCANA) {
            flowOf(Unit)
        } else {
            cardRepository.fetchCategories("japan").flatMapLatest { categories ->
                cardRepository.saveCategories("japan", categories)
            }.map { MessageDispatcher.dispatchFirst { "[SyncCardsData] japan done" } }
        }

        val world = cardRepository.fetchCategories(Constants.DATABASE_WORLD).flatMapLatest { categories ->
            cardRepository.saveCategories(Constants.DATABASE_WORLD, categories)
        }.map { MessageDispatcher.dispatchFirst { "[SyncCardsData] world done" } }

        // The French catalog is fetched and saved only when the feature flag is on; otherwise a
        // single Unit fills its slot.
        val french = if (FeatureFlags.isFrenchEnabled()) {
            cardRepository.fetchCategories("french").flatMapLatest { categories ->
                cardRepository.saveCategories("french", categories)
            }.map { MessageDispatcher.dispatchFirst { "[SyncCardsData] french done" } }
        } else {
            flowOf(Unit)
        }

        // Obsolete data is cleaned up first, and the three catalog flows start only after that
        // emits. combine emits once every source has emitted, so its output means all enabled
        // catalogs were saved.
        return cardRepository.cleanupObsolete().flatMapLatest {
            combine(japanese, world, french) { _, _, _ -> }
        }
    }

    /**
     * Nothing is saved here. The result flattens the series of every category, Japanese first,
     * then world, then French; disabled catalogs add an empty list.
     */
    private suspend fun downloadPartialCards(): Flow<List<Serie>> {
        val japanese = if (GameState.currentTcg == GameType.LORCANA) {
            flowOf(emptyList<Category>())
        } else {
            cardRepository.fetchCategories("japan")
        }

        val world = cardRepository.fetchCategories(Constants.DATABASE_WORLD)
        val french = if (FeatureFlags.isFrenchEnabled()) {
            cardRepository.fetchCategories("french")
        } else {
            flowOf(emptyList<Category>())
        }
        return combine(japanese, world, french) { japan, world, french ->
            val series = arrayListOf<Serie>()
            japan.forEach { series.addAll(it.series) }
            world.forEach { series.addAll(it.series) }
            french.forEach { series.addAll(it.series) }
            series
        }
    }

    private suspend fun syncSeries(
        newSeries: List<Serie>,
        existingSeries: List<Serie>,
    ): Flow<Unit> {
        // Each remote series is matched to a local one by id. Example: local A and B, remote A
        // with a later date plus C: A is deleted and re-added, C is added, and B is removed
        // afterwards.
        val flows = newSeries.map { newSerie ->
            val existing = existingSeries.firstOrNull { it.id == newSerie.id }
            when {
                existing == null -> {
                    MessageDispatcher.dispatchFirst { describeNewSerie(newSerie) }
                    seriesRepository.addSerie(newSerie)
                }
                shouldReplaceSerie(newSerie, existing) -> {
                    MessageDispatcher.dispatchFirst { describeReplacedSerie(newSerie) }
                    seriesRepository.deleteSerie(newSerie.id).flatMapLatest {
                        seriesRepository.addSerie(newSerie)
                    }
                }
                else -> flowOf(Unit)
            }
        }

        // toList runs every add or replace flow to completion inside this suspend call, before the
        // returned flow is built, so all removals come after all additions.
        val results = flows.merge().toList()
        // The collected results are ignored; map turns the removal output into Unit.
        return flowOf(results).flatMapLatest { removeMissingSeries(existingSeries, newSeries) }.map { }
    }

    private suspend fun removeMissingSeries(
        existingSeries: List<Serie>,
        newSeries: List<Serie>,
    ): Flow<List<*>> {
        // Only local series with no remote series of the same id are deleted.
        val flows = existingSeries.map { existing ->
            val newVersion = newSeries.firstOrNull { it.id == existing.id }
            if (newVersion != null) {
                flowOf(Unit)
            } else {
                MessageDispatcher.dispatchFirst { describeDeletedSerie(existing) }
                seriesRepository.deleteSerie(existing.id)
            }
        }

        // Deletions also run to completion at call time; the returned flow only re-emits their
        // results.
        return flowOf(flows.merge().toList())
    }

    /**
     * A remote update date is required. New date set with old null gives true; both null gives
     * false; new null with old set gives false; with both set, isAfterDateTime decides.
     */
    private fun shouldReplaceSerie(
        newSerie: Serie,
        existingSerie: Serie,
    ): Boolean {
        val newDate = newSerie.lastUpdateDate
        val previousDate = existingSerie.lastUpdateDate
        return (newDate != null && previousDate == null) ||
            (newDate != null && previousDate != null && newDate.isAfterDateTime(previousDate))
    }

    /**
     * Log messages interpolate the serie through its toString.
     */
    private companion object {
        private fun describeNewSerie(serie: Serie): String =
            "[SyncCardsData] Download new serie = $serie"

        private fun describeReplacedSerie(serie: Serie): String =
            "[SyncCardsData] Delete and Download new serie = $serie"

        private fun describeDeletedSerie(serie: Serie): String =
            "[SyncCardsData] Delete serie = $serie"
    }
}
