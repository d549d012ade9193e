/*
 * Builds suspend handlers that bind one SerieData and forward each incoming value to a matching
 * call action, and filters or maps EventBus event flows; filtering by payload type is meant to
 * come before the SerieData map.
 *
 * Builds the SerieData shown for one serie of a collection. PricedSerieFlow copies the serie's
 * cards and sealed items with a price map, runs a language use case and two filter use cases, and
 * combines their three flows into one SerieData whose total price comes from the filtered cards.
 * The private extensions work on SerieData flows afterwards: one keeps success states whose data
 * has the matching class, the other rebuilds an existing SerieData from new filtered
 * lists. Both builders set updateFilter to false.
 */
package app.collection.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.util.zipWith3
import app.collection.usecase.AddDefaultCollection
import app.collection.usecase.AddDefaultCollectionFromCard
import app.collection.usecase.AddSeriesCollections
import app.collection.usecase.GenerateSerieCollections
import app.collection.usecase.AddSmartSeriesUseCase
import app.collection.usecase.GenerateDefaultCollectionFromCard
import app.collection.usecase.UpdateSerieCardCheck
import app.collection2.FilterCardsUseCase
import app.favorites2.FavoriteListsLoader
import app.favorites2.SaveFavoriteListUseCase
import app.filter.CardFilterUseCase
import app.remote.api.SerieApi
import app.serie.SerieFilterUseCase
import app.settings.GetLanguageListUseCase
import app.settings.GetSettingDataUseCase
import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Filter
import domain.model.Price
import domain.model.Sealed
import domain.model.Serie
import domain.model.SettingData
import domain.model.SmartAdd
import domain.model.enumclass.CurrencyEnum
import domain.usecase.collection.RemoveCollectionUseCase
import events.EventBus
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import prices.GetPrices
import ui.state.UiState

/**
 * The serie detail's state: the serie of the route with its priced and filtered cards and sealed
 * items, and the user's changes to the collection from that screen.
 */
class CollectionViewModel(
    private val serieApi: SerieApi,
    private val getSettingData: GetSettingDataUseCase,
    private val getPrices: GetPrices,
    private val defaultLanguageCase: GetLanguageListUseCase,
    private val filterCardsCase: FilterCardsUseCase,
    private val filterSealedItemsCase: CardFilterUseCase,
    private val generateDefaultCollectionFromCard: GenerateDefaultCollectionFromCard,
    private val addDefaultCollectionFromCard: AddDefaultCollectionFromCard,
    private val updateSerieCardCheck: UpdateSerieCardCheck,
    private val removeCollection: RemoveCollectionUseCase,
    private val addSmartSeries: AddSmartSeriesUseCase,
    private val addDefaultCollection: AddDefaultCollection,
    private val addSeriesCollections: AddSeriesCollections,
    private val generateSerieCollections: GenerateSerieCollections,
    private val favoriteListsLoader: FavoriteListsLoader,
    private val saveFavoriteList: SaveFavoriteListUseCase,
    private val serieFilterCase: SerieFilterUseCase,
) : ViewModel() {

    val state = MutableStateFlow<UiState<*>>(UiState.Loading())

    private val current: SerieData?
        get() = (state.value as? UiState.Content<*>)?.data as? SerieData

    /** Loads the serie with its settings, prices and filter choices, then keeps it current. */
    fun load(serieId: String, isRefresh: Boolean = false) {
        viewModelScope.launch {
            runCatching {
                val settingData = getSettingData.run(Unit) as Flow<SettingData>
                val serie = serieFilterCase.createFilter(SerieFilterUseCase.Param(serieId, false)).first()
                val settings = settingData.first()
                val prices = getPrices.getPrices(serie.cards.map { it.id } + serie.sealed.map { it.id }).first()
                val previous = current
                PricedSerieFlow(
                    serie, settings, settings.worldLanguageEnum == domain.model.enumclass.LanguageEnum.FR,
                    previous?.showInList, isRefresh, previous?.needScrollTop, previous?.favoriteLists
                ).applyPrices(prices).first()
            }.onSuccess { state.value = UiState.Content(it) }
                .onFailure { state.value = UiState.Error(it.message ?: "Error") }
        }
    }

    private fun update(change: (SerieData) -> SerieData) {
        current?.let { state.value = UiState.Content(change(it)) }
    }

    /** Runs a change of the collection, recounts the serie and loads it again. */
    private fun changeCollection(serieData: SerieData, change: suspend () -> Flow<*>) {
        viewModelScope.launch {
            runCatching {
                change().first()
                serieApi.updateSerie(serieData.serie.id).first()
            }.onFailure { state.value = UiState.Error(it.message ?: "Error") }
                .onSuccess { load(serieData.serie.id, true) }
        }
    }

    /** A card with no entry gets the default one; a card whose only entry is the default one loses it. */
    fun checkCard(serieData: SerieData, card: Card) {
        val collections = card.collections
        when {
            collections.isEmpty() -> changeCollection(serieData) {
                addDefaultCollectionFromCard(
                    AddDefaultCollectionFromCard.Param(
                        cardId = card.id,
                        languages = serieData.serie.language,
                        database = serieData.serie.database,
                        settingData = serieData.settingsData
                    )
                )
            }
            collections.size == 1 && collections.first().isDefaultCollection() ->
                changeCollection(serieData) { removeCollection(collections.first()) }
        }
    }

    fun callAddCardToDefaultCollection(serieData: SerieData, card: Card) =
        changeCollection(serieData) {
            generateDefaultCollectionFromCard(
                GenerateDefaultCollectionFromCard.Param(
                    settingData = serieData.settingsData,
                    cardId = card.id,
                    languages = serieData.serie.language,
                    database = serieData.serie.database
                )
            ).flatMapLatest { collection -> updateSerieCardCheck.run(UpdateSerieCardCheck.Param(collection, true)) }
        }

    fun removeCardCollection(serieData: SerieData, collection: Collection) =
        changeCollection(serieData) { removeCollection(collection) }

    /** A sealed item with no entry gets the default one; one whose only entry is the default one loses it. */
    fun checkSealed(serieData: SerieData, sealed: Sealed) {
        val collections = sealed.collections
        when {
            collections.isEmpty() -> addSealedToDefaultCollection(serieData, sealed)
            collections.size == 1 && collections.first().isDefaultCollection() ->
                changeCollection(serieData) { removeCollection(collections.first()) }
        }
    }

    fun addSealedToDefaultCollection(serieData: SerieData, sealed: Sealed) =
        changeCollection(serieData) {
            addDefaultCollection(
                AddDefaultCollection.Param(
                    sealedId = sealed.id,
                    languages = serieData.serie.language,
                    database = serieData.serie.database,
                    settingData = serieData.settingsData
                )
            )
        }

    /** Removes one entry of the sealed item, a default one first, as the card rows do. */
    /** Adds count default entries to each selected card, or to each selected sealed item. */
    fun addSelected(serieData: SerieData, isCard: Boolean, count: Int) =
        changeCollection(serieData) {
            if (isCard) addSeriesCollections(
                AddSeriesCollections.Param(
                    serieId = serieData.serie.id,
                    cardIds = serieData.cards.filter { it.isSelected }.map { it.id },
                    nbCollection = count,
                    languages = serieData.serie.language,
                    database = serieData.serie.database,
                    settingData = serieData.settingsData
                )
            ) else generateSerieCollections(
                GenerateSerieCollections.Param(
                    serieId = serieData.serie.id,
                    sealedIds = serieData.sealedItems.filter { it.isSelected }.map { it.id },
                    nbCollection = count,
                    languages = serieData.serie.language,
                    database = serieData.serie.database,
                    settingData = serieData.settingsData
                )
            )
        }

    /** Removes every entry of the selected cards, or of the selected sealed items. */
    fun removeSelected(serieData: SerieData, isCard: Boolean) =
        changeCollection(serieData) {
            val collections = if (isCard) serieData.cards.filter { it.isSelected }.flatMap { it.collections }
            else serieData.sealedItems.filter { it.isSelected }.flatMap { it.collections }
            flow { collections.forEach { removeCollection(it).first() }; emit(Unit) }
        }

    /** The user's favourite lists, for the multi-select favourite sheet. */
    fun loadFavoriteLists() {
        viewModelScope.launch {
            runCatching { favoriteListsLoader(Unit).first() }.onSuccess { lists -> update { it.copy(favoriteLists = lists) } }
                .onFailure { state.value = UiState.Error(it.message ?: "Error") }
        }
    }

    /** Saves the favourite lists that the sheet gives back, then unselects the cards. */
    fun favoriteSelected(serieData: SerieData, lists: List<FavoriteList>) {
        viewModelScope.launch {
            lists.forEach { saveFavoriteList(it).first() }
            selectAll(false)
        }
    }

    fun selectCard(serieData: SerieData, card: Card) = update { data ->
        data.copy(cards = data.cards.map { if (it.id == card.id) it.copy(isSelected = !it.isSelected) else it })
    }

    fun selectSealed(serieData: SerieData, sealed: Sealed) = update { data ->
        data.copy(sealedItems = data.sealedItems.map { if (it.id == sealed.id) it.copy(isSelected = !it.isSelected) else it })
    }

    fun selectAll(select: Boolean) = update { data ->
        data.copy(
            cards = data.cards.map { it.copy(isSelected = select) },
            sealedItems = data.sealedItems.map { it.copy(isSelected = select) }
        )
    }

    /** Keeps the filter in the serie's row, then shows the serie's cards through it again. */
    suspend fun applyFilter(serieData: SerieData, filter: Filter) {
        update { it.copy(serie = it.serie.copy(filter = filter)) }
        runCatching { serieApi.saveSerie(serieApi.getSerie(serieData.serie.id).first().copy(filter = filter)).first() }
            .onSuccess { load(serieData.serie.id, true) }
            .onFailure { state.value = UiState.Error(it.message ?: "Error") }
    }

    fun showInList(showInList: Boolean) = update { it.copy(showInList = showInList) }

    fun switchPlayerMode(isPlayerMode: Boolean) = update { it.copy(settingsData = it.settingsData.copy(isPlayerMode = isPlayerMode)) }

    suspend fun callSmartAddCollections(serie: SerieData, add: SmartAdd): Any? {
        addSmartSeries.addSmartSeries(AddSmartSeriesUseCase.Param(serie.serie, add)).first()
        load(serie.serie.id, true)
        return null
    }

    fun callDeselectAllCards(serie: SerieData) = update { it.copy(cards = it.cards.map { card -> card.copy(isSelected = false) }) }

    fun callDeselectAllSealed(serie: SerieData) = update { it.copy(sealedItems = it.sealedItems.map { s -> s.copy(isSelected = false) }) }

    fun callDeselectAll(serie: SerieData) = selectAll(false)

    fun callRefreshFavoriteLists(serie: SerieData, list: List<*>) = update { it.copy(favoriteLists = list) }

    /** The total price of the cards, in the profile currency, shown to subscribers. */
    private fun formatTotalPrice(
            cardList: List<Card>,
            userSubscribe: Boolean,
            collectionFilterEnable: Boolean,
            profileCurrencyEnum: CurrencyEnum,
            isFrench: Boolean,
    ): String? {
        if (!userSubscribe) return null
        val total = cardList.sumOf { it.price?.price ?: 0.0 }
        return "%.2f %s".format(total, profileCurrencyEnum.name)
    }


    /**
     * Each call returns a fresh lambda that captures serie, and the SmartAdd arrives per
     * invocation.
     */
    internal fun collectSmartAddCollection(serie: SerieData): suspend (SmartAdd) -> Any? =
        { add -> callSmartAddCollections(serie, add) }

    // true and false each run their own action on the same serie
    internal fun collectBooleanChoice(serie: SerieData): suspend (Boolean) -> Any? =
        { value -> if (value) callDeselectAllCards(serie) else callDeselectAllSealed(serie) }

    /**
     * The Unit argument is ignored, so every emission triggers a full deselect.
     */
    internal fun collectResetCollection(serie: SerieData): suspend (Unit) -> Any? =
        { callDeselectAll(serie) }

    internal fun collectFavoriteLists(serie: SerieData): suspend (List<*>) -> Any? =
        { list -> callRefreshFavoriteLists(serie, list) }

    // Keeps only events whose payload is non-null and has the same class name as the given type.
    internal fun <T : Any> collectTypedFlow(
        events: Flow<EventBus.Event>,
        type: KClass<T>,
    ): Flow<EventBus.Event> =
        events.filter { event ->
            event.payload?.let { type.qualifiedName == it::class.qualifiedName } ?: false
        }

    /**
     * Every payload must be a non-null SerieData, or the cast throws.
     */
    internal fun collectSerieDataMapFlow(events: Flow<EventBus.Event>): Flow<SerieData> =
        events.map { event -> event.payload as SerieData }


    // Keeps only the states whose data is of the given type and unwraps that data as SerieData.
    private fun Flow<UiState.Success<*>>.serieDataOfType(type: KClass<*>): Flow<SerieData> =
            filter { state ->
                state.data?.let { type == it::class } ?: false
            }.map { state ->
                state.data as SerieData
            }

    // Rebuilds the serie data, and its total price, from newly filtered card and sealed lists.
    private fun Flow<Pair<List<Card>, List<Sealed>>>.withFilteredLists(
            serieData: SerieData,
            serie: Serie,
    ): Flow<SerieData> =
            map { (cards, sealed) ->
                serieData.copy(
                        serie = serie.copy(
                                price = formatTotalPrice(
                                        cardList = cards,
                                        userSubscribe = serieData.settingsData.userIsSubscribe,
                                        collectionFilterEnable = serie.filter.collectionFilterEnable(),
                                        profileCurrencyEnum = serieData.settingsData.profileCurrencyEnum,
                                        isFrench = serieData.isFrench,
                                )
                        ),
                        cards = cards,
                        sealedItems = sealed,
                        updateFilter = false,
                )
            }

    
    /**
     * Declared inner so it can reach the outer instance's defaultLanguageCase, filterCardsCase and
     * filterSealedItemsCase; every other input arrives as a constructor field.
     */
    private inner class PricedSerieFlow(
            val serie: Serie,
            val settingData: SettingData,
            val isFrench: Boolean,
            val showInList: Boolean?,
            val isRefresh: Boolean,
            val needScrollTop: Boolean?,
            val favoriteLists: List<*>?,
    ) {
        suspend fun applyPrices(prices: Map<String, Price>): Flow<SerieData> {
            // Prices are applied before filtering, so the filters see the priced copies; the serie
            // passed to SerieData keeps its own unpriced lists.
            val pricedCardsParam = serie.cards.map { card ->
                card.copyWithPrice(prices)
            }
            val pricedSealedParam = serie.sealed.map { sealed ->
                sealed.copyWithPrice(prices)
            }

            // Starts from the serie's own language; its emissions give defaultLanguage.
            val defaultLanguageFlow = defaultLanguageCase(serie.language)
            val filterCardsFLow = filterCardsCase(FilterCardsUseCase.FilterParams(
                    pricedCardsParam,
                    serie.filter
            ))
            // Sealed items reuse serie.filter, so cards and sealed items follow one filter.
            val filteredSealedItemsFlow = filterSealedItemsCase(CardFilterUseCase.Param(
                    pricedSealedParam,
                    serie.filter
            ))

            // The price is built from the filtered cards only, so a narrower filter lowers it. A
            // null showInList falls back to !isRefresh: a refresh gives false, a first load gives
            // true. A null needScrollTop falls back to settingData.isPlayerMode.
            return defaultLanguageFlow.zipWith3(
                    filterCardsFLow,
                    filteredSealedItemsFlow,
            ) { language, cards, sealed ->
                SerieData(
                        serie = serie.copy(
                                price = formatTotalPrice(
                                        cardList = cards,
                                        userSubscribe = settingData.userIsSubscribe,
                                        collectionFilterEnable = serie.filter.collectionFilterEnable(),
                                        profileCurrencyEnum = settingData.profileCurrencyEnum,
                                        isFrench = isFrench,
                                )
                        ),
                        pricesMap = prices,
                        cards = cards,
                        sealedItems = sealed,
                        defaultLanguage = language,
                        isFrench = isFrench,
                        showInList = showInList ?: !isRefresh,
                        needScrollTop = needScrollTop ?: settingData.isPlayerMode,
                        isCompact = false,
                        updateFilter = false,
                        settingsData = settingData,
                        favoriteLists = favoriteLists
                )
            }
        }
    }
}
