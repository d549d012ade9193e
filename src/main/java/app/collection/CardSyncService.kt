/*
 * Implements DeckApi by combining local repositories, remote series fetching, stored preferences
 * and a downloaded JSON database into Kotlin Flows. The preferences hold a categories last-update
 * date and a force-update flag. saveRefreshData writes both of them, needsRefresh compares a date against
 * the stored one, and hasForceRefresh reads the flag. Several methods chain flows with
 * flatMapLatest, so a new upstream emission cancels the inner flow started for the previous one.
 */
package app.collection

import app.storage.StorageProvider
import app.platform.AppContextHolder
import app.cards2.CardRepository
import app.cards2.AccountRepository as CardSerieProcessor
import app.cards2.ProfileRepository
import app.cards2.ProgressRepository
import app.cards2.MessageRepository as SerieDataSource
import app.cards.util.isAfterDateTime
import app.cards.util.parseDateTime
import app.config.storageBucket
import app.prefs.AppPreferences
import app.remote.api.DeckApi
import app.remote.api.SerieApi
import data.mapper.CategoryMapper
import data.net.dto.CategoryDTO
import domain.model.Category
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.network.HttpClient

class CardSyncService(
    private val processor: ProfileRepository,
    private val serieProcessor: SerieDataSource,
    private val cardProcessor: CardRepository,
    private val cardSerieProcessor: CardSerieProcessor,
    private val sealedProcessor: ProgressRepository,
    private val mapper: CategoryMapper,
    private val seriesRepository: SerieApi,
    private val localStorageHelper: AppPreferences,
    private val httpClient: HttpClient,
) : DeckApi {

    /**
     * The two preference writes run only when the returned flow is collected, not when saveRefreshData
     * is called, and each collection writes them again and emits one Unit.
     */
    override suspend fun saveRefreshData(date: String): Flow<Unit> {
        return flow {
            localStorageHelper.setCategoriesLastUpdate(date)
            localStorageHelper.setNeedForceUpdateDbV09(false)
            emit(Unit)
        }
    }

    override suspend fun saveCategories(dbName: String, categories: List<Category>): Flow<Unit> {
        // Every category's series flow is merged and collected to completion by toList before
        // flowOf is built, so this suspends until all of them finish; an empty list completes at
        // once and still emits one Unit.
        return flowOf(categories.map {
            loadSeriesByCategory(dbName, it)
        }.merge().toList()).map { }
    }

    override suspend fun observeSeries(id: String): Flow<List<Category>> {
        return flow {
            processor.observeProfileByName(id).collect {
                // Each repository emission is mapped and sorted ascending by number before it is
                // re-emitted.
                emit(mapper.toEntities(it).sortedWith { p0, p1 -> compareValues(p0.number, p1.number) })
            }
        }
    }

    override suspend fun getCategories(): Flow<List<Category>> {
        return processor.observeProfileCount()
            .flatMapLatest { categories ->
                val flows = categories.map { category ->
                    seriesRepository.getSeriesFlow(category.id).map { series ->
                        mapper.toCategory(category, series)
                    }
                }
                // Per-category results are merged in completion order, not category order, and the
                // list is emitted only after every fetch flow completes.
                flowOf(flows.merge().toList())
            }
    }

    override suspend fun cleanupObsolete(): Flow<Unit> {
        // Only values from observeAllProgress reach the collector; each earlier stage only
        // triggers the next, and any upstream emission restarts every later stage.
        return processor.observeProfiles().flatMapLatest {
            serieProcessor.deleteAll()
        }.flatMapLatest {
            cardSerieProcessor.observeAll()
        }.flatMapLatest {
            cardProcessor.loadAll()
        }.flatMapLatest {
            sealedProcessor.observeAllProgress()
        }
    }

    override suspend fun needsRefresh(refreshData: String): Flow<Boolean> {
        // The date comparison runs when needsRefresh is called, not on collection, and the input must
        // match the pattern MM-dd-yyyy HH:mm.
        return flowOf(
            refreshData.parseDateTime("MM-dd-yyyy HH:mm").isAfterDateTime(
                localStorageHelper.getCategoriesLastUpdate()
            )
        )

    }

    override suspend fun fetchCategories(databaseName: String): Flow<List<Category>> {
        val firebase = StorageProvider.getInstance(
            AppContextHolder.instance,
            "gs://${storageBucket()}"
        )
        val storageRef = firebase.child("database/$databaseName.json")

        // getContent runs eagerly when fetchCategories is called, and its result is what
        // httpClient.download receives.
        val content = storageRef.getContent()

        return flowOf(content).flatMapLatest {
            httpClient.download(it)
        }.map { db ->
            Json { ignoreUnknownKeys = true }.decodeFromString<ArrayList<CategoryDTO>>(db)
        }.map {
            mapper.dtoListToCategories(databaseName, it)
                .sortedWith { p0, p1 -> compareValues(p0.number, p1.number) }
        }
    }

    override suspend fun hasForceRefresh(): Flow<Boolean> {
        // The flag is read once, when this method is called; if it is true, true is emitted
        // directly, and otherwise true means the card-serie count is zero.
        return flowOf(localStorageHelper.getNeedForceUpdateDbV09()).flatMapLatest {
            if (!it) {
                cardSerieProcessor.observeCount().map { it.toInt() == 0 }
            } else {
                flowOf(it)
            }
        }
    }

    suspend fun loadSeriesByCategory(
        dbName: String,
        category: Category
    ): Flow<Unit> {
        // Each category emission restarts the series observation, and only saveSeries
        // values are emitted.
        return processor.observeCategory(mapper.toEntity(dbName, category))
            .flatMapLatest {
                seriesRepository.saveSeries(category.series)
            }
    }
}
