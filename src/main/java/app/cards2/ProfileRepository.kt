package app.cards2

import app.base.BaseRepository
import app.cards.SessionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The flows here are cold: each collector triggers a fresh dao call, and nothing runs until
 * collection.
 */
class ProfileRepository(val dao: SessionApi) : BaseRepository(dao) {

    /**
     * Emits Unit only after dao.b() returns, so a throw from b() fails the flow with no emission.
     */
    fun observeProfiles(): Flow<Unit> = flow {
        dao.b()
        emit(Unit)
    }

    fun observeProfileByName(database: String): Flow<Int> = flow {
        emit(dao.d(database))
    }

    fun observeProfileCount(): Flow<Int> = flow {
        emit(dao.a())
    }
}
