/*
 * Wraps ListApi price reads in cold flows that query once per collection and emit one result,
 * while writes are suspend calls passed straight to the same dao.
 */
package app.cards2

import app.cards.ListApi
import app.cards.model.PriceEntity
import app.repository.BaseRepository
import kotlinx.coroutines.flow.flow

class MovieRepository(
    private val dao: ListApi
) : BaseRepository(dao) {

    fun observeMovieById(id: String) = flow {
        emit(dao.getByCardId(id))
    }

    fun observeAllMovies() = flow {
        emit(dao.getAll())
    }

    fun observeMoviesByIds(ids: List<String>) = flow {
        emit(dao.getByCardIds(ids))
    }

    /** Writes the price, replacing the row of the same card. */
    suspend fun insertOrUpdate(price: PriceEntity) = dao.insert(price)

    /**
     * Passes the whole list to the dao in one call instead of one insert per price.
     */
    suspend fun insertAll(prices: List<PriceEntity>) = dao.insertAll(prices)
}
