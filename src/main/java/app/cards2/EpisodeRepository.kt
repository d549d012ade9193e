package app.cards2

import app.cards.ConfigApi
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EpisodeRepository(
    private val dao: ConfigApi
) : BaseRepository(dao) {

    /**
     * Cold flow: each collection calls getAll again and then emits Unit, so collectors get a
     * signal, never the loaded data.
     */
    fun observeAll(): Flow<Unit> = flow {
        dao.getAll()
        emit(Unit)
    }

    fun observeById(id: String) = flow {
        emit(dao.getById(id))
    }

    fun observeFirst() = flow {
        emit(dao.getFirst())
    }
}
