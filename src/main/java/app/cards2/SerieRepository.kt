package app.cards2

import app.cards.ConfigStoreApi
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SerieRepository(
    private val dao: ConfigStoreApi
) : BaseRepository(dao) {

    /**
     * Cold flow: the query runs per collector; its result is dropped and only Unit is emitted once
     * it returns.
     */
    fun observeBySerieId(serieId: String): Flow<Unit> = flow {
        dao.getBySerieId(serieId)
        emit(Unit)
    }

    fun observeSerieCount(serieId: String) = flow {
        emit(dao.getSerieCount(serieId))
    }

    /**
     * Emits a single Unit after getAll returns; an exception from getAll ends the flow before any
     * emission.
     */
    fun observeAll(): Flow<Unit> = flow {
        dao.getAll()
        emit(Unit)
    }
}
