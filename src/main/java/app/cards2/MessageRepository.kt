/*
 * Wraps each MessageApi call in a cold flow that runs the call when collected, again on every
 * collection, and emits once: the rows, or Unit after a write.
 */
package app.cards2

import app.cards.MessageApi
import app.cards.model.SerieEntity
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The series (table serie); the repositories name it SerieDataSource.
 */
class MessageRepository(val dao: MessageApi) : BaseRepository(dao) {

    fun observeAll(): Flow<List<SerieEntity>> = flow { emit(dao.findAllSeries()) }

    fun deleteAll(): Flow<Unit> = flow {
        dao.deleteAllSeries()
        emit(Unit)
    }

    fun observeSerie(id: String): Flow<SerieEntity> = flow { emit(dao.findSerieById(id)) }

    /** The series of one database (world, japan, french). */
    fun observeByCollectionId(database: String): Flow<List<SerieEntity>> = flow { emit(dao.findSeriesByDatabase(database)) }

    fun observeByGroupId(categoryId: String): Flow<List<SerieEntity>> = flow { emit(dao.findSeriesByCategoryId(categoryId)) }

    fun addAll(entities: List<SerieEntity>): Flow<Unit> = flow {
        dao.insertSerieRows(entities)
        emit(Unit)
    }

    fun add(entity: SerieEntity): Flow<Unit> = flow {
        dao.insertSerie(entity)
        emit(Unit)
    }

    /**
     * An update is an insert through insertSerie; whether an existing row is replaced depends on
     * that call.
     */
    fun update(entity: SerieEntity): Flow<Unit> = add(entity)

    /**
     * Reads the row by id first and deletes that entity, so one collection makes two dao calls.
     */
    fun delete(id: String): Flow<Unit> = flow {
        dao.deleteSerie(dao.findSerieById(id))
        emit(Unit)
    }
}
