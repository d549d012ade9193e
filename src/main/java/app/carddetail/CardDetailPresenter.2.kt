package app.carddetail

import app.collection2.FavoriteCardUseCase
import card.GetCardDataUseCase
import collection.CollectionAddUseCase
import collection.CollectionRemoveUseCase
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import favorite.CacheFavoriteListsUseCase
import favorite.FavoriteListAddUseCase
import favorite.UpdateFavoriteListsUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import premium.PremiumCheckUseCase
import presenter.BasePresenter
import presenter.withState
import price.GetPriceUseCase
import price.UpdatePriceUseCase
import settings.AdminModeCheckUseCase
import settings.GetDefaultLanguageUseCase
import app.settings.PremiumStatusChecker
import util.combinePairs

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
        return cardAndSerie
            .combinePairs(favoriteLists)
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
            getCacheCard(data.card.id).map { card -> data.copy(card = card, favoriteLists = favoriteLists) }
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
            // collection state.
            getCacheCard(data.card.id).map { card -> data.copy(card = card) }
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
            getCacheCard(data.card.id).map { card -> data.copy(card = card) }
        }.doLaunchFlow(false)
    }

    /**
     * Collega la vista e ne osserva le azioni
     *
     */
    override fun bind(view: CardDetailView) {
        // The view must be attached before its request and intent streams are observed below.
        super.attachView(view)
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
}
