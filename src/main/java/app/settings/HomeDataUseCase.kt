/*
 * Runs a fixed chain of refresh steps and ends with the series list. The steps go in order:
 * purchase info, collections, decks, favorite lists, clearing the collections last-update mark,
 * then series. Each step is linked with flatMapConcat, so a step starts only after the previous
 * flow emits.
 */
package app.settings

import app.remote.api.CardApi
import app.remote.api.DeckSyncApi
import app.remote.api.FavoriteListApi
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat

class HomeDataUseCase(
    private val userRepository: SettingsApi,
    private val collectionsRepository: CardApi,
    private val seriesRepository: SerieApi,
    private val decksRepository: DeckSyncApi,
    private val favoriteListRepository: FavoriteListApi,
    logger: Logger
) : BaseUseCase<Unit, Flow<List<Serie>>>(logger) {
    override suspend fun doExecute(param: Unit): Any? {
        return combineSources(param)
    }

    /**
     * Values from earlier steps are discarded, and only the getSeries flow reaches the caller. A
     * step whose flow emits nothing stops every step after it. A step that emits twice runs the
     * rest of the chain twice.
     */
    suspend fun combineSources(param: Unit) = userRepository.refreshPurchaseInfo()
        .flatMapConcat { collectionsRepository.getCollections() }
        .flatMapConcat { decksRepository.getDecks() }
        .flatMapConcat { favoriteListRepository.getFavoriteLists() }
        .flatMapConcat { userRepository.clearCollectionsLastUpdateNow() }
        .flatMapConcat { seriesRepository.getSeries() }
}
