/*
 * Exposes QuotaApi deck calls as cold flows: each call runs when the flow is collected, again on
 * each collection, and writes emit Unit only after the call returns.
 */
package app.cards2

import app.repository.BaseRepository
import app.cards.model.DeckEntity
import app.cards.QuotaApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LeaderRepository(val dao: QuotaApi) : BaseRepository(dao) {

    /**
     * Collecting this runs dao.deleteAllDecks(); the Unit only signals that the call returned.
     */
    fun observeLeaders(): Flow<Unit> = flow {
        dao.deleteAllDecks()
        emit(Unit)
    }

    /**
     * Emits the whole list from dao.getAllDecks(), not a number.
     */
    fun observeLeaderCount(): Flow<List<DeckEntity>> = flow {
        emit(dao.getAllDecks())
    }

    /**
     * leaderId and time are forwarded unchanged; any validation falls to dao.findDeck.
     */
    fun observeLeaderByIdAndTime(leaderId: String, time: Long): Flow<DeckEntity> = flow {
        emit(dao.findDeck(leaderId, time))
    }

    fun saveAll(entities: List<DeckEntity>): Flow<Unit> = flow {
        dao.insertDecks(entities)
        emit(Unit)
    }

    fun insert(entity: DeckEntity): Flow<Unit> = flow {
        dao.insertDeck(entity)
        emit(Unit)
    }

    fun delete(entity: DeckEntity): Flow<Unit> = flow {
        dao.deleteDeck(entity)
        emit(Unit)
    }
}
