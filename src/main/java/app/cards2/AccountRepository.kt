package app.cards2

import app.cards.AccountApi
import app.cards.model.CardSerieEntity
import app.repository.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The links between series and their cards and sealed items (table card_serie); the sync code
 * names it CardSerieProcessor.
 */
class AccountRepository(val dao: AccountApi) : BaseRepository(dao) {

    fun observeAll(): Flow<Unit> = flow {
        dao.clearAll()
        emit(Unit)
    }

    fun observeCount(): Flow<Int> = flow { emit(dao.count()) }

    /** The ids of the cards and sealed items of a serie. */
    fun observe(serieId: String): Flow<List<String>> = flow { emit(dao.getCardIdsBySerieId(serieId)) }

    /** The ids of the series that hold a card or sealed item. */
    fun load(cardId: String): Flow<List<String>> = flow { emit(dao.getSerieIdsByCardId(cardId)) }

    fun observeSerieItem(serieId: String, cardId: String): Flow<CardSerieEntity> = flow {
        emit(dao.getBySerieIdAndCardId(serieId, cardId))
    }

    fun saveCards(entities: List<CardSerieEntity>): Flow<Unit> = flow {
        dao.insertAll(entities)
        emit(Unit)
    }

    fun deleteBySerieId(serieId: String): Flow<Unit> = flow {
        dao.deleteBySerieId(serieId)
        emit(Unit)
    }
}
