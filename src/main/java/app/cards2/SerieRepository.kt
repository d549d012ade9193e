package app.cards2

import app.cards.ConfigStoreApi
import app.cards.model.FilterSerieEntity
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SerieRepository(
    private val dao: ConfigStoreApi
) : BaseRepository(dao) {

    /**
     * Cold flow: the query runs per collector and emits the serie's filter, or null.
     */
    fun observeBySerieId(serieId: String) = flow {
        emit(dao.getBySerieId(serieId))
    }

    fun observeSerieCount(serieId: String) = flow {
        emit(listOfNotNull(dao.getBySerieId(serieId)).size)
    }

    /**
     * Emits all filters once; an exception from getAll ends the flow before any emission.
     */
    fun observeAll() = flow {
        emit(dao.getAll())
    }

    fun add(filter: FilterSerieEntity) = flow {
        dao.insert(filter)
        emit(Unit)
    }
}
