package app.cards2

import app.base.BaseRepository
import app.cards.SyncApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CardRepository2(val dao: SyncApi) : BaseRepository(dao) {

    fun observeCards(): Flow<Unit> = flow {
        dao.b()
        emit(Unit)
    }

    /**
     * Emits exactly once per collection; any later change is not observed.
     */
    fun observeCardById(cardId: String): Flow<Int> = flow {
        emit(dao.d(cardId))
    }

    fun observeCardList(): Flow<Int> = flow {
        emit(dao.a())
    }

    fun observeCardCount(): Flow<Int> = flow {
        emit(dao.f())
    }

    /**
     * cardId and time go to dao.k unchanged and unchecked.
     */
    fun observeCardByIdAndTime(cardId: String, time: Long): Flow<Int> = flow {
        emit(dao.k(cardId, time))
    }

    fun observeAllCards(): Flow<Int> = flow {
        emit(dao.F())
    }

}
