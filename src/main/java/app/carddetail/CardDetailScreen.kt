package app.carddetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import domain.model.Collection
import domain.model.enumclass.LanguageEnum
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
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
import app.presentation.extensions.showBottomSheet
import domain.model.FavoriteList.Companion.addCard
import domain.model.FavoriteList.Companion.removeCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Toolbar
import ui.base.isFrench
import ui.card.CardPictures
import ui.state.UiState

/** Reads and changes the state that the card detail's pieces share. */
object CardDetailScreen {
    fun cardDetailData(uiState: MutableState<CardDetailData?>): CardDetailData? = uiState.value

    /** Opens (true) or closes the favourite lists menu. */
    fun toggleFavorite(favoriteState: MutableState<Boolean>, open: Boolean) {
        favoriteState.value = open
    }
}

/** The card detail screen's state and the user's requests, for CardDetailPresenter. */
private class CardDetailViewState(private val cardId: String, private val frenchName: Boolean) : CardDetailView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    val intents = MutableSharedFlow<CardDetailIntent>(extraBufferCapacity = 8)

    override fun cardRequests(): Flow<Pair<String, Boolean>> = flowOf(cardId to frenchName)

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
    presenter: CardDetailPresenter = koinInject(),
) {
    val isFrench = isFrench()
    val view = remember(itemId) { CardDetailViewState(itemId, isFrench) }
    DisposableEffect(presenter, view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    val uiState = remember { mutableStateOf<CardDetailData?>(null) }
    LaunchedEffect(state) {
        ((state as? UiState.Content<*>)?.data as? CardDetailData)?.let { uiState.value = it }
    }
    val favoriteState = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()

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
            when {
                data != null -> CardDetailContent(
                    data = data,
                    onShowPicture = { scope.showBottomSheet(sheetState) },
                    onDeleteCollection = { view.intents.tryEmit(CardDetailIntent.RemoveCollection(it)) },
                    onShowSerie = openSerieById,
                )
                error != null -> Error(error.message)
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
            CardDetailBody(
                uiState = uiState,
                hideSealed = isSealed,
                onSealedClick = { logString("sealed $it") },
                onAddCard = cardAdded,
                onAction = { logString("paywall") },
                onOpenShop = { logString("shop"); openUrl(it) },
                includeTax = isFrench,
            )()
        }
    }
    DefaultBottomSheetLayout(sheetState = sheetState, sheetContent = { CardSheetContent(uiState, scope, sheetState)(this) })
}

/** The favourite lists, each ticked when it holds the card; a click adds the card to the list or takes it out. */
@Composable
internal fun FavoriteListsMenu(
    uiState: MutableState<CardDetailData?>,
    favoriteState: MutableState<Boolean>,
    onIntent: (CardDetailIntent) -> Unit,
) {
    val data = uiState.value ?: return
    DropdownMenu(expanded = favoriteState.value, onDismissRequest = { CardDetailScreen.toggleFavorite(favoriteState, false) }) {
        data.favoriteLists.forEach { list ->
            val inList = list.cardIsFavorite(data.card.id)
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

/** The card's pictures, its data, its prices and its collection entries, each with its delete button. */
@Composable
internal fun CardDetailContent(
    data: CardDetailData,
    onShowPicture: () -> Unit,
    onDeleteCollection: (Collection) -> Unit,
    onShowSerie: (String) -> Unit,
) {
    val card = data.card
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 90.dp)) {
        Box(Modifier.clickable(onClick = onShowPicture)) { CardPictures(card, data.showFrenchPicture) }
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(card.name, style = MaterialTheme.typography.h6)
            Text(listOfNotNull(card.renderCardNumber(data.numberCards), card.rarity, card.type, card.color).joinToString(" · "))
            Text(data.serieName, Modifier.clickable { onShowSerie(data.serieId) }, color = MaterialTheme.colors.primary)
            (if (data.defaultLanguage == LanguageEnum.FR) card.frenchEffect ?: card.effect else card.effect)?.let { Text(it) }
            val price = card.price
            when {
                price == null || !price.isNotEmpty() -> Text("No price")
                else -> {
                    if (price.cmIsNoEmpty()) Text("Cardmarket: trend ${price.cmTrend ?: "-"} · avg ${price.cmAvg ?: "-"} · low ${price.cmLow ?: "-"}")
                    if (price.tcgIsNoEmpty()) Text("TCGplayer: market ${price.tcgMarket ?: "-"} · low ${price.tcgLow ?: "-"}")
                    if (price.yuyuteiIsNoEmpty()) Text("Yuyutei: ${price.yuyuteiPrice}")
                }
            }
            Text("In collection: ${card.collections.size}", fontWeight = FontWeight.Bold)
            card.collections.forEach { collection ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        listOfNotNull(collection.language.name, collection.state.name, collection.edition.name,
                            collection.grading?.let { "${it.name} ${collection.gradingRate ?: ""}" },
                            collection.buyPrice?.let { "bought $it ${collection.buyPriceCurrency.name}" }).joinToString(" · "),
                        Modifier.weight(1f),
                    )
                    IconButton(onClick = { onDeleteCollection(collection) }) {
                        Icon(Icons.Default.Delete, contentDescription = "Delete")
                    }
                }
            }
        }
    }
}
