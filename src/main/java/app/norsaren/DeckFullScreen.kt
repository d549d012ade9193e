/*
 * Shows a deck on one screen: a header with the leader's picture, game logo and name, a QR code of
 * the deck's export text, and below them a grid of the deck's cards. DeckFullScreen builds a
 * DeckFullView holder whose state starts as Loading and attaches it to the presenter. It then
 * renders whatever UiState the toolbar wrapper receives, and only a Success carrying DeckFullData
 * draws content. The toolbar arrows shift the leader picture sideways through a shared offset
 * state, while the measured header width sets the picture's scale.
 */
package app.norsaren

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.GameType as Game
import app.core.GameState
import domain.model.Card
import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.ErrorReporter
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import app.qrcode.QRCode
import app.res.Res
import app.res.getLcLogoDrawable as logo_lorcana
import app.res.getOpLogoDrawable as logo_one_piece
import app.res.getPkLogoDrawable as logo_pokemon
import ui.cardselector.CardSelectorLightGrid as renderLightGrid
import ui.base.CustomAsyncImage as CardImage
import ui.base.AppName as GameName
import ui.base.MenuIcon as ToolbarButton
import ui.state.RenderUiStateToolbar
import ui.state.UiState
import utils.UnexpectedDataException
import utils.stateChanges

@Composable
fun DeckFullScreen(
    presenter: NorsaRenPresenter = koinInject(),
    deck: Deck,
    openCard: (Card) -> Unit,
    onBack: (() -> Unit)? = null) {
    val holder = remember { deckFullView(deck) }
    // Keyed by the remembered holder's hash, so presenter.onAttach runs once each time the screen
    // enters composition, not on every recomposition.
    LaunchedEffect(holder.hashCode()) { presenter.onAttach(holder) }
    val density = LocalDensity.current
    // At density 2, 86.dp gives 172 px; this value is both the starting header width and the
    // divisor in the leader scale.
    val zoomOffsetPx = with(density) { 86.dp.toPx() }
    // One arrow press moves the picture by 10.dp, which is 20 px at density 2.
    val zoomStepPx = with(density) { 10.dp.toPx() }
    // Horizontal offset in px, applied as translationX to the leader picture; it starts at 0 and
    // is kept across configuration changes.
    val zoom = rememberSaveable { mutableStateOf(0f) }
    // Measured header box width in px, seeded with zoomOffsetPx until the first layout reports a
    // real width, and reset when the pixel offset changes with density.
    val deckNamePositonWidth = rememberSaveable(zoomOffsetPx) { mutableStateOf(zoomOffsetPx) }

    // The title falls back to the leader's name when the deck has no name.
    RenderUiStateToolbar(
        holder.state,
        (deck.name?: deck.leader.name),
        15.sp,
        onBack,
        actions = { renderToolbarUp(zoom, zoomStepPx) },
    ) { uiState ->
        (uiState as? UiState.Success<*>)?.renderDeckFullContent(
            zoom = zoom,
            deckNamePositonWidth = deckNamePositonWidth,
            zoomOffsetPx = zoomOffsetPx,
            openCard = openCard
        )
    }
}

@Composable
private fun UiState.Success<*>.renderDeckFullContent(
    zoom: MutableState<Float>,
    deckNamePositonWidth: MutableState<Float>,
    zoomOffsetPx: Float,
    openCard: (Card) -> Unit) {
    // only data of exactly the DeckFullData class is rendered, anything else is reported
    val dataClass = DeckFullData::class
    val value = this.data
    // Null data fails the check as well, so it is reported and nothing is drawn.
    val deckFullData = if (value != null && dataClass.qualifiedName == value::class.qualifiedName) {
        value as DeckFullData
    } else {
        ErrorReporter.report(UnexpectedDataException(dataClass, this))
        null
    }
    // The data splits into the card deck and its export output, and the layout below uses both.
    deckFullData?.let { (cardDeck,norsaRenOutput) ->
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(start = 10.dp, top = 10.dp, end = 14.dp)){
                // scales the leader picture to the measured width of its box
                val scale = deckNamePositonWidth.value / 0.7070707f / zoomOffsetPx
                // Each layout writes the box width into deckNamePositonWidth, which recomposes
                // with a new scale. For example, a width of 200 px with zoomOffsetPx 172 gives 200
                // / 0.7070707 / 172 ≈ 1.64. Before the first measurement, the width equals
                // zoomOffsetPx, so the scale is about 1.41.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(6.dp))
                        .clickable { openCard(cardDeck.leader) }
                        .onGloballyPositioned { deckNamePositonWidth.value =  ((it.size.width shr 0)* 1f) }) {
                    CardImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                scaleX = scale
                                scaleY = scale
                                // The offset from the toolbar arrows is applied on top of the
                                // scale, and the box's rounded clip crops whatever moves outside
                                // it.
                                translationX = zoom.value
                            },
                        model = cardDeck.leader.picture,
                        version = cardDeck.leader.pictureVersion,
                        contentScale = ContentScale.Crop,
                        alignment = Alignment.BottomCenter,
                        contentDescription = "Card ${cardDeck.name}",
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .background(Color.Black.copy(alpha = 0.7f))
                            .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The when has no else branch, so every Game value needs its own logo
                        // here.
                        val logo = when (GameState.gameType) {
                            Game.LORCANA -> Res.drawable.logo_lorcana()
                            Game.ONE_PIECE -> Res.drawable.logo_one_piece()
                            Game.POKEMON -> Res.drawable.logo_pokemon()
                        }
                        Image(
                            painter = painterResource(logo),
                            contentDescription = "Logo",
                            modifier = Modifier.size(16.dp),
                        )
                        Spacer(Modifier.size(8.dp))
                        GameName(fontSize = 11.sp)
                        Spacer(Modifier.weight(1f))
                        // Shows the leader's overrideNumber when it is set, otherwise its name, on
                        // a single line.
                        Text(
                            text = (cardDeck.leader.overrideNumber?: cardDeck.leader.name),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2,
                        )
                    }
                }
                Spacer(Modifier.size(10.dp))
                // Encodes norsaRenOutput.format1 and fills the 90.dp of height left after the
                // row's top padding, on a white padded background.
                QrCodeImage(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.White)
                        .padding(6.dp),
                    text = norsaRenOutput.format1)
            }
            // Taps on grid cards go to the same openCard callback as taps on the leader header.
            renderLightGrid(cardDeck.cardsSelector, onClick = { openCard(it) })
        }
    }
}

@Composable
private fun renderToolbarUp(
    zoom: MutableState<Float>,
    zoomStepPx: Float,
) {
    // Up removes one step only while the offset is at least five steps, so it stops at four steps;
    // from 0 up to four steps it does nothing.
    ToolbarButton(
        Icons.Default.KeyboardArrowUp,
        "Up",
        onClick = {
            if (zoom.value >= (5*zoomStepPx))
                zoom.value -= (zoomStepPx)
        }
    )
    // Down adds one step while the offset is at most fifteen steps, so the highest reachable
    // offset is sixteen steps, which is 320 px at density 2.
    ToolbarButton(
        Icons.Default.KeyboardArrowDown,
        "Down",
        onClick = {
            if (zoom.value <= (15*zoomStepPx))
                zoom.value += (zoomStepPx)
        }
    )
}

@Composable
fun QrCodeImage(modifier: Modifier, text: String) {
    // The text is encoded as a QR code and rendered, and the resulting bytes are decoded into an
    // ImageBitmap.
    Image(
        bitmap = QRCode(text).render().getBytes().decodeToImageBitmap(),
        contentDescription = "QR Code",
        modifier = modifier,
    )
}

/**
 * Builds the holder the presenter attaches to: state starts as Loading, and deckFlow ties later
 * state changes to this deck.
 */
fun deckFullView(deck: Deck): DeckFullView = object : DeckFullView {
    override val state: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.Loading.create())

    // every state change is turned into a request for this deck
    override fun deckFlow(): Flow<Deck> = DeckFullFlow(state.stateChanges(), deck)
}
