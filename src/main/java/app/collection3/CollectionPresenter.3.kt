package app.collection3

import kotlinx.coroutines.flow.combine
import app.carddetail.CardDetailData
import app.collection.usecase.CollectionCardCheck
import domain.usecase.collection.RemoveCollectionUseCase
import app.collection2.FavoriteCardUseCase
import app.collection2.CardCacheLoader as FavoriteCardWithSerieUseCase
import app.presentation.extensions.toSlug
import app.settings.GetLanguageListUseCase as DefaultLanguageUseCase
import app.settings.GetRepositoryEntityUseCase as IsAdminModeEnableUseCase
import app.settings.PremiumStatusChecker
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import app.favorites2.FavoriteListSaver as AddFavoriteListUseCase
import app.favorites2.FavoriteListsLoader as GetAllCardsAndSealedFromCollectionUseCase
import favorite.UpdateFavoriteListsUseCase
import prices.GetCardPrices
import prices.PriceDownloader
import prices.PriceDownloader as UpdatePriceUseCase
import app.premium.CheckPremiumIsEnable as CheckPremiumUseCase
import serie.CacheSerieUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector
import presentation.base.BasePresenter
import presentation.base.withState

/**
 * Le business de la page ou la liste des cartes dans la collection
 */
class CollectionPresenter(
    private val getCacheCard: FavoriteCardUseCase,
    private val getCacheCardWithSerie: FavoriteCardWithSerieUseCase,
    private val getCacheSerie: CacheSerieUseCase,
    val getDefaultLanguage: DefaultLanguageUseCase,
    val getPricesForCards: GetCardPrices,
    private val checkPremiumIsEnable: CheckPremiumUseCase,
    private val addCollection: CollectionCardCheck,
    private val removeCollection : RemoveCollectionUseCase,
    val checkUserIsSubscribe: PremiumStatusChecker,
    private val addFavoriteList: AddFavoriteListUseCase,
    val getIsAdminModeEnable: IsAdminModeEnableUseCase,
    private val updatePrice: UpdatePriceUseCase,
    private val getCacheFavoriteLists: GetAllCardsAndSealedFromCollectionUseCase,
    private val updateFavoriteLists: UpdateFavoriteListsUseCase,
    context: CoroutineContext
):BasePresenter<CollectionView>(context) {

    /**
     * attach must run before the streams are built so the handlers can push states to this view.
     */
    override fun bindView(view: CollectionView) {
        super.bindView(view)
        /*
        CONDITIONS
         */
        val language = view.loadCardsIntent()
            .flatMapLatest { (cards, language, pagerWithSerie) ->
                loadCardsByLanguage(cards, language, pagerWithSerie)
            }

        /*
        EVENT CARDS
         */
        val card = view.events()
            .withState<CardListHolder, CollectionIntent.AddCollection>()
            .onEach { (state, intent) ->
                addCardToCollection(state, intent.collection)
            }

        /*
        EVENT CARDS WITH SERIE
         */
        val cardWithSerie = view.events()
            .withState<CardListHolder, CollectionIntent.UpdateFavoriteLists>()
            .onEach { (state, intent) ->
                loadSerieCards(state, intent.cardId, intent.favoriteLists)
            }

        /*
        SERIE
         */
        val serie = view.events()
            .withState<CardListHolder, CollectionIntent.AddFavoriteList>()
            .onEach { (state, intent) ->
                saveFavoriteList(state, intent.favoriteList)
            }

        /*
        LANGUAGE
         */
        val setLanguage = view.events()
            .withState<CardListHolder, CollectionIntent.ChangePrice>()
            .onEach { (s, intent) ->
                findCardPrice(s, intent.price)
            }

        // Each handler subscribes to events() separately, so every event reaches all five
        // handlers, and each one keeps only its own request.
        val removeFromCollection = view.events()
            .withState<CardListHolder, CollectionIntent.RemoveCollection>()
            .onEach { (s, intent) ->
                removeCardFromCollection(s, intent.collection)
            }

        // All streams are observed together and bound to the view attached above; a stream missing
        // from this list never runs.
        observeAll(
            view,
            language,
            card,
            cardWithSerie,
            serie,
            setLanguage,
            removeFromCollection
        )
    }

    /*
    Charge les cartes normales par langue ou avec serie
     */
    private suspend fun loadCardsByLanguage(
        cards: List<String>,
        language: String?,
        paywall: Boolean,
    ): Flow<CardListHolder> {
        // A null language means no series filter, so the cards are shown as a plain collection;
        // any non-null language switches to the per-series path.
        return if (language == null) {
            loadCardsWithoutSerie(cards, paywall)
        } else {
            loadCardsInSerie(cards, language, paywall)
        }
    }

    /*
    Charger les cartes par langue dans la collection
     */
    private suspend fun loadCardsInSerie(
        cards: List<String>,
        language: String,
        paywall: Boolean
    ): Flow<CardListHolder> {
        // combine emits only after each of the three sources has emitted once, so no cards load
        // until the series cache, favorite lists and premium check all produce a value.
        return combine(
            getCacheSerie(language),
            getCacheFavoriteLists(Unit),
            checkPremiumIsEnable(Unit)
        ) { a, b, c -> Triple(a, b, c) }.flatMapLatest { (serie, favoriteList, isAdmin) ->
            getDefaultLanguage(serie.language)
                .flatMapLatest { hasNotSet ->
                    LanguageCardsMapper(
                        cards,
                        isAdmin,
                        this,
                        serie,
                        paywall,
                        language,
                        favoriteList
                    )(hasNotSet)
                }
        }
            .doLaunchFlow()
    }

    /*
    Charger les cartes normal dans la collection
    */
    private suspend fun loadCardsWithoutSerie(
        originalCards: List<String>,
        paywall: Boolean
    ): Flow<CardListHolder> {
        // The destructured names do not match the sources: favoriteList holds the value from
        // checkPremiumIsEnable; all three sources must emit before anything loads.
        return combine(
            checkPremiumIsEnable(Unit),
            checkUserIsSubscribe(Unit),
            getIsAdminModeEnable(Unit)
        ) { a, b, c -> Triple(a, b, c) }.flatMapLatest { (favoriteList, isSubscribed, isAdminEnabled) ->
            // Each card with its own serie; the list goes out once every card has a detail, and an
            // empty collection gives an empty list.
            if (originalCards.isEmpty()) flowOf(emptyList()) else combine(originalCards.map { id ->
                getCacheCardWithSerie(id).flatMapLatest { pair ->
                    CardSerieFlow(this, paywall, favoriteList, isAdminEnabled, isSubscribed)(pair)
                }
            }) { it.toList() }
        }
            .let { CardListFlow(it) }
            .doLaunchFlow()
    }

    /*
    Charger les modifications de cartes
    */
    private suspend fun loadSerieCards(
        oldState: CardListHolder,
        cardId: String,
        originalCards: List<FavoriteList>
    ): Flow<CardListHolder> {
        // These one-shot updates pass false to observe, unlike the initial loads, which keep the
        // default.
        return updateFavoriteLists(originalCards)
            .flatMapLatest {
                // The card is reread from the cache only after the favorite lists are updated, so
                // the new state reflects that write.
                getCacheCard(cardId)
                    .withFavoriteUpdate(oldState, cardId, originalCards)
            }
            .doLaunchFlow(false)
    }

    /*
    Ajouter une carte dans la collection
    */
    private suspend fun addCardToCollection(
        oldState: CardListHolder,
        c: Collection
    ): Flow<CardListHolder> {
        // Reading the card after the add completes makes the state show the card as already in the
        // collection.
        return addCollection(c)
            .flatMapLatest {
                CardUpdateFlow(getCacheCard(c.cardId), oldState, c)
            }
            .doLaunchFlow(false)
    }

    /*
    Enlever une carte dans la collection
     */
    private suspend fun removeCardFromCollection(
        oldState: CardListHolder,
        c: Collection
    ): Flow<CardListHolder> {
        // Same order as adding: the cache is read only after the removal completes.
        return removeCollection(c).flatMapLatest {
            getCacheCard(c.cardId)
                .withCollectionUpdate(oldState, c)
        }.doLaunchFlow(false)
    }

    /*
    Ajouter une liste de serie aux favorites
     */
    private suspend fun saveFavoriteList(
        oldState: CardListHolder,
        favoriteList: FavoriteList
    ): Flow<CardListHolder> {
        // All favorite lists are reloaded after the add, so the state holds the full set and not
        // just the new list.
        return addFavoriteList(favoriteList)
            .flatMapLatest {
                getCacheFavoriteLists(Unit)
            }
            .let { CardsWithFavorites(it, oldState) }
            .doLaunchFlow(false)
    }

    /*
    Chercher le prix d'une carte toutes les serie
    */
    private fun findCardPrice(oldState: CardListHolder, price: Price): Flow<CardListHolder> {
        // The price refers to a card by slug, so each card id is slugged before comparing; if no
        // card matches, a null card is passed on and the state is still rebuilt.
        val currentCard = oldState.cards
            .firstOrNull { it.card.id.toSlug() == price.cardId }
        return flowOf(currentCard?.card)
            .withPriceUpdate(price, oldState)
            .doLaunchFlow()
    }

    /**
     * For each new card, replaces the entry whose id equals cardId with that card but keeps the
     * entry's old price. Every entry, matching or not, gets the same favoriteLists. Ids are
     * compared as they are, without slugging.
     */
    private fun Flow<Card>.withFavoriteUpdate(
        holder: CardListHolder,
        cardId: String,
        favoriteLists: List<FavoriteList>,
    ): Flow<CardListHolder> = map { card ->
        holder.copy(
            cards = holder.cards.map { item ->
                if (item.card.id == cardId) {
                    item.copy(
                        card = card.copy(price = item.card.price),
                        favoriteLists = favoriteLists,
                    )
                } else {
                    // Entries that don't match also receive favoriteLists, so all entries end up
                    // with the same lists.
                    item.copy(favoriteLists = favoriteLists)
                }
            }
        )
    }

    // Forces a price download when the stored product ids differ from the ones of the new price.
    private fun Flow<Card?>.withPriceUpdate(
        price: Price,
        holder: CardListHolder,
    ): Flow<CardListHolder> = flatMapLatest { card ->
        if (card == null) {
            // With no stored card, the holder is passed on once, unchanged, and no price fetch
            // starts.
            return@flatMapLatest flowOf(holder)
        }
        val current = card.price
        // With no stored price, every current?.x is null, so isDifferent is true whenever the new
        // price has any non-null id. For example, a stored cm id of 5 against a new cm id of 6
        // gives true even when the other two ids match.
        val isDifferent =
            current?.cmProductId != price.cmProductId ||
                    current?.tcgProductId != price.tcgProductId ||
                    current?.yuyuteiId != price.yuyuteiId
        // flatMapLatest cancels this fetch when the upstream emits another card. Each price the
        // fetch emits produces a new holder.
        updatePrice(PriceDownloader.Param(price, isDifferent, card.rarity))
            .map { update ->
                holder.copy(
                    cards = holder.cards.map { item ->
                        if (item.card.id.toSlug() == price.cardId) {
                            // Entries are matched by the slug of their id against price.cardId,
                            // while the other helpers compare raw ids.
                            item.copy(card = item.card.copy(price = update))
                        } else {
                            item
                        }
                    }
                )
            }
    }

    /**
     * Replaces the entry whose id equals collection.cardId with each new card, keeping the price
     * already in the holder. All other entries stay as they are.
     */
    private fun Flow<Card>.withCollectionUpdate(
        holder: CardListHolder,
        collection: Collection,
    ): Flow<CardListHolder> = map { card ->
        holder.copy(
            cards = holder.cards.map { item ->
                if (item.card.id == collection.cardId) {
                    item.copy(card = card.copy(price = item.card.price))
                } else {
                    item
                }
            }
        )
    }

    /** Re-emits [holder] with every card carrying the latest favourite lists from [source]. */
    class CardsWithFavorites(private val source: Flow<List<FavoriteList>>, private val holder: CardListHolder) :
        Flow<CardListHolder> {
        override suspend fun collect(collector: FlowCollector<CardListHolder>) {

            // Cards are always copied from the holder given to the constructor, not from the
            // previous emission, so each new favourite list replaces the earlier one rather than
            // adding to it; an empty source emits nothing.
            source.collect( FlowCollector { favoriteLists ->
                val newCards = holder.cards.map { card ->
                    card.copy(favoriteLists = favoriteLists)
                }
                collector.emit(holder.withCards(newCards))
            })

        }

    }
}
