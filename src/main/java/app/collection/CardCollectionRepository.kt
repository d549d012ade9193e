/*
 * Turns database card rows into domain cards, as reactive flows that re-emit on every upstream
 * change. The public methods take a DAO flow of card entities and wrap it in a small custom Flow
 * class whose collect maps each emitted list through the shared CardMapper. Some flows filter
 * entities by sealed list prefix, and others attach collection entries to a card, either one card
 * or grouped by card id. Sorted lists go through a chain of comparators, each of which defers to
 * the comparator it wraps before applying its own key.
 */
package app.collection

import domain.model.Card
import domain.model.Collection
import domain.model.enumclass.ArtEnum
import app.cards.model.CardEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import data.mapper.CardMapper

class CardCollectionRepository @Inject constructor(

    private val cardDao: CardDao,
    private val cardCollectionDao: CardCollectionDao,
    private val mapper: CardMapper,
) {

    fun getFilteredCardList(prefixFilter: String): Flow<List<Card>> {
        // Filtering happens on every emission, so the result follows later changes to the table.
        return FilteredCardListFlow(this.cardDao.getAllCards(), prefixFilter, this)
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

    fun getByListId(sealedListId: String): Flow<List<Card>> {
        // The whole list is mapped and sorted again each time the DAO emits.
        return ListMapFlow(this.cardDao.getCardListBySealedListId(sealedListId), this)
    }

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
