/*
 * Shows one saved deck: a header with the leader card, names, ban badge, collection progress,
 * price chip and card count, and then a read-only grid of the deck's cards. A remembered state
 * object is built from the navigation parameters and handed to the presenter, which pushes UiState
 * values into it; the content lambda reads the deck data from those values. The latest deck and
 * export are kept in local variables so the toolbar actions and the delete and export bottom
 * sheets, which sit outside the content lambda, can use them. Deleting never happens directly: a
 * confirmed deletion is emitted on the state's delete stream for the presenter to handle.
 */
package app.deck.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Res
import app.res.StringResources.placeholderDescriptionCards as placeholder_message_cards
import app.res.StringResources.placeholderTitleCards as placeholder_title_cards
import app.res.StringResources.subscribe
import app.ui.serie.SerieCircleProgress
import domain.model.Card
import domain.model.Deck
import domain.model.NorsaRen
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import utils.MessageDispatcher
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.state.RenderUiStateToolbar
import ui.state.UiState
import ui.bottomsheet.ConfirmDeleteBottomSheet
import ui.bottomsheet.ExportDeckBottomSheet
import ui.card.BanWatermark
import ui.cardselector.CardSelectorLightGrid as CardSelectorGrid
import ui.base.CustomAsyncImage
import ui.base.PlaceHolderEmptyList as EmptyState
import ui.base.MenuIcon as ToolbarAction
import ui.base.Watermark
import ui.base.isFrench as isFrenchLocale
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.backgroundCardColor as leaderColor
import app.presentation.extensions.rememberDefaultBottomSheet as rememberBottomSheetState
import app.presentation.extensions.showBottomSheet
import logging.ErrorReporter
import utils.UnexpectedDataException
import events.EventFlows as EventFlow
import utils.stateChanges

/**
 * Needs leaderId and deckId to identify the deck; name is only a fallback title, used when no
 * loaded deck provides one. Card taps, fullscreen, edit and paywall navigation are left to the
 * caller. When onBack is null, a close request from the data does nothing.
 */
@Composable
fun DeckDetailScreen(
    presenter: DeckDetailPresenter = koinInject(),
    leaderId: String,
    deckId: Long,
    name: String,
    openCard: (Card) -> Unit,
    fullscreenDeck: (Deck) -> Unit,
    editDeck: (Deck) -> Unit,
    showPaywall: () -> Unit,
    onBack: (() -> Unit)? = null,
) {
    val isFrench = isFrenchLocale()
    // remember has no keys, so the state object and the leaderId, deckId and locale flag captured
    // in it are fixed for as long as this composable stays in composition. Later changes to these
    // parameters are not seen by the state.
    val state = remember { createDeckDetailState(leaderId, deckId, isFrench) }

    // The key comes from the remembered state and does not change between recompositions, so bind
    // runs once. The coroutine is cancelled when the screen leaves composition.
    LaunchedEffect(state.hashCode()) {
        presenter.attachView(state)
    }

    // Both values start as null and are set while the content lambda composes. The toolbar actions
    // and the export sheet appear only after the first DeckDetailData has arrived.
    var currentDeck by remember { mutableStateOf<Deck?>(null) }
    var currentExport by remember { mutableStateOf<NorsaRen?>(null) }
    val scope = rememberCoroutineScope()
    val deleteSheetState = rememberBottomSheetState()
    val exportSheetState = rememberBottomSheetState()

    RenderUiStateToolbar(
        uiStateFlow = state.uiState,
        title = "",
        color = 16.sp,
        onBack = onBack,
        actions = {
            currentDeck?.let { deck ->
                ToolbarAction(
                    imageVector = Icons.Default.Share,
                    contentDescription = "Export",
                    onClick = { scope.showBottomSheet(exportSheetState) },
                )
                ToolbarAction(
                    imageVector = Icons.Default.Fullscreen,
                    contentDescription = "Fullscreen",
                    tint = MaterialTheme.colors.onSurface,
                    onClick = { fullscreenDeck(deck) },
                )
                ToolbarAction(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete",
                    tint = MaterialTheme.colors.onSurface,
                    onClick = { scope.showBottomSheet(deleteSheetState) },
                )
                ToolbarAction(
                    imageVector = Icons.Default.Edit,
                    contentDescription = "Edit",
                    tint = MaterialTheme.colors.onSurface,
                    onClick = { editDeck(deck) },
                )
            }
        },
        elevation = 0.dp,
    ) { uiState ->
        // Only data of the expected type is used; any other type is reported.
        val dataClass = DeckDetailData::class
        val rawData = (uiState as UiState.Content<*>).data
        // The cast is done only when the e() results of the expected class and the actual data
        // class are equal. Otherwise, and also when data is null, a LogMessage with the class and
        // the whole UiState is dispatched, and the content area renders nothing.
        val data = if (rawData != null && dataClass.qualifiedName == rawData::class.qualifiedName) {
            rawData as DeckDetailData
        } else {
            ErrorReporter.report(UnexpectedDataException(dataClass, uiState))
            null
        }
        if (data != null) {
            val deck = data.deck
            // These assignments happen during composition so the toolbar and the sheets always see
            // the deck from the most recent data.
            currentDeck = deck
            currentExport = data.export

            // Keyed on the flag, so onBack is called once each time shouldClose changes to true,
            // not on every recomposition.
            LaunchedEffect(data.shouldClose) {
                if (data.shouldClose) {
                    onBack?.invoke()
                }
            }

            // Keyed on deck, so both counts are computed again only when a different deck instance
            // arrives.
            val selectedCount by remember(deck) { mutableStateOf(deck.nbCardsSelected()) }
            val collectedCount by remember(deck) { mutableStateOf(deck.calculateCollectedCards()) }
            // The divisor is always at least 1, so an empty deck gives 0 and never a division by
            // zero. Example: 20 collected cards and 49 selected cards gives 20 / 50 * 100 = 40.
            val progress = (collectedCount.toDouble() / (selectedCount + 1) * 100).roundToInt()

            Column(modifier = Modifier.fillMaxWidth()) {
                // IntrinsicSize.Min makes the row as tall as its tallest child, here the 150 dp
                // image box. That gives the right-hand column a fixed height, so its weighted
                // spacers can push the badge and progress row downward.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surface)
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
                ) {
                    Box(modifier = Modifier.height(150.dp)) {
                        // The width follows from the 150 dp height and the fixed ratio, about 106
                        // dp. Tapping the image opens the leader as a card.
                        CustomAsyncImage(
                            modifier = Modifier
                                .aspectRatio(0.7070707f)
                                .clip(RoundedCornerShape(6.dp))
                                .background(MaterialTheme.colors.onBackground)
                                .clickable { openCard(deck.leader) },
                            model = deck.leader.picture,
                            version = deck.leader.pictureVersion,
                            contentDescription = "Leader ${deck.leader.name}",
                        )
                        Watermark(modifier = Modifier.align(Alignment.BottomCenter))
                        // The ban overlay is drawn over the leader image only when the leader
                        // itself is banned. The badge further down depends on the whole deck.
                        if (deck.leader.isBan) {
                            BanWatermark()
                        }
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = currentDeck?.let { it.name ?: it.leader.name } ?: name,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column {
                                Text(
                                    text = deck.leader.name,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                )
                                Spacer(modifier = Modifier.size(3.dp))
                                deck.leader.overrideNumber?.let { overrideNumber ->
                                    Text(
                                        text = overrideNumber,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        maxLines = 1,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            // The graphicsLayer clip with CircleShape turns the 24 dp square into
                            // a dot, which leaderColor then fills according to the leader's color.
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .graphicsLayer {
                                        clip = true
                                        shape = CircleShape
                                    }
                                    .leaderColor(deck.leader.color),
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            // The BAN badge is shown when any card in the deck is banned, not only
                            // the leader. When there is no badge, the weighted spacer still keeps
                            // the progress circle at the right edge.
                            if (deck.isContainsBanCard()) {
                                Row(
                                    modifier = Modifier
                                        .height(24.dp)
                                        .background(MaterialTheme.colors.error, RoundedCornerShape(6.dp))
                                        .padding(start = 8.dp, end = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Block,
                                        contentDescription = "BAN",
                                        modifier = Modifier.size(20.dp).padding(end = 4.dp),
                                    )
                                    Text(
                                        text = "BAN",
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            SerieCircleProgress(
                                modifier = Modifier.size(36.dp),
                                strokeWidth = 3.dp,
                                textSize = 11.sp,
                                progress = progress,
                            )
                        }
                        Spacer(modifier = Modifier.size(8.dp))
                        Row(verticalAlignment = Alignment.Bottom) {
                            // The price chip appears only when priceEnabled is non-null. Inside
                            // it, isPremium is checked with true and false separately, so a null
                            // value falls into the subscribe branch without making the chip
                            // clickable.
                            data.priceEnabled?.let {
                                Surface(
                                    modifier = Modifier.height(32.dp).padding(end = 8.dp),
                                    shape = RoundedCornerShape(6.dp),
                                    color = MaterialTheme.colors.background,
                                ) {
                                    // Only an explicit false makes the chip open the paywall. Both
                                    // true and null leave it inert.
                                    Row(
                                        modifier = if (data.isPremium == false) {
                                            Modifier.clickable { showPaywall() }
                                        } else {
                                            Modifier
                                        },
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // Premium users see an icon followed by the price text,
                                        // and the text is skipped when price is null. Everyone
                                        // else sees the upper-cased subscribe label, upper-cased
                                        // with Locale.ROOT so the result does not depend on the
                                        // device language.
                                        if (data.isPremium == true) {
                                            Spacer(modifier = Modifier.size(8.dp))
                                            Icon(
                                                imageVector = Icons.Default.AttachMoney,
                                                contentDescription = "Price",
                                                modifier = Modifier.size(16.dp),
                                            )
                                            Spacer(modifier = Modifier.size(8.dp))
                                            if (data.price != null) {
                                                Text(
                                                    text = data.price,
                                                    fontSize = 13.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    textAlign = TextAlign.Center,
                                                )
                                            }
                                        } else {
                                            Spacer(modifier = Modifier.size(12.dp))
                                            Text(
                                                text = stringResource(Res.string.subscribe).uppercase(Locale.ROOT),
                                                fontSize = 11.sp,
                                                fontWeight = FontWeight.Bold,
                                                textAlign = TextAlign.Center,
                                            )
                                        }
                                        Spacer(modifier = Modifier.size(12.dp))
                                        // fillMaxHeight stretches this strip to the 32 dp chip
                                        // height set on the Surface. The weighted Box then centers
                                        // the letter vertically inside the strip.
                                        Column(
                                            modifier = Modifier
                                                .fillMaxHeight()
                                                .width(20.dp)
                                                .background(MaterialTheme.colors.secondary),
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                        ) {
                                            Box(
                                                modifier = Modifier.weight(1f),
                                                contentAlignment = Alignment.Center,
                                            ) {
                                                Text(
                                                    text = "P",
                                                    color = MaterialTheme.colors.onSecondary,
                                                    fontSize = 10.sp,
                                                    fontWeight = FontWeight.Bold,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            // Shows the selected-card count computed above, which is the same
                            // number used as the divisor base for the progress value.
                            Surface(
                                modifier = Modifier.height(32.dp),
                                shape = RoundedCornerShape(6.dp),
                                color = MaterialTheme.colors.background,
                            ) {
                                Text(
                                    text = selectedCount.toString(),
                                    modifier = Modifier.padding(horizontal = 8.dp),
                                )
                            }
                        }
                    }
                }
                // A deck without selector entries shows placeholder texts instead of an empty
                // grid.
                if (deck.cardsSelector.isEmpty()) {
                    EmptyState(
                        stringResource(Res.string.placeholder_title_cards),
                        stringResource(Res.string.placeholder_message_cards),
                    )
                } else {
                    // readOnly keeps the grid from changing selections here. The card index from
                    // the click callback is dropped and only the card is passed on.
                    CardSelectorGrid(
                        cards = deck.cardsSelector,
                        selectable = false,
                        onClick = { card -> openCard(card) },
                    )
                }
            }
        }
    }

    // Both sheets are placed in a full-size Box after the main layout, so they are drawn over the
    // screen. Each has its own sheet state, so opening one does not affect the other.
    Box(modifier = Modifier.fillMaxSize()) {
        DefaultBottomSheetLayout(deleteSheetState) {
            ConfirmDeleteBottomSheet(
                onDismiss = { scope.hideBottomSheet(deleteSheetState) },
                onYes = {
                    scope.hideBottomSheet(deleteSheetState)
                    currentDeck?.let { deck ->
                        state.deleteDeckEvents.tryEmit(deck)
                    }
                },
            )
        }
        DefaultBottomSheetLayout(exportSheetState) {
            // The export sheet has content only once export data has arrived. Before that, the
            // sheet layout is empty.
            currentExport?.let { export ->
                ExportDeckBottomSheet(
                    export,
                    onDismiss = { scope.hideBottomSheet(exportSheetState) },
                )
            }
        }
    }
}

// Every change of the UI state re-emits the screen's load parameters.
private fun createDeckDetailState(leaderId: String, deckId: Long, isFrench: Boolean) = object : DeckDetailState {
    // This is not part of the interface; the screen reaches it for emitting. That works because a
    // private function returning an anonymous object keeps the object's full type in Kotlin.
    val deleteDeckEvents: MutableSharedFlow<Deck> = EventFlow.create()

    // Starts in Loading so the screen shows the loading state until the presenter publishes data
    // or an error.
    override val uiState: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.Loading())

    // The triple values never change, so each emission carries identical parameters and works only
    // as a signal of when to load again.
    override fun collectUpdates(): Flow<Triple<String, Long, Boolean>> =
        uiState.stateChanges().map { Triple(leaderId, deckId, isFrench) }

    // Exposes the same stream as a read-only Flow, so the presenter side can collect delete
    // requests but cannot emit into them.
    override val deleteDeckRequests: Flow<Deck>
        get() = deleteDeckEvents
}
