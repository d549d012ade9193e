package app.cards2

import app.repository.BaseRepository
import app.cards.RemoteApi
import app.cards.model.CardEntity
import kotlinx.coroutines.flow.flow

/**
 * Each method wraps one or two calls on dao in a cold flow, so nothing runs until a collector
 * collects it, and every new collection repeats the calls. Any exception from dao reaches the
 * collector instead of an emission.
 */
class CardRepository(private val dao: RemoteApi) : BaseRepository(dao) {

    // The filtered searches fall back to the unfiltered query when no filter is given
    // or the filtered query yields null.

    fun loadAll() = flow {
        // Despite the method's name, this only clears the stored cards and loads nothing. The Unit
        // emitted next tells the collector that the deletion has returned.
        dao.deleteAllCards()
        emit(Unit)
    }

    fun loadAllSorted() = flow { emit(dao.getAllCards()) }

    fun loadById(id: String) = flow { emit(dao.findById(id)) }

    /**
     * This emits the list that getAllIds returns, not a number, so a caller wanting a count must
     * take its size.
     */
    fun loadCount() = flow { emit(dao.getAllIds()) }

    /**
     * The database argument is passed straight through as the category for findByCategory.
     */
    fun loadByDatabase(database: String) = flow { emit(dao.findByCategory(database)) }

    fun loadByIds(ids: List<String>) = flow { emit(dao.findByIds(ids)) }

    fun loadAllWithDetails() = flow { emit(dao.getDistinctFeatures()) }

    fun searchByColor(color: String, filter: String?) = flow {
        // With filter "x", findByColorAndCategory(color, "x") runs first, and findByColor runs
        // only when that returns null. Either way, exactly one value is emitted.
        val result = filter?.let { dao.findByColorAndCategory(color, it) } ?: dao.findByColor(color)
        emit(result)
    }

    fun searchByQueryAndColor(query: String, color: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByColorCategoryContaining(query, color, it) }
            ?: dao.searchByColorAndLike(query, color)
        emit(result)
    }

    fun searchByQueryAndColorOrdered(query: String, color: String, filter: String?) = flow {
        val result = filter?.let { dao.findByColorCategoryExactName(query, color, it) }
            ?: dao.findByColorAndExactName(query, color)
        emit(result)
    }

    fun searchByTwoColors(color1: String, color2: String, filter: String?) = flow {
        // Both colors are passed in the same order to whichever query runs.
        val result = filter?.let { dao.findByColorsAndCategory(color1, color2, it) }
            ?: dao.findByEitherColor(color1, color2)
        emit(result)
    }

    fun searchByQueryAndTwoColors(query: String, color1: String, color2: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByColorsCategoryContaining(query, color1, color2, it) }
            ?: dao.searchByColorsAndText(query, color1, color2)
        emit(result)
    }

    fun searchByQueryAndTwoColorsOrdered(
        query: String,
        color1: String,
        color2: String,
        filter: String?
    ) = flow {
        val result = filter?.let { dao.findByColorsCategoryExactName(query, color1, color2, it) }
            ?: dao.findByColorsAndExactName(query, color1, color2)
        emit(result)
    }

    fun searchByQuery(query: String, filter: String?) = flow {
        // Only the query text and the filter vary here; no color narrows either branch.
        val result = filter?.let { dao.searchPlayableByCategoryLike(query, it) } ?: dao.searchPlayableByText(query)
        emit(result)
    }

    fun searchByQueryAndRarities(
        query: String,
        rarityWorld: String,
        rarityJapan: String,
        filter: String?
    ) = flow {
        // The query, rarityWorld and rarityJapan are passed in that order to both queries, with
        // the filter added last only in the filtered branch.
        val result = filter?.let { dao.findByCategoryAndExactTerms(query, rarityWorld, rarityJapan, it) }
            ?: dao.findByExactTermsOrRarities(query, rarityWorld, rarityJapan)
        emit(result)
    }

    fun loadSummaries(filter: String?) = flow {
        // With no filter, this emits the same getAllCards result as loadAllSorted.
        val result = filter?.let { dao.findPlayableByCategory(it) } ?: dao.getAllCards()
        emit(result)
    }

    fun searchByQueryOrdered(query: String, filter: String?) = flow {
        val result = filter?.let { dao.findNonLeaderByCategoryAndExact(query, it) }
            ?: dao.findByExactName(query)
        emit(result)
    }

    fun searchByQueryRanked(query: String, filter: String?) = flow {
        val result = filter?.let { dao.searchByCategoryContaining(query, it) } ?: dao.searchAllByText(query)
        emit(result)
    }

    fun searchByQueryNamed(query: String, filter: String?) = flow {
        val result = filter?.let { dao.findByCategoryAndExactName(query, it) } ?: dao.findByExactNameOrRarity(query)
        emit(result)
    }

    fun searchByType(type: String, filter: String?) = flow {
        val result = filter?.let { dao.findByTypeAndCategory(type, it) } ?: dao.findByType(type)
        emit(result)
    }

    fun saveCards(cards: List<CardEntity>) = flow {
        // Unit is emitted only after replaceAllCards returns, so a collector can treat it as the
        // point where the save has finished.
        dao.replaceAllCards(cards)
        emit(Unit)
    }
}
