/*
 * Shows a deck detail screen: a header with the leader image, title, badges, collection progress,
 * price label and card count, then the deck's card grid or an empty state. A local flow object
 * holds a MutableStateFlow of UI state that RenderUiStateToolbar renders, and testMode maps its
 * changes to (deckId, isFrench) pairs. The object is handed once to the presenter's load. When
 * content arrives, the deck and export data are copied into local Compose state, which the toolbar
 * actions and the bottom sheet read.
 */
package taltetix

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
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
import ui.bottomsheet.ExportDeckBottomSheet
import ui.cardselector.CardSelectorLightGrid as CardSelectorList
import ui.base.CustomAsyncImage as CardImage
import ui.base.Watermark as CardOverlay
import ui.base.PlaceHolderEmptyList as EmptyState
import ui.base.MenuIcon as ToolbarIcon
import ui.base.isFrench
import app.cards.util.currentDateTimeIn
import domain.model.Card
import domain.model.Deck
import domain.model.NorsaRen
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.backgroundCardColor as cardColorBackground
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.rememberDefaultBottomSheet as rememberDefaultSheetState
import app.presentation.extensions.showBottomSheet
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.LocalDateTime
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import app.ui.serie.SerieCircleProgress as CollectionProgress
import app.res.Res
import app.res.emptyDeckMessage
import app.res.emptyDeckTitle
import ui.state.RenderUiStateToolbar
import ui.state.UiState
import utils.stateChanges as changes

/**
 * name is used only as the last title fallback. The callbacks run on the matching taps, and onBack
 * is passed straight to the toolbar.
 */
@Composable
fun TalteTixScreen(
    viewModel: NorsaRenPresenter = koinInject(),
    deckId: Int,
    name: String,
    openCard: (Card) -> Unit,
    importDeck: (Deck) -> Unit,
    fullscreenDeck: (Deck) -> Unit,
    showPaywall: () -> Unit,
    onBack: (() -> Unit)? = null
) {
    val isFrench = isFrench()
    // remember has no keys, so the flow object and the deckId and isFrench it captures are fixed
    // at the first composition.
    val metaFlow = remember { talteTixFlow(deckId, isFrench) }
    // metaFlow is remembered, so its hashCode key stays stable and load runs once when the screen
    // enters composition.
    LaunchedEffect(metaFlow.hashCode()) {
        viewModel.load(metaFlow)
    }
    // Set from rendered content. While it is null the toolbar shows no actions.
    var deck by remember { mutableStateOf<Deck?>(null) }
    // Holds the NorsaRen of the latest content. The bottom sheet shows nothing until it is set.
    var export by remember { mutableStateOf<NorsaRen?>(null) }
    val scope = rememberCoroutineScope()
    val sheetState = rememberDefaultSheetState()

    // Renders whatever metaFlow.scope holds. The trailing lambda draws the body for each state it
    // receives.
    RenderUiStateToolbar(
        metaFlow.scope,
        "",
        14.sp,
        onBack,
        actions = {
            val currentDeck = deck
            if (currentDeck != null) {
                // Only opens the sheet. Its content comes from the export state below.
                ToolbarIcon(Icons.Default.Share, "Export", onClick = { scope.showBottomSheet(sheetState) })
                ToolbarIcon(
                    Icons.Default.Fullscreen,
                    "Fullscreen",
                    MaterialTheme.colors.onSurface,
                    { fullscreenDeck(currentDeck) }
                )
                // Import passes a copy with addDate set to the current date-time and position
                // reset to 0, so the displayed deck is not changed.
                Surface(
                    Modifier
                        .height(26.dp)
                        .padding(start = 8.dp, end = 14.dp)
                        .clickable { importDeck(currentDeck.copy(addDate = LocalDateTime.currentDateTimeIn(), position = 0)) },
                    RoundedCornerShape(4.dp),
                    MaterialTheme.colors.secondary
                ) {
                    Text("Import", Modifier.padding(horizontal = 8.dp), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
        },
        elevation = 0.dp
    ) { uiState ->
        val talteTix = (uiState as? UiState.Content<*>)?.data as? TalteTixData
        // For any state other than Content carrying TalteTixData, this lambda draws nothing.
        if (talteTix != null) {
            val deckValue = talteTix.talteTix.deck
            // Written during composition, so export always follows the latest content.
            export = talteTix.norsaRen
            // Keyed on deckValue, both counts are recomputed only when a different deck arrives,
            // not on every recomposition.
            val cardCount by remember(deckValue) { mutableStateOf(deckValue.nbCardsSelected()) }
            val collectedCount by remember(deckValue) { mutableStateOf(deckValue.calculateCollectedCards()) }
            // With cardCount + 1 as the divisor, an empty deck gives 0 instead of dividing by
            // zero. For example, 30 collected of 40 gives 30 / 41 * 100 = 73.17, which rounds to
            // 73.
            val collectedPercent = (collectedCount.toDouble() / (cardCount + 1) * 100).roundToInt()
            Column(Modifier.fillMaxWidth()) {
                // Intrinsic minimum height gives the row a definite height, set by the 150 dp
                // image box. The weighted spacer in the right column can then push the badge rows
                // to the bottom.
                Row(
                    Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surface)
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
                ) {
                    Box(Modifier.height(150.dp)) {
                        // At 150 dp high, the 0.7070707 ratio makes the image about 106 dp wide.
                        // Tapping it opens the leader card.
                        CardImage(
                            Modifier
                                .aspectRatio(0.7070707f)
                                .clip(RoundedCornerShape(6.dp))
                                .background(MaterialTheme.colors.onBackground)
                                .clickable { openCard(deckValue.leader) },
                            deckValue.leader.picture,
                            deckValue.leader.pictureVersion,
                            contentDescription = "Leader " + deckValue.leader.name
                        )
                        // Aligned to the bottom centre of the same 150 dp box, over the image.
                        CardOverlay(Modifier.align(Alignment.BottomCenter))
                    }
                    Spacer(Modifier.size(16.dp))
                    Column(Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Title comes from the current deck, falling back to the given name
                            Text(
                                deckValue.let { it.name ?: it.leader.name ?: name },
                                Modifier.weight(1f),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                            // Shows the position after a hash sign, so position 3 reads #3.
                            Text(
                                "#" + deckValue.position,
                                Modifier.padding(start = 10.dp, end = 2.dp),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        }
                        Spacer(Modifier.size(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column {
                                Text(
                                    deckValue.leader.name,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1
                                )
                                Spacer(Modifier.size(3.dp))
                                // The local val allows the smart cast. The second line is left out
                                // when there is no override number.
                                val overrideNumber = deckValue.leader.overrideNumber
                                if (overrideNumber != null) {
                                    Text(
                                        overrideNumber,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        maxLines = 1
                                    )
                                }
                            }
                            Spacer(Modifier.weight(1f))
                            // Clipping the graphics layer to CircleShape turns the 24 dp swatch in
                            // the leader's colour into a circle.
                            Box(
                                Modifier
                                    .size(24.dp)
                                    .graphicsLayer {
                                        clip = true
                                        shape = CircleShape
                                    }
                                    .cardColorBackground(deckValue.leader.color)
                            )
                        }
                        // Takes all the leftover height, which pushes the badge and price rows to
                        // the bottom of the header.
                        Spacer(Modifier.weight(1f))
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                            // The ban badge and its 8 dp trailing gap appear only when the deck
                            // contains a banned card. Otherwise the share badge starts at the
                            // left.
                            if (deckValue.isContainsBanCard()) {
                                Row(
                                    Modifier
                                        .height(24.dp)
                                        .background(MaterialTheme.colors.error, RoundedCornerShape(6.dp))
                                        .padding(start = 8.dp, end = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        Icons.Default.Block,
                                        "BAN",
                                        Modifier.size(20.dp).padding(end = 4.dp)
                                    )
                                    Text(
                                        "BAN",
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center
                                    )
                                }
                                Spacer(Modifier.size(8.dp))
                            }
                            // The 24 dp height fixes the height of the share badge's full-height
                            // strip.
                            Surface(Modifier.height(24.dp), RoundedCornerShape(6.dp), MaterialTheme.colors.background) {
                                TalteTixPriceContent(talteTix)
                            }
                            Spacer(Modifier.weight(1f))
                            // Gets the rounded percentage computed above, with a 3 dp stroke and
                            // 11 sp text.
                            CollectionProgress(Modifier.size(36.dp), 3.dp, 11.sp, progress = collectedPercent)
                        }
                        Spacer(Modifier.size(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The price row is shown only when premiumIsEnable is non-null, whatever
                            // its value.
                            if (talteTix.premiumIsEnable != null) {
                                // The 32 dp height is the height that the label's full-height "P"
                                // strip fills.
                                var priceModifier: Modifier = Modifier.height(32.dp)
                                // The paywall opens only when the subscription is explicitly false. A
                                // null value leaves the label without a click action.
                                if (talteTix.userIsSubscribe == false) {
                                    priceModifier = priceModifier.clickable { showPaywall() }
                                }
                                Surface(priceModifier, RoundedCornerShape(6.dp), MaterialTheme.colors.background) {
                                    TalteTixPriceLabel(talteTix)
                                }
                            }
                            Spacer(Modifier.weight(1f))
                            // Shows the nbCardsSelected count remembered above, not the size of
                            // cardsSelector.
                            Surface(Modifier.height(32.dp), RoundedCornerShape(6.dp), MaterialTheme.colors.background) {
                                Box(
                                    Modifier.fillMaxHeight().padding(horizontal = 8.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(cardCount.toString(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                }
                            }
                        }
                    }
                }
                // Stored after the header is built, for the toolbar actions.
                deck = deckValue
                // An empty cardsSelector list shows the empty-state title and message instead of
                // the grid.
                if (deckValue.cardsSelector.isEmpty()) {
                    EmptyState(stringResource(Res.string.emptyDeckTitle), stringResource(Res.string.emptyDeckMessage))
                } else {
                    // The grid is read-only here. Tapping a card passes it to openCard.
                    CardSelectorList(
                        deckValue.cardsSelector,
                        selectable = false,
                        onClick = { card -> openCard(card) }
                    )
                }
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        // The sheet uses the same sheetState that the Export action shows. Closing from inside the
        // sheet hides it through the remembered scope.
        DefaultBottomSheetLayout(sheetState) {
            val currentExport = export
            if (currentExport != null) {
                ExportDeckBottomSheet(currentExport) { scope.hideBottomSheet(sheetState) }
            }
        }
    }
}

// Emits the deck id and language each time the ui state changes
private fun talteTixFlow(deckId: Int, isFrench: Boolean) = object : TalteTixFlow {
    // Starts as Loading. It stays that way until a new state is assigned to scope, and both the
    // toolbar and testMode read it.
    override val scope: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.Loading.create())

    // Each call builds a new collector over scope.changes(). Nothing is collected until the
    // returned flow is.
    override fun testMode(): Flow<Pair<Int, Boolean>> = TalteTixCollector(scope.changes(), deckId, isFrench)
}
