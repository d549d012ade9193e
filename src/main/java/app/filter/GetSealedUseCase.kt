/*
 * Combines a cached Sealed with its Serie as a flow of pairs, which emits again whenever the
 * cached Sealed or the serie lookup emits. flatMapLatest cancels the serie lookup begun for an
 * older Sealed once a newer one arrives.
 */
package app.filter

import app.remote.api.ListSyncApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Sealed
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class GetSealedUseCase(
    private val repository: SerieApi,
    private val sealedItemsRepository: ListSyncApi,
    private val getCacheSealed: CardListUseCase,
    logger: Logger
) : BaseUseCase<GetSealedUseCase.Params, Flow<Pair<Sealed, Serie>>>(logger) {

    override suspend fun doExecute(params: Params) = execute(params)

    /**
     * If serieId is null, the serie comes from the first id the sync api lists for the sealed. An
     * empty id list makes first() throw.
     */
    override suspend fun execute(params: Params): Flow<Pair<Sealed, Serie>> = getCacheSealed(params.sealedId).flatMapLatest { sealed ->
        (if (params.serieId != null) {
                repository.getSerieFlow(params.serieId)
            } else sealedItemsRepository.getSerieIds(params.sealedId).flatMapLatest { ids ->
                repository.getSerie(ids.first())
            }).map { serie ->
                with(Sealed) { sealed.sortCollections() } to serie
            }
    }

    data class Params(val sealedId: String, val serieId: String?) {
        override fun toString(): String {
            return "Param(sealedId=$sealedId, serieId=$serieId)"
        }
    }
}
