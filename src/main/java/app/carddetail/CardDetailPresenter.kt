/*
 * Builds the card detail state as flows. load resolves the language and builds a base
 * CardDetailData, then follows the premium flow. Non-premium users get that base value once;
 * premium users get it again with the current price and the subscription and admin flags. The copy
 * extensions map card or price flows onto an existing detail and keep the part that did not
 * change. priceMapper chains the price lookup into priceUpdater.
 */
package app.carddetail

import app.cards.util.FlowOperators
import app.cards.util.zipPair
import app.collection2.CardCacheLoader as GetCardDataUseCase
import app.collection2.FavoriteCardUseCase
import app.favorites2.FavoriteListSaver as FavoriteListAddUseCase
import app.favorites2.FavoriteListsLoader as CacheFavoriteListsUseCase
import app.premium.CheckPremiumIsEnable as PremiumCheckUseCase
import app.settings.GetLanguageListUseCase as GetDefaultLanguageUseCase
import app.settings.GetRepositoryEntityUseCase as AdminModeCheckUseCase
import app.settings.PremiumStatusChecker
import domain.usecase.collection.RemoveCollectionUseCase as CollectionRemoveUseCase
import app.collection.usecase.CollectionCardCheck as CollectionAddUseCase
import domain.model.Card
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import domain.model.Serie
import domain.model.enumclass.LanguageEnum
import favorite.UpdateFavoriteListsUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import presentation.base.BasePresenter
import presentation.base.withState
import prices.PriceDownloader.Param as DownloadParam
import prices.PriceFetcher as GetPriceUseCase
import prices.PriceDownloader as UpdatePriceUseCase

/**
 * Presenter per la vista di dettaglio delle carte
 */
class CardDetailPresenter(
    private val getData: GetCardDataUseCase,
    private val getCacheFavoriteLists: CacheFavoriteListsUseCase,
    private val getCacheCard: FavoriteCardUseCase,

    private val getDefaultLanguage: GetDefaultLanguageUseCase,
    private val getPrice: GetPriceUseCase,
    private val checkPremiumIsEnable: PremiumCheckUseCase,

    private val addCollection: CollectionAddUseCase,
    private val removeCollection: CollectionRemoveUseCase,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val addFavoriteList: FavoriteListAddUseCase,
    private val getIsAdminModeEnable: AdminModeCheckUseCase,
    private val updatePrice: UpdatePriceUseCase,
    private val updateFavoriteLists: UpdateFavoriteListsUseCase,

    context: CoroutineContext,
) : BasePresenter<CardDetailView>(context) {

    /**
     * Carica la carta dal catalogo
     */
    suspend fun loadCard(id: String, flag: Boolean): Flow<CardDetailData> {
        // The first element of each emission is a pair of card and serie.
        val cardAndSerie = getData(id)
        val favoriteLists = getCacheFavoriteLists(Unit)
        return FlowOperators.combinePair(cardAndSerie, favoriteLists)
            .flatMapLatest { (first, favorites) ->
                val card = first.first
                val serie = first.second
                // The default language is looked up per serie language. flatMapLatest drops the
                // lookup for an older card or lists emission when a newer one arrives.
                getDefaultLanguage(serie.language).flatMapLatest { defaultLang ->
                    CardDetailFlow(card, serie, flag, favorites, defaultLang, this)
                }
            }.doLaunchFlow()
    }


    // -- Favorite lists and price

    suspend fun updateFavorites(data: CardDetailData, favoriteLists: List<FavoriteList>): Flow<CardDetailData> {
        val f1 = updateFavoriteLists(favoriteLists)
        return f1.flatMapLatest {
            // After the lists change, the card is read again from the cache so its own state
            // matches the new lists. The new lists replace the old ones in the copied data.
            getCacheCard(data.card.id).copy(data, favoriteLists)
        }.doLaunchFlow(false)
    }

    fun observePrice(data: CardDetailData, price: Price): Flow<CardDetailData> {
        // The single emitted value is ignored. Only the price passed in and the current data reach
        // CardDetailPriceLoad.
        return flowOf(data.card.price).flatMapLatest {
            CardDetailPriceLoad(price, this, data)
        }.doLaunchFlow()
    }

    // -- Collection CRUD

    suspend fun addToCollection(data: CardDetailData, collection: Collection): Flow<CardDetailData> {
        val f1 = addCollection(collection)
        return f1.flatMapLatest {
            // The card is re-read after the add so the returned data reflects the stored
            // collection state; the loaded price is kept.
            getCacheCard(data.card.id) copy data
        }.doLaunchFlow(false)
    }

    suspend fun addToFavoriteList(data: CardDetailData, favoriteList: FavoriteList): Flow<CardDetailData> {
        val f1 = addFavoriteList(favoriteList)
        // After the add, every favorite list is read back from the cache rather than appending the
        // single list locally, so the view gets the stored order and content.
        return f1.flatMapLatest { getCacheFavoriteLists(Unit) }
            .map { CardDetailWithLists(data, it) }.doLaunchFlow(false)
    }

    suspend fun removeFromCollection(data: CardDetailData, collection: Collection): Flow<CardDetailData> {
        val f1 = removeCollection(collection)
        return f1.flatMapLatest {
            // As with adding, the card is re-read so the returned data reflects the removal.
            getCacheCard(data.card.id) copy data
        }.doLaunchFlow(false)
    }

    /**
     * Collega la vista e ne osserva le azioni
     *
     */
    override fun bindView(view: CardDetailView) {
        // The view must be attached before its request and intent streams are observed below.
        super.bindView(view)
        // A new card request cancels the loading of the previous one.
        val card = view.cardRequests().flatMapLatest { (id, flag) ->
            loadCard(id, flag)
        }
        // Each intent stream is narrowed to one intent type and paired with the current
        // CardDetailData, so the handler sees the state at the time of the intent.
        val collectionAdded = view.intents()
            .withState<CardDetailData, CardDetailIntent.AddCollection>()
            .onEach { (data, intent) -> addToCollection(data, intent.collection) }
        val favoriteListAdded = view.intents()
            .withState<CardDetailData, CardDetailIntent.AddFavoriteList>()
            .onEach { (data, intent) -> addToFavoriteList(data, intent.favoriteList) }
        val collectionRemoved = view.intents()
            .withState<CardDetailData, CardDetailIntent.RemoveCollection>()
            .onEach { (data, intent) -> removeFromCollection(data, intent.collection) }
        val favoriteListsChanged = view.intents()
            .withState<CardDetailData, CardDetailIntent.UpdateFavoriteLists>()
            .onEach { (data, intent) -> updateFavorites(data, intent.favoriteLists) }
        val priceChanged = view.intents()
            .withState<CardDetailData, CardDetailIntent.ChangePrice>()
            .onEach { (data, intent) -> observePrice(data, intent.price) }
        observeAll(
            view,
            card,
            collectionAdded,
            favoriteListAdded,
            collectionRemoved,
            favoriteListsChanged,
            priceChanged
        )
    }

    suspend fun load(
            card: Card, serie: Serie, frenchName: Boolean, defaultLanguage: LanguageEnum, favoriteLists: List<FavoriteList>
    ) = defaultLanguage
            .let {
                // The language resolved from the serie's languages decides the French picture.
                val showFrenchPicture = card.showFrenchPicture(it, serie.frenchPicture)
                val cardDetail = CardDetailData(
                        card = card,
                        serieId = serie.id,
                        serieName = serie.getSerieName(frenchName),
                        serieShortName = serie.shortName,
                        serieShortNameNumber = serie.shortNameNumber,
                        serieImage = serie.image,
                        defaultLanguage = it,
                        showFrenchPicture = showFrenchPicture,
                        sealedId = card.sealedListId.firstOrNull(),
                        numberCards = serie.numberCards,
                        favoriteLists = favoriteLists
                )
                // flatMapLatest cancels the inner subscription and price flow whenever premium
                // status changes, so losing premium falls back to the base detail.
                checkPremiumIsEnable(Unit).flatMapLatest { isPremium ->
                    if (!isPremium) return@flatMapLatest flowOf(cardDetail)
                    val flow1 = checkUserIsSubscribe(Unit)
                    val flow2 = getIsAdminModeEnable(Unit)
                    val flowZip = flow1.zipPair(
                            flow2,
                    )
                    // Each new flag pair restarts the price flow, and each emitted price replaces
                    // only the card price and the two flags.
                    flowZip.flatMapLatest { (userIsSubscribe, adminModeEnable) ->
                        getPrice(card.id).map { cardPrice ->
                            cardDetail.copy(
                                    card = cardDetail.card.copy(price = cardPrice),
                                    userIsSubscribe = userIsSubscribe,
                                    isAdminModeEnable = adminModeEnable
                            )
                        }
                    }
                }

            }

    /**
     * Keeps the detail's already loaded price on every emitted card, so a card update never
     * overwrites it.
     */
    @JvmName("CardCopyFlow")
    infix fun Flow<Card>.copy(cardDetail: CardDetailData) = map {
        cardDetail.copy(
                card = it.copy(price = cardDetail.card.price)
        )
    }

    /**
     * Like CardCopyFlow, but also swaps in the given favoriteLists.
     */
    @JvmName("ListUpdateFlow")
    fun Flow<Card>.copy(
            cardDetail: CardDetailData,
            favoriteLists: List<FavoriteList>,
    ) = map {
        cardDetail.copy(
                card = it.copy(price = cardDetail.card.price),
                favoriteLists = favoriteLists
        )
    }

    /**
     * The distinct JvmName values are needed because Flow<Card> and Flow<Price> erase to the same
     * JVM type.
     */
    @JvmName("PriceUpdateFlow")
    infix fun Flow<Price>.copy(cardDetail: CardDetailData) = map {
        cardDetail.copy(
                card = cardDetail.card.copy(price = it)
        )
    }

    suspend fun getCardPrice(card: Card) = getPrice(card.id)

    // Forces a new download when the known price points to other product ids
    private fun Flow<Price?>.refreshPrice(price: Price, cardDetail: CardDetailData) = flatMapLatest { currentPrice ->
        updatePrice(DownloadParam(price, currentPrice?.cmProductId != price.cmProductId
                || currentPrice?.tcgProductId != price.tcgProductId, cardDetail.card.rarity)) copy cardDetail
    }


    /**
     * Example: if the stored cmProductId is 7 and the given one is 8, the download is forced. If
     * no price is stored yet, any non-null product id also forces it.
     */
    suspend fun priceMapper(
            cardDetail: CardDetailData,
            price: Price
    ): Flow<CardDetailData> {
        return getCardPrice(cardDetail.card).refreshPrice(price, cardDetail)
    }
}
