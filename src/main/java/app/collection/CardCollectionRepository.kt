/*
 * Turns database card rows into domain cards, as reactive flows that re-emit on every upstream
 * change. The public methods take a DAO flow of card entities and wrap it in a small custom Flow
 * class whose collect maps each emitted list through the shared CardMapper. Some flows filter
 * entities by sealed list prefix, and others attach collection entries to a card, either one card
 * or grouped by card id. Sorted lists go through a chain of comparators, each of which defers to
 * the comparator it wraps before applying its own key.
 *
 * It also orders flows of cards for display: by number alone, or, for cards paired with an
 * optional set name, by set kind, override-number prefix, override number and number. cardIndex
 * makes such a pair from the first string of each emitted list, null when it is empty.
 */
package app.collection

import domain.model.Card
import domain.model.Collection
import domain.model.enumclass.ArtEnum
import app.cards.model.CardEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import app.cards2.AccountRepository
import app.cards2.CardRepository as CardDao
import app.cards2.CardRepository2 as CardCollectionDao
import app.remote.api.CollectionApi
import data.mapper.CardMapper
import data.mapper.CollectionMapper
import app.cards.util.rarityRank

class CardCollectionRepository @Inject constructor(

    private val cardDao: CardDao,
    private val cardCollectionDao: CardCollectionDao,
    private val mapper: CardMapper,
    private val cardSerieDao: AccountRepository,
    private val collectionMapper: CollectionMapper,
) : CollectionApi {

    fun getFilteredCardList(prefixFilter: String): Flow<List<Card>> {
        // Filtering happens on every emission, so the result follows later changes to the table.
        return FilteredCardListFlow(this.cardDao.loadAllSorted(), prefixFilter, this)
    }

    class FilteredCardListFlow(
        private val upstream: Flow<List<CardEntity>>,
        private val prefixFilter: String,
        private val repository: CardCollectionRepository,
    ) : Flow<List<Card>> {
        /**
         * Every call to collect starts a fresh collection of the upstream. It emits one mapped
         * list per upstream list and keeps the upstream order.
         */
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            this.upstream.collect { value ->
                val resultList = value
                    .filter { element -> element.sealedListId.startsWith(prefixFilter) }
                    .map { cardEntity -> repository.mapper.toCard(cardEntity) }
                collector.emit(resultList)
            }
        }
    }

    class CardWithListFlow(
        private val upstream: Flow<List<Collection>>,
        private val repository: CardCollectionRepository,
        private val cardEntity: CardEntity,
    ) : Flow<Card> {
        override suspend fun collect(collector: FlowCollector<Card>) {
            // The card entity is fixed when the flow is built. Only the collection list changes
            // between emissions, and it is passed to the mapper as is.
            this.upstream.collect { value ->
                val card = repository.mapper.toCard(cardEntity, collections = value)
                collector.emit(card)
            }
        }
    }

    class GroupByCardIdFlow(
        private val upstream: Flow<List<Collection>>,
        private val cardEntities: List<CardEntity>,
        private val repository: CardCollectionRepository,
    ) : Flow<List<Card>> {
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            this.upstream.collect { value ->
                val map = value.groupBy { element -> element.cardId }
                val resultList = cardEntities.map { cardEntity ->
                    repository.mapper.toCard(
                        cardEntity, collections = map[cardEntity.id]
                            ?: emptyList()
                    )
                }
                collector.emit(resultList)
            }
        }
    }

    class CardWithCollectionFlow(
        private val upstream: Flow<List<Collection>>,
        private val repository: CardCollectionRepository,
        private val cardEntity: CardEntity,
    ) : Flow<Card> {
        override suspend fun collect(collector: FlowCollector<Card>) {
            // Each emitted collection list is attached, unchanged, to the same entity.
            this.upstream.collect { value ->
                val card = repository.mapper.toCard(cardEntity, collections = value)
                collector.emit(card)
            }
        }
    }

    class CardWithCollectionEntriesFlow(
        private val upstream: Flow<List<Collection>>,
        private val repository: CardCollectionRepository,
        private val cardEntity: CardEntity,
    ) : Flow<Card> {
        override suspend fun collect(collector: FlowCollector<Card>) {
            this.upstream.collect { value ->
                val card = repository.mapper.toCard(cardEntity, collections = value)
                collector.emit(card)
            }
        }
    }

    override suspend fun getByListId(sealedListId: String): Flow<List<Card>> {
        // The whole list is mapped and sorted again each time the DAO emits.
        return ListMapFlow(this.cardDao.loadAllSorted().map { cards ->
            cards.filter { sealedListId in Json.decodeFromString<List<String>>(it.sealedListId) }
        }, this)
    }

    /** The cards of a serie, each numbered as in card_serie. */
    override suspend fun observeSealedCards(database: String, serieId: String): Flow<List<Card>> =
        cardSerieDao.observe(serieId).flatMapLatest { ids ->
            cardDao.loadByIds(ids).map { entities ->
                entities.map { mapper.toCard(it, cardSerieDao.dao.getBySerieIdAndCardId(serieId, it.id).number) }
            }
        }

    override suspend fun observeCards(database: String, serieId: String): Flow<List<Card>> =
        observeSealedCards(database, serieId).flatMapLatest { cards ->
            cardCollectionDao.observeCardList().map { entities ->
                val collections = collectionMapper.entitiesToModels(entities).groupBy { it.cardId }
                cards.map { it.copy(collections = collections[it.id] ?: emptyList()) }
            }
        }

    override suspend fun getCard(cardId: String): Flow<Card> =
        cardDao.loadById(cardId).filterNotNull().map { mapper.toCard(it) }

    override suspend fun getSerieIdsForCard(cardId: String): Flow<List<String>> = cardSerieDao.load(cardId)

    override suspend fun observeNonNullCard(cardId: String): Flow<Card> =
        cardDao.loadById(cardId).filterNotNull().flatMapLatest { entity ->
            CardWithCollectionFlow(cardCollectionDao.observeCardById(cardId).map { collectionMapper.entitiesToModels(it) }, this, entity)
        }

    override suspend fun getCardsByIds(cardIds: List<String>): Flow<List<Card>> =
        cardDao.loadByIds(cardIds).map { entities -> entities.map { mapper.toCard(it) } }

    override suspend fun getCardIds(): Flow<List<String>> = cardDao.loadCount()

    override suspend fun getCardIds(serieId: String): Flow<List<String>> = cardSerieDao.observe(serieId)

    override suspend fun updateCards(cards: List<Card>): Flow<Unit> = cardDao.saveCards(mapper.toEntities(cards))

    override suspend fun searchCards(query: String, database: String): Flow<List<Card>> =
        inDatabases(database) { cardDao.searchByQueryRanked(query, it) }

    override suspend fun searchCards(query: String, color: String, database: String): Flow<List<Card>> =
        inDatabases(database) { cardDao.searchByQueryAndColor(query, color, it) }

    override suspend fun fetch(type: String, database: String): Flow<List<Card>> =
        inDatabases(database) { cardDao.searchByType(type, it) }

    override suspend fun fetchCardsByName(name: String, database: String?): Flow<List<Card>> =
        cardDao.searchByQueryNamed(name, database).map { entities -> entities.map { mapper.toCard(it) } }

    override suspend fun fetchCardsByList(cards: List<Card>, database: Boolean, useSmallRarity: Boolean): Flow<List<Card>> {
        val sorted = if (useSmallRarity) cards.sortedBy { it.rarity.rarityRank() } else cards.sortedByDescending { it.rarity.rarityRank() }
        if (!database) return flowOf(sorted)
        return cardCollectionDao.observeCardList().map { entities ->
            val collections = collectionMapper.entitiesToModels(entities).groupBy { it.cardId }
            sorted.map { it.copy(collections = collections[it.id] ?: emptyList()) }
        }
    }

    override suspend fun searchCardsByNameFallback(query: String, database: String): Flow<List<Card>> =
        searchCards(query.replace(Regex("\\p{Mn}+"), ""), database)

    override suspend fun getCardsWithDetails(cards: List<Card>): Flow<List<Card>> =
        cardCollectionDao.observeCardList().map { entities ->
            val collections = collectionMapper.entitiesToModels(entities).groupBy { it.cardId }
            cards.map { it.copy(collections = collections[it.id] ?: emptyList()) }
        }

    override suspend fun getCardsForList(cards: List<Card>, isOnlyImages: Boolean, loadPrice: Boolean): Flow<List<Card>> =
        getCardsWithDetails(cards)

    override suspend fun getCardNames(): Flow<List<String>> = cardDao.loadAllWithDetails()

    /**
     * The card queries filter on one database, found in the category id ("Base-world"): each
     * database of the comma-separated list is queried in turn and the results are joined.
     */
    private fun inDatabases(database: String, query: suspend (String) -> Flow<List<CardEntity>>): Flow<List<Card>> = flow {
        val cards = ArrayList<Card>()
        database.split(",").filter { it.isNotBlank() }.forEach { query(it.trim()).collect { list -> cards.addAll(list.map { mapper.toCard(it) }) } }
        emit(cards)
    }

    /** The cards of the flow ordered by number alone. */
    fun cardsByNumber(cards: Flow<List<Card>>): Flow<List<Card>> = cards.map { sortByNumber(it) }

    private fun sortByNumber(cards: List<Card>): List<Card> = cards.sortedBy { it.number }

    fun sortedCards(cards: Flow<List<Pair<Card, String?>>>, sortStarterFirst: Boolean): Flow<List<Card>> =
        cards.map { list ->
            list.sortedWith(
                // Ranks by the leading letters of the set name; starter cards can put decks ahead of main sets.
                compareBy<Pair<Card, String?>> { (card, setName) ->
                    if (setName != null) {
                        val isStarter = card.overrideNumber?.startsWith("ST") == true
                        val isFirstEdition = setName.contains("- 1st Edition")
                        // Lower ranks sort first; with sortStarterFirst a starter card's "Deck"
                        // set ranks 1 and "Main" 2, except a 1st Edition name, where both rank 2.
                        val ranks = mapOf(
                            "Main" to if (sortStarterFirst && isStarter) 2 else 1,
                            "Deck" to if (sortStarterFirst && isStarter && !isFirstEdition) 1 else 2,
                            "Promo" to 3
                        )
                        // For example "Promo 3" reduces to "Promo"; an unlisted word ranks last.
                        ranks[setName.takeWhile { it.isLetter() }] ?: Int.MAX_VALUE
                    } else {
                        Int.MAX_VALUE
                    }
                }
                    // Then by the letter prefix of the card's override number.
                    .thenBy { pair ->
                        val prefixRanks = mapOf("OP" to 1, "EB" to 2, "PRB" to 3, "ST" to 4, "P" to 5)
                        // For example "PRB01" gives "PRB", rank 3; a null override number ranks
                        // last.
                        val prefix: String? = pair.first.overrideNumber?.takeWhile { it.isLetter() }
                        prefixRanks[prefix] ?: Int.MAX_VALUE
                    }
                    .thenBy { it.first.overrideNumber }
                    .thenBy { it.first.number }
            ).map { it.first }
        }

    fun cardIndex(card: Card, flow: Flow<List<String>>): Flow<Pair<Card, String?>> =
        flow.map { card to it.firstOrNull() }

    companion object {
        // Orders by sealed list, numeric part of the override number, non-Japanese pictures first, art rank and picture
        private fun sortCardsStatic(
            repository: CardCollectionRepository,
            cards: List<CardEntity>
        ): List<Card> {
            // Each pair keeps its entity because this first key reads sealedListId from the
            // entity, not from the Card.
            val sealedListComparator = compareBy<Pair<Card, CardEntity>> { it.second.sealedListId }
            // Every wrapper asks its inner comparator first, so the keys apply from the inside
            // out. The order is sealed list, then override number, then Japanese flag, then
            // reversed art rank, then picture.
            val overrideNumberComparator = OverrideNumberComparator(sealedListComparator)
            val japanRankComparator = JapanesePictureComparator(overrideNumberComparator)
            val artRankReverseComparator = ArtRankComparator(japanRankComparator, true)
            val pictureComparator = PictureComparator(artRankReverseComparator)
            val sortedCardList = cards
                .map { cardEntity -> repository.mapper.toCard(cardEntity) to cardEntity }
                .sortedWith(pictureComparator)
                .map { it.first }
            return sortedCardList
        }

        class CardCopyFlow(
            private val upstream: Flow<List<Collection>>,
            private val card: Card,
        ) : Flow<Card> {
            override suspend fun collect(collector: FlowCollector<Card>) {
                this.upstream.collect { value ->
                    val card = this.card.copy(collections = value)
                    collector.emit(card)
                }
            }
        }

        class ListMapFlow(
            private val upstream: Flow<List<CardEntity>>,
            private val repository: CardCollectionRepository,
        ) : Flow<List<Card>> {
            override suspend fun collect(collector: FlowCollector<List<Card>>) {
                this.upstream.collect { value ->
                    val list = sortCardsStatic(repository, value)
                    collector.emit(list)
                }
            }
        }

        class ArtRankComparator<T>(
            private val comparator: Comparator<Pair<Card, T>>,
            private val reverse: Boolean,
        ) : Comparator<Pair<Card, T>> {
            override fun compare(o1: Pair<Card, T>, o2: Pair<Card, T>): Int {
                // A nonzero result from the wrapped comparator decides the order. The art rank
                // only breaks ties.
                val baseCompare = comparator.compare(o1, o2)
                if (baseCompare != 0) {
                    return baseCompare
                }
                // The ranks are sorted ascending. With reverse set, as sortCardsStatic uses it,
                // other art types come first, then full art, then alt art, with manga last.
                // Without reverse the order flips, so manga comes first.
                return compareValuesBy(o1, o2) { pair ->
                    if (this.reverse) {
                        when (pair.first.art) {
                            ArtEnum.MANGA -> 3
                            ArtEnum.ALT_ART -> 2
                            ArtEnum.FULL_ART -> 1
                            else -> 0
                        }
                    } else {
                        when (pair.first.art) {
                            ArtEnum.MANGA -> 0
                            ArtEnum.ALT_ART -> 1
                            ArtEnum.FULL_ART -> 2
                            else -> 3
                        }
                    }
                }
            }
        }

        class JapanesePictureComparator<T>(
            private val comparator: Comparator<Pair<Card, T>>,
        ) : Comparator<Pair<Card, T>> {
            override fun compare(o1: Pair<Card, T>, o2: Pair<Card, T>): Int {
                val baseCompare = comparator.compare(o1, o2)
                if (baseCompare != 0) {
                    return baseCompare
                }
                // Japanese pictures sort after the others
                return compareValuesBy(o1, o2) { pair ->
                    if (pair.first.picture.startsWith("jpn/")) 1 else 0
                }
            }
        }

        class OverrideNumberComparator<T>(
            private val comparator: Comparator<Pair<Card, T>>,
        ) : Comparator<Pair<Card, T>> {
            override fun compare(o1: Pair<Card, T>, o2: Pair<Card, T>): Int {
                val baseCompare = comparator.compare(o1, o2)
                return if (baseCompare != 0) {
                    baseCompare
                } else {
                    // Numeric part before "-"; missing or non-numeric values sort last
                    compareValuesBy(o1, o2) { pair ->
                        pair.first.overrideNumber?.substringBefore("-")?.toIntOrNull() ?: Int.MAX_VALUE
                    }
                }
            }
        }

        class PictureComparator<T>(
            private val comparator: Comparator<Pair<Card, T>>,
        ) : Comparator<Pair<Card, T>> {
            override fun compare(o1: Pair<Card, T>, o2: Pair<Card, T>): Int {
                val baseCompare = comparator.compare(o1, o2)
                return if (baseCompare != 0) {
                    baseCompare
                } else {
                    // This is the last tiebreak, a plain string comparison of picture paths. Pairs
                    // that are still equal keep their input order, because sortedWith is stable.
                    compareValuesBy(o1, o2) { pair -> pair.first.picture }
                }
            }
        }
    }

}
