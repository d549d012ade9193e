package app.cards2

import app.cards.ProfileApi
import app.cards.model.SealedEntity
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProgressRepository(
    private val dao: ProfileApi
) : BaseRepository(dao) {

    /**
     * Collectors only learn that deleteAll finished, once per
     * collection.
     */
    fun observeAllProgress(): Flow<Unit> = flow {
        dao.deleteAll()
        emit(Unit)
    }

    fun observeProgressById(id: String) = flow {
        emit(dao.getById(id))
    }

    /**
     * One call covers all ids; an empty list is passed through to getByIds unchanged.
     */
    fun observeProgressByIds(ids: List<String>) = flow {
        emit(dao.getByIds(ids))
    }

    fun observeLatestProgress() = flow {
        emit(dao.getAllIds())
    }

    fun save(entities: List<SealedEntity>) = flow {
        dao.insertList(entities)
        emit(Unit)
    }

    fun remove(entities: List<SealedEntity>) = flow {
        dao.deleteList(entities)
        emit(Unit)
    }
}
