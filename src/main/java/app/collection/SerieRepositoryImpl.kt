/*
 * Builds serie models by joining each stored serie entity with its cards, sealed items and saved
 * filter, and writes series back as chains of flows. Reads start from a serie entity stream and
 * use flatMapLatest to switch to card, sealed and filter streams, which combineFlows turns into a
 * model through mapper. Writes run the serie save, card update, card-serie link save and sealed
 * save as a flatMapLatest chain, so each step starts on an emission of the step before it. The
 * filter serie decides which cards count: applySerieSelectors narrows cards by rarity, art and
 * tag, and updateProgress stores the counts that result.
 */
package app.collection

import domain.model.Card
import domain.model.Filter
import domain.model.FilterSerie
import domain.model.Sealed
import domain.model.Serie
import domain.model.enumclass.SelectedStateEnum
import domain.model.selector.ArtSelector
import domain.model.selector.RaritySelector
import domain.model.selector.TagSelector
import app.cards.model.CardSerieEntity
import app.cards.model.SerieEntity
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import data.mapper.FilterSerieMapper
import data.mapper.SerieMapper
import app.cards2.AccountRepository as CardSerieProcessor
import app.cards2.MessageRepository as SerieDataSource
import app.cards2.SerieRepository
import app.remote.api.CollectionApi
import app.remote.api.FavoriteListApi
import app.remote.api.ListSyncApi
import app.remote.api.SerieApi
import util.combineFlows
import util.combineToPair
import util.orDefault

/**
 * processor holds serie entities, cardSerieProcessor holds the links between series and cards, and
 * filterSerieProcessor holds saved filter series keyed by serie id; mapper is internal, so it is
 * visible anywhere in the module.
 */
class SerieRepositoryImpl(
    private val processor: SerieDataSource,
    private val cardSerieProcessor: CardSerieProcessor,
    private val filterSerieProcessor: SerieRepository,
    internal val mapper : SerieMapper,
    private val filterSerieMapper : FilterSerieMapper,
    private val cardsRepository : CollectionApi,
    private val sealedItemsRepository : ListSyncApi,
    private val favoriteListRepository : FavoriteListApi
): SerieApi {

    /**
     * When the serie entity emits again, flatMapLatest cancels the previous combination and
     * rebuilds it for the new entity. Cards pass through observeWithFavorites, so every new card
     * list is switched to its favorites-enriched stream.
     */
    override suspend fun getSerie(id: String) =
        processor.observeSerie(id).flatMapLatest { serieEntity ->
            val cards = cardsRepository.observeCards(serieEntity.database, id)
                .flatMapLatest { list -> favoriteListRepository.observeWithFavorites(list) }
            // Uses observeSealed, whereas serieFlow uses observeOwnedSealed and
            // getSerieFlow uses observeAllSealed.
            val sealed = sealedItemsRepository.observeSealed(serieEntity.database, id)
            // Each combined emission builds a fresh model from the same entity and replaces only
            // cards, sealed and filterSerie.
            combineFlows(cards, sealed, observeFilterSerieOrDefault(serieEntity)) { serieCards, sealedItems, filterSerie ->
                mapper.entityToModel(serieEntity).copy(cards = serieCards, sealed = sealedItems, filterSerie = filterSerie)
            }
        }

    /**
     * Keeps only the cards matching the selected rarities, arts and tags of the filter serie,
     * and unselects the filter entries that are no longer selected in the filter serie.
     */
    internal fun applySerieSelectors(serie: Serie) : Serie {
        // Each selector step narrows the cards left by the step before it, so rarity, art and tag
        // selections combine with AND.
        var cards = serie.cards
        var filter = serie.filter
        val filterSerie = serie.filterSerie
        // A card is kept only if some selected rarity selector has its rarity. For example, COMMON
        // selected and RARE not selected keeps only the common cards.
        if (filterSerie != null && filterSerie.isRaritiesSelect()){
            cards = cards.filter { card -> filterSerie.raritiesSelector.firstOrNull { it.isSelected && it.rarityCounter.rarity == card.rarity } != null }
            // first throws if filterSerie has no selector for that rarity, so every rarity in
            // filter must also appear in filterSerie. Only selectors that are selected here but
            // unselected in filterSerie are changed.
            filter = filter.copy(raritiesSelector = filter.raritiesSelector.map { selector ->
                if (selector.isSelected && !filterSerie.raritiesSelector.first { it.rarityCounter.rarity == selector.rarityCounter.rarity }.isSelected) selector.copy(isSelected = false) else selector
            })
        }
        // Works like the rarity step, applied to the cards that remain after it; arts in filter
        // must also appear in filterSerie.
        if (filterSerie != null && filterSerie.isArtsSelect()){
            cards = cards.filter { card -> filterSerie.artsSelector.firstOrNull { it.isSelected && it.art == card.art } != null }
            filter = filter.copy(artsSelector = filter.artsSelector.map { selector ->
                if (selector.isSelected && !filterSerie.artsSelector.first { it.art == selector.art }.isSelected) selector.copy(isSelected = false) else selector
            })
        }
        if (filterSerie != null && filterSerie.isTagsSelect()){
            // Tags marked ADD must all be on a card, and tags marked REMOVE must all be absent.
            // With add=[foil] and remove=[promo], a card tagged [foil] is kept, while [foil,
            // promo] and [] are dropped; an empty add list accepts every card.
            val add = filterSerie.tagsSelector.filter { it.selectedState == SelectedStateEnum.ADD }.map { it.tag }
            val remove = filterSerie.tagsSelector.filter { it.selectedState == SelectedStateEnum.REMOVE }.map { it.tag }
            cards = cards.filter { card -> add.all { tag -> card.tags.contains(tag) } && remove.none { tag -> card.tags.contains(tag) } }
            // A tag selector in ADD or REMOVE is reset to NONE when the same tag is NONE in
            // filterSerie; a tag missing from filterSerie makes first throw.
            filter = filter.copy(tagsSelector = filter.tagsSelector.map { selector ->
                if (selector.selectedState != SelectedStateEnum.NONE && filterSerie.tagsSelector.first { it.tag == selector.tag }.selectedState == SelectedStateEnum.NONE) selector.copy(selectedState = SelectedStateEnum.NONE) else selector
            })
        }
        // Only filter and cards are replaced, so the stored counters still describe the unfiltered
        // serie.
        return serie.copy(filter = filter, cards = cards)
    }

    /**
     * The saved entity is mapped to a model, and a null entity stays null; the second argument is
     * the fallback passed to orDefault.
     */
    private fun observeFilterSerieOrDefault(serieEntity: SerieEntity) =
        orDefault(
            filterSerieProcessor.observeBySerieId(serieEntity.id).map { it?.let { entity -> filterSerieMapper.entityToModel(entity) } },
            // no saved filter: the serie's own selectors, none chosen, so that a filter opened on it
            // lists them (it listed none)
            flowOf(mapper.entityToModel(serieEntity).filter.let { filter ->
                FilterSerie(serieEntity.id, false, filter.artsSelector.map { it.copy(isSelected = false) },
                    filter.raritiesSelector.map { it.copy(isSelected = false) },
                    filter.tagsSelector.map { it.copy(selectedState = SelectedStateEnum.NONE) })
            })
        )

    /**
     * Recomputes the card counters from the cards kept by the filter serie, then saves the serie.
     */
    private suspend fun updateProgress(serie: Serie) = saveSerie(
        (serie.filterSerie?.let { filterSerie ->
            var cards = if (filterSerie.isRaritiesSelect()) {
                // This repeats the selection in applySerieSelectors but leaves filter untouched, since
                // only the counters are saved here.
                serie.cards.filter { card -> filterSerie.raritiesSelector.firstOrNull { it.isSelected && it.rarityCounter.rarity == card.rarity } != null }
            } else {
                // With no rarity selection, every card passes to the art and tag steps.
                serie.cards
            }
            if (filterSerie.isArtsSelect()) {
                cards = cards.filter { card -> filterSerie.artsSelector.firstOrNull { it.isSelected && it.art == card.art } != null }
            }
            if (filterSerie.isTagsSelect()) {
                val add = filterSerie.tagsSelector.filter { it.selectedState == SelectedStateEnum.ADD }.map { it.tag }
                val remove = filterSerie.tagsSelector.filter { it.selectedState == SelectedStateEnum.REMOVE }.map { it.tag }
                cards = cards.filter { card -> add.all { tag -> card.tags.contains(tag) } && remove.none { tag -> card.tags.contains(tag) } }
            }
            // For example, 10 cards where the filter keeps 4, of which 3 are checked, give
            // nbCardsToCollect 4 and nbCardsCheck 3; with no filter serie, all cards count.
            cards
        } ?: serie.cards).let { cards ->
            serie.copy(nbCardsToCollect = cards.size, nbCardsCheck = cards.count { it.isCheck })
        }
    )

    /**
     * Each entity pairs with its filter stream. merge interleaves these streams, so the list
     * follows emission order rather than entity order, and flowOf emits it only after toList has
     * collected the merged flow to its end.
     */
    override suspend fun getSeries() =
        processor.observeAll().flatMapLatest { serieEntities ->
            flowOf((serieEntities.map { serieEntity ->
                observeFilterSerieOrDefault(serieEntity).flatMapLatest { filterSerie ->
                    flowOf(mapper.entityToModel(serieEntity).copy(filterSerie = filterSerie))
                }
            }).merge().toList())
        }

    /**
     * Passes the serie entity stream and this repository to SerieLoadFlow.
     */
    override suspend fun getSerieDetails(id: String) =
        SerieLoadFlow(processor.observeSerie(id), this)

    /**
     * Keeps only the filter entities whose serieId belongs to the collection. For example, series
     * {a, b} with filters for a and c give only a's filter.
     */
    override suspend fun observeJalteFen(collectionId: String) =
        combineToPair(processor.observeByCollectionId(collectionId), filterSerieProcessor.observeAll())
            .map { (serieEntities, filterSerieEntities) ->
                filterSerieEntities.filter { filterSerieEntity -> serieEntities.any { it.id == filterSerieEntity.serieId } }
            }

    override suspend fun serieFlow(id: String) =
        processor.observeSerie(id).flatMapLatest { serieEntity ->
            val cards = cardsRepository.observeCards(serieEntity.database, serieEntity.id)
            // Unlike getSerie, these cards are not combined with favorites, and the selectors
            // are applied to the result.
            val sealed = sealedItemsRepository.observeOwnedSealed(serieEntity.database, serieEntity.id)
            // The combined model stream and this repository are handed to SeriesEmitFlow.
            SeriesEmitFlow(combineFlows(cards, sealed, observeFilterSerieOrDefault(serieEntity)) { serieCards, sealedItems, filterSerie ->
                mapper.entityToModel(serieEntity).copy(cards = serieCards, sealed = sealedItems, filterSerie = filterSerie)
            }, this)
        }

    /**
     * Enregistre la collection dans la base de donnée
     */
    override suspend fun saveSeries(series: List<Serie>) = run {
        // Each filter is rebuilt from the serie's own rarity counters, arts and tags, with each
        // selector built from its value alone, so any earlier selection in filter is replaced.
        val seriesWithFilter = series.map { serie ->
            serie.copy(filter = Filter(
                raritiesSelector = serie.getRaritiesCounter().map { RaritySelector(it) },
                artsSelector = serie.getArts().map { ArtSelector(it) },
                tagsSelector = serie.getTags().map { TagSelector(it) },
            ))
        }
        // Links, cards and sealed items from all series are gathered into single lists, so each
        // later write runs once for the whole batch; sealed items are linked through
        // CardSerieEntity just like cards.
        val cardSerieEntities = ArrayList<CardSerieEntity>()
        val cards = ArrayList<Card>()
        val sealedItems = ArrayList<Sealed>()
        seriesWithFilter.forEach {
            cardSerieEntities.addAll(it.cards.map { card -> CardSerieEntity(it.id, card.id, card.number) })
            cardSerieEntities.addAll(it.sealed.map { sealed -> CardSerieEntity(it.id, sealed.id, sealed.number) })
            cards.addAll(it.cards)
            sealedItems.addAll(it.sealed)
        }
        // The steps run in order: serie entities, then cards, then links, then sealed items, and
        // each step restarts on every emission of the one before it.
        processor.addAll(mapper.modelsToEntities(seriesWithFilter))
            .flatMapLatest {
                cardsRepository.updateCards(cards)
            }.flatMapLatest {
                cardSerieProcessor.saveCards(cardSerieEntities)
            }.flatMapLatest {
                sealedItemsRepository.saveSealedList(sealedItems)
            }
    }

    /**
     * getSerie keeps emitting, so every change to the serie, its cards, its sealed items or its
     * filter recomputes the counters and saves them again.
     */
    override suspend fun updateSerie(id: String) =
        getSerie(id).flatMapLatest { serie -> updateProgress(serie) }

    /**
     * Returns the stored filter entity stream unmapped, unlike observeFilterSerieOrDefault.
     */
    override suspend fun loadSerie(id: String) = filterSerieProcessor.observeBySerieId(id)

    /**
     * Builds the filter the same way as saveSeries before saving this single serie.
     */
    override suspend fun addSerie(serie: Serie) = saveSerie(
        serie.copy(
            filter = Filter(
                raritiesSelector = serie.getRaritiesCounter().map { RaritySelector(it) },
                artsSelector = serie.getArts().map { ArtSelector(it) },
                tagsSelector = serie.getTags().map { TagSelector(it) },
            )
        )
    )

    override suspend fun getSerieFlow(id: String) =
        processor.observeSerie(id).flatMapLatest { serieEntity ->
            val cards = cardsRepository.observeCards(serieEntity.database, id)
            // Every new serie emission restarts the write chain below, which ends by switching to
            // getSerie for the same id.
            val sealed = sealedItemsRepository.observeAllSealed(serieEntity.database, id)
            // Each combined model is written back with update rather than add. Cards and sealed
            // items are saved, but card-serie links are not, and what callers finally receive
            // comes from getSerie.
            combineFlows(cards, sealed, observeFilterSerieOrDefault(serieEntity)) { serieCards, sealedItems, filterSerie ->
                mapper.entityToModel(serieEntity).copy(cards = serieCards, sealed = sealedItems, filterSerie = filterSerie)
            }
        }.flatMapLatest { serie ->
            processor.update(mapper.modelToEntity(serie))
                .flatMapLatest { cardsRepository.updateCards(serie.cards) }
                .flatMapLatest { sealedItemsRepository.saveSealedList(serie.sealed) }
                .flatMapLatest { getSerie(id) }
        }

    override suspend fun observeHasActiveFilter(collectionId: String) =
        processor.observeByCollectionId(collectionId).flatMapLatest { serieEntities ->
            var hasActiveFilter = false
            // The flag is declared inside the lambda, so it starts at false for every new list of
            // entities.
            val flows = serieEntities.map { serieEntity ->
                observeFilterSerieOrDefault(serieEntity).map { filterSerie ->
                    if (filterSerie.isRaritiesSelect() || filterSerie.isArtsSelect() || filterSerie.isTagsSelect()) {
                        // One serie with any rarity, art or tag selection makes the whole
                        // collection count as filtered.
                        hasActiveFilter = true
                    }
                    serieEntity.id
                }
            }
            // The ids collected by toList are discarded; the single emission carries the flag as
            // it stands once the merged flows have completed.
            flowOf(flows.merge().toList()).map { hasActiveFilter }
        }

    override suspend fun refreshSeries() =
        getSeries().flatMapLatest { series ->
            // each serie is counted over its own cards (getSeries gives the series without them)
            flowOf(series.map { updateSerie(it.id) }.merge().toList())
        }.map { }

    /**
     * Matches getSerie except that cards get no favorites and the combined stream is handed to
     * SeriesFlowMapper with this repository.
     */
    override suspend fun getSerieById(id: String) =
        processor.observeSerie(id).flatMapLatest { serieEntity ->
            val cards = cardsRepository.observeCards(serieEntity.database, serieEntity.id)
            val sealed = sealedItemsRepository.observeSealed(serieEntity.database, serieEntity.id)
            SeriesFlowMapper(combineFlows(cards, sealed, observeFilterSerieOrDefault(serieEntity)) { serieCards, sealedItems, filterSerie ->
                mapper.entityToModel(serieEntity).copy(cards = serieCards, sealed = sealedItems, filterSerie = filterSerie)
            }, this)
        }

    /**
     * Each entity's filter stream is wrapped in SerieByFilterFlow together with this repository
     * and the entity, and the results are merged into one list.
     */
    override suspend fun getSeriesFlow(groupId: String) =
        processor.observeByGroupId(groupId).flatMapLatest { serieEntities ->
            flowOf((serieEntities.map { serieEntity ->
                SerieByFilterFlow(observeFilterSerieOrDefault(serieEntity), this, serieEntity)
            }).merge().toList())
        }

    /**
     * The qualified this@SerieRepositoryImpl separates the repository from the flow builder's own
     * collector, and both are given to SerieListCollector.
     */
    override suspend fun getLocalSeries() =
        flow { processor.observeAll().collect(SerieListCollector(this, this@SerieRepositoryImpl)) }

    /**
     * Used by addSerie and updateProgress. Cards and sealed items are linked to the serie by id
     * and number, then the serie, cards, links and sealed items are written in that order.
     */
    override suspend fun saveSerie(serie: Serie) = run {
        val cardSerieEntities = ArrayList<CardSerieEntity>()
        cardSerieEntities.addAll(serie.cards.map { card -> CardSerieEntity(serie.id, card.id, card.number) })
        cardSerieEntities.addAll(serie.sealed.map { sealed -> CardSerieEntity(serie.id, sealed.id, sealed.number) })
        processor.add(mapper.modelToEntity(serie))
            .flatMapLatest {
                cardsRepository.updateCards(serie.cards)
            }.flatMapLatest {
                cardSerieProcessor.saveCards(cardSerieEntities)
            }.flatMapLatest {
                sealedItemsRepository.saveSealedList(serie.sealed)
            }
    }

    /**
     * Stores the mapped filter serie; observeFilterSerieOrDefault then returns it instead of the
     * fallback.
     */
    override suspend fun filterSerie(filterSerie: FilterSerie) = filterSerieProcessor.add(filterSerieMapper.modelToEntity(filterSerie))

    /**
     * Removes the serie entity and then its card links; the cards, sealed items and filter serie
     * are not deleted here.
     */
    override suspend fun deleteSerie(id: String) =
        processor.delete(id).flatMapLatest { cardSerieProcessor.deleteBySerieId(id) }

    /**
     * Sums nbCardsToCollect over the entities in that database on every emission; a database with
     * no series gives 0.
     */
    override suspend fun getSeriesCount(database: String) =
        processor.observeAll().map { series -> series.filter { it.database == database }.sumOf { it.nbCardsToCollect } }
}
