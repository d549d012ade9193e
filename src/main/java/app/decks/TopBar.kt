/*
 * Renders the decks screen from the state that DecksPresenter writes into a DecksStateHolder:
 * progress, an error, or the content. The content lists the user's decks, then a section that is
 * either the meta title or the paywall row, then the rows of data.decksMeta. A deck that the
 * content carries as generateDeck is handed to onSelectDeck from a LaunchedEffect keyed on that
 * deck. Toolbar and row taps go straight to the caller's callbacks.
 */
package app.decks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Strings as TitleStrings
import app.res.title
import domain.model.Deck
import domain.model.TalteTix
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.base.Error as ErrorText
import ui.base.Progress
import ui.base.Toolbar
import ui.state.UiState

/**
 * The decks screen: the user's decks (a tap opens one), a button that creates a deck, and the meta
 * decks, which only a subscribed user sees; the others get the row that leads to the paywall. A
 * deck generated from an imported list is handed to onSelectDeck.
 */
@Composable
fun TopBar(
    presenter: DecksPresenter = koinInject(),
    onDeckSummary: (Deck) -> Unit,
    onDeckPosition: (TalteTix) -> Unit,
    onResetDeck: () -> Unit,
    onSelectDeck: (Deck) -> Unit,
    onGoToDeckList: () -> Unit,
    onBack: () -> Unit,
) {
    // Not keyed, so one holder lives as long as the screen stays composed.
    val view = remember { DecksStateHolder() }
    // The constant key binds the presenter once per entry into composition, not on each
    // recomposition.
    LaunchedEffect("DecksScreen") {
        presenter.bindView(view)
    }
    val state by view.state.collectAsState()

    Scaffold(
        topBar = {
            Toolbar(
                title = stringResource(TitleStrings.title),
                onBack = onBack,
                actions = { IconButton(onClick = onResetDeck) { DecksComposables.createDeckButtonLambda() } }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // A local copy allows smart casts. Content whose data is not DecksData shows nothing.
            // When generateDeck is set, the keyed LaunchedEffect passes it on once for each
            // distinct deck.
            when (val current = state) {
                is UiState.Loading -> Progress()
                is UiState.Error -> ErrorText(current.message)
                is UiState.Content -> (current.data as? DecksData)?.let { data ->
                    data.generateDeck?.let { deck ->
                        LaunchedEffect(deck) { DecksCoroutineLambda(onSelectDeck, deck)(this) }
                    }
                    DecksContent(data, onDeckSummary, onDeckPosition, onGoToDeckList)
                }
            }
        }
    }
}

@Composable
private fun DecksContent(
    data: DecksData,
    onDeckSummary: (Deck) -> Unit,
    onDeckPosition: (TalteTix) -> Unit,
    onGoToDeckList: () -> Unit,
) {
    LazyColumn(Modifier.fillMaxSize()) {
        item { Row(Modifier.padding(12.dp)) { DecksComposables.subtitleLambda() } }
        // The title falls back to the leader's name when the deck has none; the detail gives the
        // leader and the number of cards chosen.
        items(data.decks) { deck ->
            DeckRow(deck.name ?: deck.leader.name, "${deck.leader.name} · ${deck.nbCardsSelected()}") { onDeckSummary(deck) }
        }
        item {
            Divider()
            // Both flags must be true; null counts as not true, so the paywall row is shown.
            if (data.premiumIsEnable == true && data.userIsSubscribe == true) {
                Row(Modifier.padding(12.dp)) { DecksComposables.titleLambda() }
            } else {
                DecksScreenBodyLambda(onGoToDeckList).render()
            }
        }
        // Each meta deck shows its share followed by " %", and a tap passes the whole entry to
        // onDeckPosition.
        items(data.decksMeta) { meta ->
            DeckRow(meta.deck.name ?: meta.deck.leader.name, "${meta.share} %") { onDeckPosition(meta) }
        }
    }
}

@Composable
private fun DeckRow(title: String, detail: String, onClick: () -> Unit) {
    // The whole row is clickable, with the bold title on the left and the 12 sp detail on the
    // right.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, fontWeight = FontWeight.Bold)
        Text(detail, fontSize = 12.sp)
    }
}
