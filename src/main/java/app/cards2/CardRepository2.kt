/*
 * Wraps each SyncApi call in a cold flow, so the call runs only when the flow is collected and
 * runs again on every collection. Read methods emit the dao result once. Write and delete methods
 * call the dao first and then emit Unit, so a throw ends the flow with nothing emitted.
 */
package app.cards2

import app.repository.BaseRepository
import app.cards.model.CollectionEntity
import app.cards.SyncApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CardRepository2(val dao: SyncApi) : BaseRepository(dao) {

    /**
     * Collecting this runs dao.deleteAll() and then emits Unit; nothing is read back.
     */
    fun observeCards(): Flow<Unit> = flow {
        dao.deleteAll()
        emit(Unit)
    }

    fun observeCardById(cardId: String): Flow<List<CollectionEntity>> = flow {
        emit(dao.getByCardId(cardId))
    }

    fun observeCardList(): Flow<List<CollectionEntity>> = flow {
        emit(dao.getAllEntities())
    }

    fun observeCardCount(): Flow<Int> = flow {
        emit(dao.count())
    }

    /**
     * cardId and time go to dao.getByCardIdAndAddDate unchanged and unchecked.
     */
    fun observeCardByIdAndTime(cardId: String, time: Long): Flow<CollectionEntity> = flow {
        emit(dao.getByCardIdAndAddDate(cardId, time))
    }

    /**
     * Emits the single Long from dao.findEarliestAddDate(), not a list of cards.
     */
    fun observeAllCards(): Flow<Long> = flow {
        emit(dao.findEarliestAddDate())
    }

    fun saveCards(entities: List<CollectionEntity>): Flow<Unit> = flow {
        dao.insertEntities(entities)
        emit(Unit)
    }

    fun deleteCards(entities: List<CollectionEntity>): Flow<Unit> = flow {
        dao.deleteEntities(entities)
        emit(Unit)
    }

    fun uploadCards(entity: CollectionEntity): Flow<Unit> = flow {
        dao.insertEntity(entity)
        emit(Unit)
    }

    fun removeCards(entity: CollectionEntity): Flow<Unit> = flow {
        dao.deleteEntity(entity)
        emit(Unit)
    }
}
