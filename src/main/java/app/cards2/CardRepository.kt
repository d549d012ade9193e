package app.cards2

import base.BaseRepository
import app.cards.RemoteApi
import kotlinx.coroutines.flow.flow

/**
 * Every method returns a cold flow: nothing reaches the data source until the flow is collected,
 * and each collection repeats the call.
 */
class CardRepository(private val dao: RemoteApi) : BaseRepository(dao) {

    // The filtered searches fall back to the unfiltered query when no filter is given
    // or the filtered query yields null.

    fun loadAll() = flow {
        // The refresh runs before the emit, so a collector receives Unit only once it has
        // finished; if it throws, nothing is emitted.
        dao.refresh()
        emit(Unit)
    }

    fun loadAllSorted() = flow { emit(dao.loadAllSorted()) }

    /**
     * Each single-load flow emits exactly one value, whatever the call returns, including null or
     * an empty result.
     */
    fun loadById(id: String) = flow { emit(dao.loadById(id)) }

    fun loadCount() = flow { emit(dao.loadCount()) }

    fun loadByDatabase(database: String) = flow { emit(dao.loadByDatabase(database)) }

    fun loadByIds(ids: List<String>) = flow { emit(dao.loadByIds(ids)) }

    fun loadAllWithDetails() = flow { emit(dao.loadAllWithDetails()) }

    fun searchByColor(color: String, filter: String?) = flow {
        // The unfiltered query runs in two cases: when the filter is null, and when the filtered
        // query returns null. In the second case a null filtered result costs a second call.
        val result = filter?.let { dao.searchByColorFiltered(color, it) } ?: dao.loadByColor(color)
        emit(result)
    }

    fun searchByQueryAndColor(query: String, color: String, filter: String?) = flow {
        // The same fallback applies here. A non-null but empty filtered result is kept as it is;
        // it does not trigger the unfiltered query.
        val result = filter?.let { dao.searchByQueryColorFiltered(query, color, it) }
            ?: dao.searchByQueryColor(query, color)
        emit(result)
    }

    fun searchByQueryAndColorOrdered(query: String, color: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByQueryColorOrderedFiltered(query, color, it) }
            ?: dao.searchByQueryColorOrdered(query, color)
        emit(result)
    }

    fun searchByTwoColors(color1: String, color2: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByTwoColorsFiltered(color1, color2, it) }
            ?: dao.searchByTwoColors(color1, color2)
        emit(result)
    }

    fun searchByQueryAndTwoColors(query: String, color1: String, color2: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByQueryTwoColorsFiltered(query, color1, color2, it) }
            ?: dao.searchByQueryTwoColors(query, color1, color2)
        emit(result)
    }

    fun searchByQueryAndTwoColorsOrdered(
        query: String,
        color1: String,
        color2: String,
        filter: String?
    ) = flow {
        val result = filter?.let { dao.searchByQueryTwoColorsOrderedFiltered(query, color1, color2, it) }
            ?: dao.searchByQueryTwoColorsOrdered(query, color1, color2)
        emit(result)
    }

    fun searchByQuery(query: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByQueryFiltered(query, it) } ?: dao.loadByQuery(query)
        emit(result)
    }

    fun searchByQueryAndRarities(
        query: String,
        rarityWorld: String,
        rarityJapan: String,
        filter: String?
    ) = flow {
        val result = filter?.let { dao.searchByQueryRaritiesFiltered(query, rarityWorld, rarityJapan, it) }
            ?: dao.searchByQueryRarities(query, rarityWorld, rarityJapan)
        emit(result)
    }

    /**
     * With no query to narrow it, a null filter leads to the full, unfiltered summary list.
     */
    fun loadSummaries(filter: String?) = flow {
        val result = filter?.let { dao.loadSummariesFiltered(it) } ?: dao.loadSummaries()
        emit(result)
    }

    fun searchByQueryOrdered(query: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByQueryOrderedFiltered(query, it) }
            ?: dao.searchByQueryOrdered(query)
        emit(result)
    }

    fun searchByQueryRanked(query: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByQueryRankedFiltered(query, it) } ?: dao.searchByQueryRanked(query)
        emit(result)
    }

    fun searchByQueryNamed(query: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByQueryNamedFiltered(query, it) } ?: dao.searchByQueryNamed(query)
        emit(result)
    }

    fun searchByType(type: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByTypeFiltered(type, it) } ?: dao.searchByType(type)
        emit(result)
    }
}
