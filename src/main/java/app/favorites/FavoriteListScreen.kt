/*
 * The favourite list detail screen and its view. FavoriteListViewState is bound to
 * FavoriteListPresenter: the composables put intents into its shared flow, and they render
 * whatever UiState the presenter writes into its state. Binding sends Load. Later states then
 * trigger more intents: CheckPremium, then LoadPrice, and the exit once a delete succeeds. When
 * the composition leaves, onCleared ends the binding.
 */
package app.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Toolbar
import ui.base.isFrench
import ui.dialog.EditFavoriteListDialog
import ui.state.UiState

/** The favourite list detail screen's state and the user's requests, for FavoriteListPresenter. */
private class FavoriteListViewState : FavoriteListView {
    /**
     * Starts as Loading, so the spinner shows until the presenter writes a first state.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * replay = 1 keeps the last intent for a collector that subscribes after the emit, so a Load
     * sent right after bindView still reaches the presenter. Up to 8 more intents wait in the
     * buffer while the collector is busy. Beyond that, tryEmit returns false and the intent is
     * lost.
     */
    val intents = MutableSharedFlow<FavoriteListIntent>(replay = 1, extraBufferCapacity = 8)

    /**
     * The data is read from state when the collector takes the intent, not when it was emitted. It
     * is null unless the state is Content holding FavoriteListDetailData.
     */
    override fun intents(): Flow<Pair<FavoriteListIntent, FavoriteListDetailData?>> =
        intents.map { it to ((state.value as? UiState.Content<*>)?.data as? FavoriteListDetailData) }
}

/**
 * A favourite list: its cards with their prices and how many are wanted, the list's total price
 * (premium), and for each card whether it is in the collection (a click adds it, or takes the
 * default entry out). The edit action opens the card picker of the list; the rename action opens
 * the edit dialog, and the delete action removes the list and goes back.
 */
@Composable
fun FavoriteList(
    id: String,
    onClickCard: (Card) -> Unit,
    onClickSealed: (Sealed) -> Unit,
    onClickFirstAction: (domain.model.FavoriteList) -> Unit,
    onClickSecondAction: () -> Unit,
    presenter: FavoriteListPresenter = koinInject(),
) {
    // Read during composition and carried in the Load intent.
    val isFrench = isFrench()
    // Keyed on id: a new id builds a new view, and the DisposableEffect below restarts because its
    // key changes.
    val view = remember(id) { FavoriteListViewState() }
    // On a restart the old effect's onCleared runs before the new bindView, so only one binding is
    // live.
    DisposableEffect(presenter, view) {
        presenter.bindView(view)
        // Sent after bindView so the presenter is already listening; replay covers a collection
        // that starts later.
        view.intents.tryEmit(FavoriteListIntent.Load(id, isFrench))
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    // Null while loading, on error, or for Content of another type; the toolbar actions, dialog
    // and list all depend on it.
    val data = (state as? UiState.Content<*>)?.data as? FavoriteListDetailData
    var renaming by remember { mutableStateOf(false) }
    // Keyed on deleteSuccess, so the exit runs once when it turns true, not on every
    // recomposition.
    LaunchedEffect(data?.deleteSuccess) { if (data?.deleteSuccess == true) onClickSecondAction() }
    // The dialog needs the list to edit; confirming closes it and sends Save with the edited list.
    if (renaming && data != null) {
        EditFavoriteListDialog(data.favoriteList, onEdit = {
            renaming = false
            view.intents.tryEmit(FavoriteListIntent.Save(it))
        }, onDismiss = { renaming = false })
    }
    // Runs again whenever data appears or one of these fields changes. Example: the first content
    // has premiumIsEnable null, so CheckPremium is sent. The presenter then sets it true with
    // userIsSubscribe true and no price, so LoadPrice is sent. Once the price is set, nothing more
    // is sent. Premium off or no subscription sends nothing.
    LaunchedEffect(data == null, data?.premiumIsEnable, data?.userIsSubscribe, data?.favoriteListPrice) {
        when {
            data == null -> Unit
            data.premiumIsEnable == null -> view.intents.tryEmit(FavoriteListIntent.CheckPremium)
            data.premiumIsEnable && data.userIsSubscribe == true && data.favoriteListPrice == null ->
                view.intents.tryEmit(FavoriteListIntent.LoadPrice)
        }
    }
    // The three actions appear only once data is loaded.
    Scaffold(topBar = {
        Toolbar(
            title = data?.favoriteList?.name,
            onBack = onClickSecondAction,
            actions = {
                data?.let { IconButton(onClick = { onClickFirstAction(it.favoriteList) }) { Icon(Icons.Filled.Edit, "Edit") } }
                data?.let { IconButton(onClick = { renaming = true }) { Icon(Icons.Filled.Create, "Rename") } }
                data?.let { IconButton(onClick = { view.intents.tryEmit(FavoriteListIntent.Delete) }) { Icon(Icons.Filled.Delete, "Delete") } }
            },
        )
    }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Content takes precedence, then an error, then the spinner; this includes Content
            // holding another type.
            val error = state as? UiState.Error
            when {
                // The collection button of a row sends AddCardCollection for that card.
                data != null -> FavoriteListContent(data, onClickCard) { view.intents.tryEmit(FavoriteListIntent.AddCardCollection(it)) }
                error != null -> Error(error.message)
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}

/** The total and the cards of the list. */
@Composable
private fun FavoriteListContent(data: FavoriteListDetailData, onClickCard: (Card) -> Unit, onCollection: (Card) -> Unit) {
    // Maps card id to the wanted count; if an id repeats, the last entry wins, and cards missing
    // from the selector show x0.
    val wanted = data.favoriteList.cardsSelector.associate { it.card.id to it.nbSelect }
    Column(Modifier.fillMaxSize()) {
        // The total shows only once a price has been loaded through LoadPrice.
        data.favoriteListPrice?.let { Text("Total: $it", Modifier.padding(16.dp), fontWeight = FontWeight.Bold) }
        if (data.cards.isEmpty()) Text("No card in this list", Modifier.padding(16.dp))
        LazyColumn(Modifier.fillMaxSize()) {
            // Keys are card ids, so data.cards must not hold the same id twice; LazyColumn rejects
            // duplicate keys.
            items(data.cards, key = { it.id }) { card ->
                Row(
                    Modifier.fillMaxWidth().clickable { onClickCard(card) }.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(card.name, style = MaterialTheme.typography.subtitle1)
                        // Example: id "X1" wanted 3 with no price gives "X1 · x3 · price -".
                        Text("${card.id} · x${wanted[card.id] ?: 0} · price ${card.price?.price ?: "-"}")
                    }
                    TextButton(onClick = { onCollection(card) }) {
                        // The label counts the card's collection entries: none gives "Add to
                        // collection", two gives "In collection: 2".
                        Text(if (card.collections.isEmpty()) "Add to collection" else "In collection: ${card.collections.size}")
                    }
                }
            }
        }
    }
}
