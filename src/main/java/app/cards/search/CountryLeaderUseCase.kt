package app.cards.search

import app.remote.api.CollectionApi
import app.settings.GetSelectCountry
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flatMapLatest
import domain.model.Card

/**
 * Observe leaders filtered by the selected country.
 *
 * Watches the selected country setting and emits matching leader card data
 * every time it changes.
 *
 * @property repository the collection data source.
 * @property getSelectCountry the country setting getter.
 */
class CountryLeaderUseCase(
    private val repository: CollectionApi,
    private val getSelectCountry: GetSelectCountry,
    logger: Logger,
) : BaseUseCase<Unit, Flow<List<Card>>>(logger) {

    /**
     * Callers of the base use case get the same flow as observeLeader; the Unit parameter is
     * passed through only to match the BaseUseCase signature, since the country always comes from
     * the setting flow.
     */
    override suspend fun invoke(param: Unit) = observeLeader(param)

    /**
     * Emit the leader cards for each selected country change.
     *
     * Uses [flatMapLatest] to auto-cancel in-flight collection when a newer
     * country selection arrives before the previous query completes.
     *
     * @param param unused — country comes from [getSelectCountry].
     * @return [Flow] of leader card lists for the current country.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun observeLeader(
        param: Unit
    ): Flow<List<Card>> = getSelectCountry
        .invoke(Unit)
        .map { country: FilterCountryEnum -> country.toDatabase() }
        .flatMapLatest { dbValue -> repository.fetch("LEADER", dbValue) }
}
