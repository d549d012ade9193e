/*
 * Shows a set of card detail pages that the user swipes through, fed by CollectionPresenter
 * through a private view adapter. CollectionViewState gives the presenter the card ids, serie id
 * and French flag once. It holds the UiState that the presenter writes and pairs each user request
 * with the CardListHolder shown at that moment. The composable binds the presenter for as long as
 * the view lives and keeps the last Content holder, so a later Loading or Error does not clear the
 * pages. It copies the current page's data into uiState, which the toolbar, body and sheets all
 * read, and every request goes out through view.intents.
 */
package app.collection3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.carddetail.CardDetailBody
import domain.model.Collection
import app.carddetail.ConfirmDeleteSheet
import app.carddetail.CardDetailData
import app.carddetail.CardDetailIntent
import app.carddetail.CardDetailToolbar
import app.carddetail.CardSheetContent
import app.carddetail.FavoriteListsMenu
import app.core.openUrl
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.showBottomSheet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Progress
import ui.base.Toolbar
import ui.base.isFrench
import ui.card.CardDetail
import ui.state.UiState

/** The swipe screen's state and the user's requests, for CollectionPresenter. */
private class CollectionViewState(
    private val cards: List<String>,
    private val serieId: String?,
    private val frenchName: Boolean,
) : CollectionView {
    /**
     * Starts as Loading and is written by the presenter; the composable and events() both read it.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * tryEmit from click handlers does not suspend: up to 8 requests can wait for a slow
     * collector. With no replay, a request emitted while nothing collects is not kept.
     */
    val intents = MutableSharedFlow<CollectionIntent>(extraBufferCapacity = 8)

    /**
     * Emits one Triple and completes, so each view instance asks for one load; a new instance is
     * made when cards or serieId change (see the remember below).
     */
    override fun loadCardsIntent(): Flow<Triple<List<String>, String?, Boolean>> = flowOf(Triple(cards, serieId, frenchName))

    /**
     * The holder is read from state.value as each intent passes through map, so it is null while
     * the state is Loading or Error, or holds anything other than a CardListHolder.
     */
    override fun events(): Flow<Pair<CardListHolder?, CollectionIntent>> =
        intents.map { ((state.value as? UiState.Content<*>)?.data as? CardListHolder) to it }
}

/**
 * The cards of a list (a serie's, in the serie's order), one card detail a page, opened at
 * [position]: a swipe shows the next or the previous card.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardDetailSwipeContent(
    position: Int,
    cards: List<String>,
    serieId: String?,
    isCollection: Boolean,
    serieChip: Boolean,
    searchCard: (String, String, String) -> Unit,
    collectionCard: (String, String, String) -> Unit,
    appSearch: () -> Unit,
    logString: (String) -> Unit,
    appProfile: () -> Unit,
    goToHome: () -> Unit,
    listById: (String) -> Unit,
    onBackClick: () -> Unit,
    updateCollection: (Collection, String, String) -> Unit,
    showPaywall: () -> Unit,
    presenter: CollectionPresenter = koinInject(),
) {
    // Read on every composition, but only the value seen when the view is created reaches the
    // presenter, because the remember below is keyed on cards and serieId only.
    val isFrench = isFrench()
    val view = remember(cards, serieId) { CollectionViewState(cards, serieId, isFrench) }
    // When cards or serieId change, the old effect's onDispose clears the presenter before the new
    // view is bound.
    DisposableEffect(presenter, view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    // Recomposes on each state the presenter writes.
    val state by view.state.collectAsState()
    // Keeps the last CardListHolder that arrived as Content, so pages stay on screen through later
    // Loading or Error states.
    val holderState = remember { mutableStateOf<CardListHolder?>(null) }
    // Only a Content state holding a CardListHolder updates the holder; other states leave the
    // previous pages in place.
    LaunchedEffect(state) {
        ((state as? UiState.Content<*>)?.data as? CardListHolder)?.let { holderState.value = it }
    }
    val holder = holderState.value
    // Before the first holder arrives, this shows a toolbar with the error message, or else
    // progress. An empty holder with no error shows only the toolbar. The first composition after
    // Content arrives still sees null, because the LaunchedEffect sets the holder after that
    // frame.
    if (holder == null || holder.cards.isEmpty()) {
        Column {
            Toolbar(onBack = onBackClick)
            (state as? UiState.Error)?.let { Error(it.message) } ?: run { if (holder == null) Progress() }
        }
        // Returns before the pager states below are remembered, so they are first created once a
        // non-empty holder exists.
        return
    }
    // The requested position is clamped to a valid page: with 5 cards, position 7 opens page 4 and
    // -1 opens page 0. The range is valid because the list is not empty here. The page count
    // follows the holder's size.
    val pagerState = rememberPagerState(initialPage = position.coerceIn(0, holder.cards.size - 1)) { holder.cards.size }
    // Shared by the toolbar, the menu, the body and the sheets, so all of them describe the page
    // that is shown.
    val uiState = remember { mutableStateOf<CardDetailData?>(null) }
    // Null only if currentPage is past the end of the list.
    val current = holder.cards.getOrNull(pagerState.currentPage)
    // Keyed on the data itself, so uiState changes when the page settles on another card or when
    // the entry at that page changes.
    LaunchedEffect(current) { uiState.value = current }
    // Shared between CardDetailToolbar and FavoriteListsMenu.
    val favoriteState = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val deleteSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // -1 means no collection has been picked; it is set just before the delete sheet opens.
    val deleteIndex = remember { mutableStateOf(-1) }
    val scope = rememberCoroutineScope()

    // The title follows the current page's card.
    Scaffold(topBar = {
        Toolbar(
            title = current?.card?.name,
            onBack = onBackClick,
            actions = {
                CardDetailToolbar(uiState, { logString("wiki"); openUrl(it) }, favoriteState)(this)
                FavoriteListsMenu(uiState, favoriteState) { intent ->
                    val cardId = uiState.value?.card?.id ?: return@FavoriteListsMenu
                    (intent as? CardDetailIntent.UpdateFavoriteLists)?.let {
                        // Only UpdateFavoriteLists intents from the menu are passed on, tagged
                        // with the shown card's id; any other intent, or no shown card, sends
                        // nothing.
                        view.intents.tryEmit(CollectionIntent.UpdateFavoriteLists(cardId, it.favoriteLists))
                    }
                }
            },
        )
    }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Each page draws its own entry of the holder captured in this composition; uiState
            // follows only the settled current page.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val data = holder.cards[page]
                // Collection add, remove and price changes go to the presenter as intents.
                // Collection updates and illustrator searches go to the caller, with the card and
                // serie ids added to the search.
                CardDetail(
                    card = data.card,
                    isFrench = data.showFrenchPicture,
                    showFrenchIcon = serieChip,
                    serieId = data.serieId,
                    serieName = data.serieName,
                    setName = data.serieShortName,
                    setCode = data.serieShortNameNumber,
                    cardNumber = data.serieImage,
                    displayCardNumber = data.numberCards,
                    isSubscribed = data.userIsSubscribe,
                    isAdminMode = data.isAdminModeEnable,
                    onUpdateCollection = updateCollection,
                    searchIllustrator = { searchCard(it, data.card.id, data.serieId) },
                    onAddCollection = { view.intents.tryEmit(CollectionIntent.AddCollection(it)) },
                    onDeleteCollection = { view.intents.tryEmit(CollectionIntent.RemoveCollection(it)) },
                    onShowBottomSheetCardState = { scope.showBottomSheet(sheetState) },
                    onShowBottomSheetDeleteCollection = { deleteIndex.value = it; scope.showBottomSheet(deleteSheetState) },
                    onShowPaywall = showPaywall,
                    onUpdatePrice = { view.intents.tryEmit(CollectionIntent.ChangePrice(it)) },
                    onShowSerie = listById,
                )
            }
            // Drawn in the same Box over the pager and reads uiState, so it always shows the
            // current page's data. The trailing () calls the composable that CardDetailBody
            // returns.
            CardDetailBody(
                uiState = uiState,
                hideSealed = false,
                onSealedClick = { logString("sealed $it") },
                onAddCard = collectionCard,
                onAction = { logString("paywall"); showPaywall() },
                onOpenShop = { logString("shop"); openUrl(it) },
                includeTax = isFrench,
            )()
        }
    }
    // The card state sheet reads uiState, so it acts on the card shown when it opens.
    DefaultBottomSheetLayout(sheetState = sheetState, sheetContent = { CardSheetContent(uiState, scope, sheetState)(this) })
    // On confirmation, getOrNull makes an unset (-1) or out-of-range index send nothing.
    ConfirmDeleteSheet(deleteSheetState, scope) {
        // The collection is looked up in the current card's list when the user confirms.
        uiState.value?.card?.collections?.getOrNull(deleteIndex.value)?.let { view.intents.tryEmit(CollectionIntent.RemoveCollection(it)) }
    }
}
