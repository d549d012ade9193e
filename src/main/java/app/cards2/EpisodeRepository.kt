package app.cards2

import app.cards.ConfigApi
import app.cards.model.FavoriteListEntity
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EpisodeRepository(
    private val dao: ConfigApi
) : BaseRepository(dao) {

    /**
     * Cold flow: each collection reads all lists again and emits them.
     */
    fun observeAll() = flow {
        emit(dao.getAllFavoriteLists())
    }

    fun observeById(id: String) = flow {
        emit(dao.findFavoriteList(id))
    }

    fun observeFirst() = flow {
        dao.getAllFavoriteLists().firstOrNull()?.let { emit(it) }
    }

    fun save(entities: List<FavoriteListEntity>) = flow {
        dao.insertFavoriteLists(entities)
        emit(Unit)
    }

    /** Writes the list over the stored one with the same id. */
    fun insert(entity: FavoriteListEntity) = flow {
        dao.insertFavoriteList(entity)
        emit(Unit)
    }

    fun update(entity: FavoriteListEntity) = insert(entity)

    fun delete(entity: FavoriteListEntity) = flow {
        dao.deleteFavoriteList(entity)
        emit(Unit)
    }

    fun clear() = flow {
        dao.deleteAllFavoriteLists()
        emit(Unit)
    }
}
