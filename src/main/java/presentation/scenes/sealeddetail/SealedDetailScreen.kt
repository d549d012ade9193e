/*
 * Shows one sealed item. A SealedDetailViewState built from the id, the serie id and the language
 * is bound to SealedDetailPresenter while the screen is composed, and the presenter writes
 * SealedDetailData or an error into it. The Scaffold draws the toolbar, the add button and
 * ud.SealedDetail from that data. Price edits and entry removals return to the presenter through
 * the view's shared flows, while card, paywall and entry-edit clicks go to the caller. Two modal
 * sheets sit outside the Scaffold: one shows the pictures, the other confirms removing the entry
 * at deleteIndex.
 */
package presentation.scenes.sealeddetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.showBottomSheet
import domain.model.Collection
import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import org.koin.compose.koinInject
import ud.SealedDetail
import ui.base.BottomSheet
import ui.base.Error
import ui.base.Toolbar
import ui.base.isFrench
import ui.bottomsheet.ConfirmDeleteBottomSheet
import ui.state.UiState

/** The sealed detail screen's state and the user's requests, for SealedDetailPresenter. */
private class SealedDetailViewState(private val sealedId: String, private val serieId: String?, private val isFrench: Boolean) : SealedDetailView {
    /**
     * Starts as Loading, so the spinner shows until the presenter answers.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * Both request flows hold up to 8 values for a slow collector. Without replay, a value sent
     * before the presenter collects is dropped.
     */
    val removeCollection = MutableSharedFlow<Collection>(extraBufferCapacity = 8)
    val updatePrice = MutableSharedFlow<Price>(extraBufferCapacity = 8)

    /**
     * Built from only the first value of state, together with the item id, the serie id and the
     * language flag.
     */
    override fun filters(): Flow<Triple<String, String?, Boolean>> = SealedDetailFlowCollector(state.take(1), sealedId, serieId, isFrench)
    override fun removeCollectionIntent(): Flow<Collection> = removeCollection
    override fun updatePriceIntent(): Flow<Price> = updatePrice
}

/**
 * A sealed item (booster box, deck...) drawn by ud.SealedDetail: its pictures (a click shows them in
 * a sheet), the cards it holds (a click opens the card), its price and its collection entries (a
 * click edits one, its menu asks before removing it); the add button opens the entry editor.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SealedDetailScreen(
    sealedId: String,
    sealedName: String,
    serieId: String?,
    addSealedToCollection: (String, String, String) -> Unit,
    addCardToCollection: (String, String, String) -> Unit,
    onCardSelected: (Pair<String, String>) -> Unit,
    logString: (String) -> Unit,
    goToHome: () -> Unit,
    onBackClick: () -> Unit,
    updateCollection: (Collection, String, String) -> Unit,
    showPaywall: () -> Unit,
    presenter: SealedDetailPresenter = koinInject(),
) {
    val isFrench = isFrench()
    // Keyed on sealedId alone: a new id gets a new view, but a change of serieId or language by
    // itself keeps the old one.
    val view = remember(sealedId) { SealedDetailViewState(sealedId, serieId, isFrench) }
    // Keyed on presenter and view: when the view changes, onCleared runs for the old binding
    // before the new view is bound.
    DisposableEffect(presenter, view) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    val data = (state as? UiState.Content<*>)?.data as? SealedDetailData
    // A State that always holds the latest data, for the pictures content that is remembered per
    // sealed item below.
    val dataState = rememberUpdatedState(data)
    val scope = rememberCoroutineScope()
    val picturesSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val deleteSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // -1 means no entry is chosen. getOrNull returns null for it, so confirming then removes
    // nothing.
    val deleteIndex = remember { mutableStateOf(-1) }
    // The toolbar shows the sealedName argument until data arrives.
    Scaffold(
        topBar = { Toolbar(title = data?.sealed?.name ?: sealedName, onBack = onBackClick) },
        floatingActionButton = {
            data?.let { FloatingActionButton(onClick = { addSealedToCollection(it.sealed.id, it.sealed.name, it.serieId) }, content = ComposableSingletons.addButtonContent) }
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            val error = state as? UiState.Error
            when {
                // Price visibility follows userIsSubscribe and the plus action follows
                // isAdminModeEnable. A card click logs "card" and then passes the card's id and
                // name.
                data != null -> SealedDetail(
                    sealed = data.sealed,
                    serieId = data.serieId,
                    isEditable = true,
                    isPriceVisible = data.userIsSubscribe,
                    isPlusEnabled = data.isAdminModeEnable,
                    onUpdateCollection = updateCollection,
                    openCard = { card -> logString("card"); onCardSelected(card.id to card.name) },
                    onShowBottomSheetSealedState = { scope.showBottomSheet(picturesSheet) },
                    onShowBottomSheetDeleteCollection = { deleteIndex.value = it; scope.showBottomSheet(deleteSheet) },
                    onShowPaywall = { logString("paywall"); showPaywall() },
                    onUpdatePrice = { view.updatePrice.tryEmit(it) },
                )
                // Checked after data, so loaded content wins over an error.
                error != null -> Error(error.message)
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
    // The pictures sheet has content only once data is loaded.
    DefaultBottomSheetLayout(picturesSheet) {
        data?.let {
            BottomSheet(onEnd = { scope.hideBottomSheet(picturesSheet) }) {
                // Remembered per sealed object so it isn't rebuilt on each recomposition, while
                // dataState still lets it read newer data.
                val pictures = remember(it.sealed) { sealedDetailContent(it.sealed, dataState) }
                Box(Modifier.height(350.dp)) { pictures() }
            }
        }
    }
    // Yes hides the sheet and then sends the entry found at deleteIndex in the current data. If
    // the list changed after the menu was opened, that is whatever entry now sits at the index, or
    // nothing when the index is out of range.
    DefaultBottomSheetLayout(deleteSheet) {
        ConfirmDeleteBottomSheet(
            onDismiss = { scope.hideBottomSheet(deleteSheet) },
            onYes = {
                scope.hideBottomSheet(deleteSheet)
                data?.sealed?.collections?.getOrNull(deleteIndex.value)?.let { view.removeCollection.tryEmit(it) }
            },
        )
    }
}
