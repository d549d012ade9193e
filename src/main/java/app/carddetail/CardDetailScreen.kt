/*
 * Shows one card's detail and turns the user's taps into intents for CardDetailPresenter.
 * CardDetailScreen creates a CardDetailViewState per item id and binds it to the presenter, which
 * writes UiState values into the view's state. The composable copies each Content's CardDetailData
 * into a local holder that the toolbar, menu, body and sheets all read. User actions go back as
 * CardDetailIntent values through tryEmit on the view's shared flow, and the view pairs each with
 * the data shown at that moment. Two bottom sheets, the card state sheet and the delete
 * confirmation, sit outside the Scaffold.
 */
package app.carddetail

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import domain.model.Collection
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.openUrl
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.showBottomSheet
import domain.model.FavoriteList.Companion.addCard
import domain.model.FavoriteList.Companion.removeCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Toolbar
import ui.base.isFrench
import ui.bottomsheet.ConfirmDeleteBottomSheet
import ui.card.CardDetail
import ui.state.UiState

/** Reads and changes the state that the card detail's pieces share. */
object CardDetailScreen {
    /**
     * Null until the first Content state has been copied in.
     */
    fun cardDetailData(uiState: MutableState<CardDetailData?>): CardDetailData? = uiState.value

    /** Opens (true) or closes the favourite lists menu. */
    fun toggleFavorite(favoriteState: MutableState<Boolean>, open: Boolean) {
        // The DropdownMenu reads this value as its expanded flag, so setting it is enough to open
        // or close it.
        favoriteState.value = open
    }
}

/** The card detail screen's state and the user's requests, for CardDetailPresenter. */
private class CardDetailViewState(private val cardId: String, private val frenchName: Boolean) : CardDetailView {
    /**
     * Starts as Loading, so the screen shows a spinner until the presenter writes a state.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * There is no replay, so an intent emitted with no collector is dropped. Up to 8 can wait for
     * a slow collector; beyond that tryEmit returns false and the intent is lost.
     */
    val intents = MutableSharedFlow<CardDetailIntent>(extraBufferCapacity = 8)

    /**
     * One emission only, so the presenter gets a single request per view; another item id needs a
     * new view, which remember(itemId) provides.
     */
    override fun cardRequests(): Flow<Pair<String, Boolean>> = flowOf(cardId to frenchName)

    /**
     * The data is read from state when each intent reaches this map, and is null unless the state
     * is Content holding CardDetailData.
     */
    override fun intents(): Flow<Pair<CardDetailData?, CardDetailIntent>> =
        intents.map { ((state.value as? UiState.Content<*>)?.data as? CardDetailData) to it }
}

/**
 * A card: its pictures, data, prices and shop links, its collection entries (add opens the entry
 * editor, an entry's delete removes it), the favourite lists and the wiki link.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardDetailScreen(
    itemId: String,
    itemName: String,
    isSealed: Boolean,
    isCollection: Boolean,
    selectDeckCard: (String, String, String) -> Unit,
    cardAdded: (String, String, String) -> Unit,
    searchCard: (String) -> Unit,
    logString: (String) -> Unit,
    selectFilter: (String) -> Unit,
    appHome: () -> Unit,
    openSerieById: (String) -> Unit,
    goBack: () -> Unit,
    updateCollection: (Collection, String, String) -> Unit,
    showPaywall: () -> Unit,
    presenter: CardDetailPresenter = koinInject(),
) {
    // The view keeps the value from its first composition for this item id, since remember ignores
    // later changes.
    val isFrench = isFrench()
    val view = remember(itemId) { CardDetailViewState(itemId, isFrench) }
    // Keyed on presenter and view: when either changes, the old binding is cleared through
    // onCleared before the new view is bound.
    DisposableEffect(presenter, view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    // Holds the last loaded detail; Loading and Error states never clear it.
    val uiState = remember { mutableStateOf<CardDetailData?>(null) }
    // Runs once per new state value; states that are not Content with CardDetailData leave the
    // holder as it is.
    LaunchedEffect(state) {
        ((state as? UiState.Content<*>)?.data as? CardDetailData)?.let { uiState.value = it }
    }
    val favoriteState = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val deleteSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // -1 marks that no entry has been chosen; getOrNull(-1) gives null, so confirming then deletes
    // nothing.
    val deleteIndex = remember { mutableStateOf(-1) }
    val scope = rememberCoroutineScope()

    // The title is the item name passed in until the card's own name has loaded.
    Scaffold(topBar = {
        Toolbar(
            title = uiState.value?.card?.name ?: itemName,
            onBack = goBack,
            actions = {
                CardDetailToolbar(uiState, { logString("wiki"); openUrl(it) }, favoriteState)(this)
                FavoriteListsMenu(uiState, favoriteState) { view.intents.tryEmit(it) }
            },
        )
    }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            val data = uiState.value
            val error = state as? UiState.Error
            // Loaded data wins: once a detail is held, a later Error or Loading state does not
            // replace it on screen.
            when {
                data != null -> CardDetail(
                    card = data.card,
                    isFrench = data.showFrenchPicture,
                    showFrenchIcon = isCollection,
                    serieId = data.serieId,
                    serieName = data.serieName,
                    setName = data.serieShortName,
                    setCode = data.serieShortNameNumber,
                    cardNumber = data.serieImage,
                    displayCardNumber = data.numberCards,
                    isSubscribed = data.userIsSubscribe,
                    isAdminMode = data.isAdminModeEnable,
                    onUpdateCollection = updateCollection,
                    searchIllustrator = searchCard,
                    onAddCollection = { view.intents.tryEmit(CardDetailIntent.AddCollection(it)) },
                    onDeleteCollection = { view.intents.tryEmit(CardDetailIntent.RemoveCollection(it)) },
                    onShowBottomSheetCardState = { scope.showBottomSheet(sheetState) },
                    onShowBottomSheetDeleteCollection = { deleteIndex.value = it; scope.showBottomSheet(deleteSheetState) },
                    onShowPaywall = showPaywall,
                    onUpdatePrice = { view.intents.tryEmit(CardDetailIntent.ChangePrice(it)) },
                    onShowSerie = openSerieById,
                )
                // Reached only before any detail has loaded.
                error != null -> Error(error.message)
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
            // CardDetailBody returns a composable, which is invoked at once with (). It is drawn
            // in the same Box after the detail, and includeTax follows isFrench().
            CardDetailBody(
                uiState = uiState,
                hideSealed = isSealed,
                onSealedClick = { logString("sealed $it") },
                onAddCard = cardAdded,
                onAction = { logString("paywall"); showPaywall() },
                onOpenShop = { logString("shop"); openUrl(it) },
                includeTax = isFrench,
            )()
        }
    }
    DefaultBottomSheetLayout(sheetState = sheetState, sheetContent = { CardSheetContent(uiState, scope, sheetState)(this) })
    ConfirmDeleteSheet(deleteSheetState, scope) {
        // Looks up the entry by the index saved when the sheet opened, in the collections held at
        // confirm time; an index out of range emits nothing.
        uiState.value?.card?.collections?.getOrNull(deleteIndex.value)?.let { view.intents.tryEmit(CardDetailIntent.RemoveCollection(it)) }
    }
}

/** Asks before an entry is deleted; yes runs onDelete. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ConfirmDeleteSheet(sheetState: ModalBottomSheetState, scope: CoroutineScope, onDelete: () -> Unit) {
    // Yes hides the sheet before running onDelete; dismiss only hides it.
    DefaultBottomSheetLayout(sheetState = sheetState, sheetBackgroundColor = MaterialTheme.colors.surface, sheetContent = {
        ConfirmDeleteBottomSheet(
            onDismiss = { scope.hideBottomSheet(sheetState) },
            onYes = { scope.hideBottomSheet(sheetState); onDelete() },
        )
    })
}

/** The favourite lists, each ticked when it holds the card; a click adds the card to the list or takes it out. */
@Composable
internal fun FavoriteListsMenu(
    uiState: MutableState<CardDetailData?>,
    favoriteState: MutableState<Boolean>,
    onIntent: (CardDetailIntent) -> Unit,
) {
    // Nothing is composed, not even a closed menu, until a detail has loaded.
    val data = uiState.value ?: return
    DropdownMenu(expanded = favoriteState.value, onDismissRequest = { CardDetailScreen.toggleFavorite(favoriteState, false) }) {
        data.favoriteLists.forEach { list ->
            val inList = list.cardIsFavorite(data.card.id)
            // A click closes the menu and builds the changed list with addCard or removeCard. It
            // then sends every list, with only the one of the same id replaced.
            DropdownMenuItem(onClick = {
                CardDetailScreen.toggleFavorite(favoriteState, false)
                val changed = if (inList) list.removeCard(data.card) else list.addCard(data.card)
                onIntent(CardDetailIntent.UpdateFavoriteLists(data.favoriteLists.map { if (it.id == list.id) changed else it }))
            }) {
                Text((if (inList) "✓ " else "") + list.name)
            }
        }
    }
}
