package app.cards2

import app.base.BaseRepository
import app.cards.QuotaApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LeaderRepository(val dao: QuotaApi) : BaseRepository(dao) {

    fun observeLeaders(): Flow<Unit> = flow {
        dao.b()
        emit(Unit)
    }

    /**
     * Single emission per collection, not a live count.
     */
    fun observeLeaderCount(): Flow<Int> = flow {
        emit(dao.a())
    }

    /**
     * leaderId and time are forwarded unchanged; any validation falls to dao.k.
     */
    fun observeLeaderByIdAndTime(leaderId: String, time: Long): Flow<Int> = flow {
        emit(dao.k(leaderId, time))
    }

}
