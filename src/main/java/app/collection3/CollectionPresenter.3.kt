package app.collection3

import util.combine
import app.carddetail.CardDetailData
import app.collection.usecase.CollectionCardCheck
import collectionusecase.RemoveCollectionUseCase
import app.collection2.FavoriteCardUseCase
import card.FavoriteCardWithSerieUseCase
import app.presentation.extensions.toSlug
import settings.DefaultLanguageUseCase
import settings.IsAdminModeEnableUseCase
import app.settings.PremiumStatusChecker
import domain.model.Collection
import domain.model.FavoriteList
import domain.model.Price
import favorite.AddFavoriteListUseCase
import favorite.GetAllCardsAndSealedFromCollectionUseCase
import favorite.UpdateFavoriteListsUseCase
import prices.GetCardPrices
import price.UpdatePriceUseCase
import premium.CheckPremiumUseCase
import serie.CacheSerieUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import presenter.BasePresenter

/**
 * Le business de la page ou la liste des cartes dans la collection
 */
class CollectionPresenter(
    private val getCacheCard: FavoriteCardUseCase,
    private val getCacheCardWithSerie: FavoriteCardWithSerieUseCase,
    private val getCacheSerie: CacheSerieUseCase,
    private val getDefaultLanguage: DefaultLanguageUseCase,
    private val getPricesForCards: GetCardPrices,
    private val checkPremiumIsEnable: CheckPremiumUseCase,
    private val addCollection: CollectionCardCheck,
    private val removeCollection : RemoveCollectionUseCase,
    private val checkUserIsSubscribe: PremiumStatusChecker,
    private val addFavoriteList: AddFavoriteListUseCase,
    private val getIsAdminModeEnable: IsAdminModeEnableUseCase,
    private val updatePrice: UpdatePriceUseCase,
    private val getCacheFavoriteLists: GetAllCardsAndSealedFromCollectionUseCase,
    private val updateFavoriteLists: UpdateFavoriteListsUseCase,
    context: CoroutineContext
):BasePresenter(context) {

    /**
     * attach must run before the streams are built so the handlers can push states to this view.
     */
    override fun bindView(view: CollectionView) {
        super.attach(view)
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
            .stateFlow(CollectionState::class)
            .onEach { state ->
                handleCardState(state, view)
            }

        /*
        EVENT CARDS WITH SERIE
         */
        val cardWithSerie = view.events()
            .stateFlow(CollectionState::class)
            .onEach { state ->
                handleCardWithSerieState(state, view)
            }

        /*
        SERIE
         */
        val serie = view.events()
            .stateFlow(CollectionState::class)
            .onEach { state ->
                handleCardSerieState(state, view)
            }

        /*
        LANGUAGE
         */
        val setLanguage = view.events()
            .stateFlow(CollectionState::class)
            .onEach { s ->
                handleLanguageState(s, view)
            }

        // Each handler subscribes to events() separately, so every event reaches all five
        // handlers, and each one checks the state itself.
        val removeFromCollection = view.events()
            .stateFlow(CollectionState::class)
            .onEach { s ->
                handleRemoveState(s, view)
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
        cards: List<CardDetailData>,
        language: String?,
        paywall: Boolean,
    ): Flow<CollectionState> {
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
        cards: List<CardDetailData>,
        language: String,
        paywall: Boolean
    ): Flow<CollectionState> {
        // combine emits only after each of the three sources has emitted once, so no cards load
        // until the series cache, favorite lists and premium check all produce a value.
        return combine(
            getCacheSerie(language),
            getCacheFavoriteLists(Unit),
            checkPremiumIsEnable(Unit)
        ).flatMapLatest { (serie, favoriteList, isAdmin) ->
            getDefaultLanguage(serie.language)
                .flatMapLatest { hasNotSet ->
                    loadCardsInSerieFlow(
                        cards,
                        hasNotSet,
                        favoriteList,
                        language,
                        paywall,
                        isAdmin,
                        serie
                    )
                }
        }
            .observe()
    }

    /*
    Charger les cartes normal dans la collection
    */
    private suspend fun loadCardsWithoutSerie(
        originalCards: List<CardDetailData>,
        paywall: Boolean
    ): Flow<CollectionState> {
        // The destructured names do not match the sources: favoriteList holds the value from
        // checkPremiumIsEnable, and isSubscribed and isAdminEnabled are never read, yet all three
        // sources must emit before anything loads.
        return combine(
            checkPremiumIsEnable(Unit),
            checkUserIsSubscribe(Unit),
            getIsAdminModeEnable(Unit)
        ).flatMapLatest { (favoriteList, isSubscribed, isAdminEnabled) ->
            loadCardsWithoutSerieFlow(
                originalCards,
                favoriteList,
                paywall
            )
        }
            .collectWithoutSerie()
            .observe()
    }

    /*
    Charger les modifications de cartes
    */
    private suspend fun loadSerieCards(
        oldState: CollectionState,
        cardId: String,
        originalCards: List<CardDetailData>
    ): Flow<CollectionState> {
        // These one-shot updates pass false to observe, unlike the initial loads, which keep the
        // default.
        return updateFavoriteLists(originalCards)
            .flatMapLatest {
                // The card is reread from the cache only after the favorite lists are updated, so
                // the new state reflects that write.
                getCacheCard(cardId)
                    .map { card ->
                        loadSerieCardsFlow(
                            card,
                            oldState,
                            cardId,
                            originalCards,
                        )
                    }
            }
            .observe(false)
    }

    /*
    Ajouter une carte dans la collection
    */
    private suspend fun addCardToCollection(
        oldState: CollectionState,
        c: Collection
    ): Flow<CollectionState> {
        // Reading the card after the add completes makes the state show the card as already in the
        // collection.
        return addCollection(c)
            .flatMapLatest {
                getCacheCard(c.cardId)
                    .map { card ->
                        addCardToCollectionFlow(card, oldState, c)
                    }
            }
            .observe(false)
    }

    /*
    Enlever une carte dans la collection
     */
    private suspend fun removeCardFromCollection(
        oldState: CollectionState,
        c: Collection
    ): Flow<CollectionState> {
        // Same order as adding: the cache is read only after the removal completes.
        return removeCollection(c).flatMapLatest {
            getCacheCard(c.cardId)
                .map { card ->
                    removeCardFromCollectionFlow(card,oldState,c)
                }
        }.observe(false)
    }

    /*
    Ajouter une liste de serie aux favorites
     */
    private suspend fun saveFavoriteList(
        oldState: CollectionState,
        favoriteList: FavoriteList
    ): Flow<CollectionState> {
        // All favorite lists are reloaded after the add, so the state holds the full set and not
        // just the new list.
        return addFavoriteList(favoriteList)
            .flatMapLatest {
                getCacheFavoriteLists(Unit)
            }
            .saveFavoriteListFlow(oldState)
            .observe(false)
    }

    /*
    Chercher le prix d'une carte toutes les serie
    */
    private fun findCardPrice(oldState: CollectionState, price: Price): Flow<CollectionState> {
        // The price refers to a card by slug, so each card id is slugged before comparing; if no
        // card matches, a null card is passed on and the state is still rebuilt.
        val currentCard = oldState.cards
            .firstOrNull { it.card.id.toSlug() == price.cardId }
        return flowOf(currentCard?.card)
            .flatMapLatest { currentCard ->
                findCardPriceFlow(price, currentCard, oldState)
            }
            .observe()
    }
}
