package app.cards2

import app.cards.ProfileApi
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProgressRepository(
    private val dao: ProfileApi
) : BaseRepository(dao) {

    /**
     * The loaded list is discarded; collectors only learn that getAll finished, once per
     * collection.
     */
    fun observeAllProgress(): Flow<Unit> = flow {
        dao.getAll()
        emit(Unit)
    }

    fun observeProgressById(id: String) = flow {
        emit(dao.getProgressById(id))
    }

    /**
     * One call covers all ids; an empty list is passed through to getProgressByIds unchanged.
     */
    fun observeProgressByIds(ids: List<String>) = flow {
        emit(dao.getProgressByIds(ids))
    }

    fun observeLatestProgress() = flow {
        emit(dao.getLatest())
    }
}
