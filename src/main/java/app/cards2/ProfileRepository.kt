package app.cards2

import app.repository.BaseRepository
import app.cards.model.CategoryEntity
import app.cards.SessionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The flows here are cold: each collector triggers a fresh dao call, and nothing runs until
 * collection.
 */
class ProfileRepository(val dao: SessionApi) : BaseRepository(dao) {

    /**
     * Emits Unit only after dao.deleteAll() returns, so a throw from it fails the flow with no emission.
     */
    fun observeProfiles(): Flow<Unit> = flow {
        dao.deleteAll()
        emit(Unit)
    }

    fun observeProfileByName(database: String): Flow<List<CategoryEntity>> = flow {
        emit(dao.getByDatabase(database))
    }

    fun observeProfileCount(): Flow<List<CategoryEntity>> = flow {
        emit(dao.getAll())
    }

    fun observeCategory(category: CategoryEntity): Flow<Unit> = flow {
        dao.insert(category)
        emit(Unit)
    }
}
