/*
 * Shows the collection entry editor for one card or sealed item. A CollectionItemView is built
 * around a single CollectionRequest and bound to AddCollectionPresenter while the screen is
 * composed. The screen redraws from the view's state flow, which the presenter fills with
 * AddCollectionData or an error. Field edits and the Save button reach the presenter through the
 * view's shared flows, and once the data reports addSuccess the screen calls onBack. Field pickers
 * open in a dialog driven by a local picker state that holds the selected index, the values and
 * the callback.
 */
package presentation.scenes.addcollection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import domain.model.Collection
import domain.model.enumclass.ItemTypeEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Toolbar
import ui.state.UiState

/** The editor's state and the user's requests, for AddCollectionPresenter. */
private class CollectionItemView(private val request: CollectionRequest) : AddCollectionView {
    /**
     * Starts as Loading, so the progress indicator shows until the presenter writes content or an
     * error.
     */
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    /**
     * With no replay, an edit sent before the presenter collects is dropped. Up to 8 edits can
     * wait for a slow collector; past that, tryEmit returns false and the edit is not sent.
     */
    val changes = MutableSharedFlow<Pair<Collection, Int>>(extraBufferCapacity = 8)
    /**
     * One slot: a second Save tap made while the first is still buffered is refused by tryEmit.
     */
    val add = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * flowOf emits the request once and completes, so each view asks the presenter to load the
     * entry a single time.
     */
    override fun loadIntent(): Flow<CollectionRequest> = flowOf(request)
    override fun collectionIntent(): Flow<Pair<Collection, Int>> = changes
    override fun addIntent(): Flow<Unit> = add
}

/**
 * The collection entry editor of one card or sealed item: a new entry (addDate 0) with the
 * setting defaults, or the stored entry of that add date. Save stores it and goes back.
 */
@Composable
fun RememberCollectionItemManagerScreen(
    selectedItemName: String,
    selectedItemId: String,
    selectedItemType: ItemTypeEnum,
    selectedSerieId: String?,
    selectedCountNormal: Long,
    onBack: () -> Unit,
    presenter: AddCollectionPresenter = koinInject(),
) {
    // The request is built from the arguments of the first composition only, with
    // selectedCountNormal as its collectionId; later argument changes keep the same view.
    val view = remember { CollectionItemView(CollectionRequest(selectedItemId, selectedItemType, selectedSerieId, selectedCountNormal)) }
    // Keyed on the presenter: the view is bound on entry, and onCleared runs when the screen
    // leaves composition or a different presenter instance is passed.
    DisposableEffect(presenter) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    // Null for Loading, for Error and for content of any other type; the button and the when below
    // branch on this.
    val data = (state as? UiState.Content<*>)?.data as? AddCollectionData
    // Keyed on addSuccess, so onBack runs when the flag becomes true rather than on every
    // recomposition.
    LaunchedEffect(data?.addSuccess) { if (data?.addSuccess == true) onBack() }
    // The value list that a field's picker shows: the selected index, the values, what a choice does.
    val picker = remember { mutableStateOf<Triple<Int, List<String>, (String) -> Unit>?>(null) }

    // The Save button exists only once data is loaded, so a save can't be requested before there
    // is an entry to save.
    Scaffold(
        topBar = { Toolbar(title = selectedItemName, onBack = onBack) },
        floatingActionButton = {
            if (data != null) ExtendedFloatingActionButton(text = { Text("Save") }, onClick = { view.add.tryEmit(Unit) })
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            val error = state as? UiState.Error
            // Data is checked before the error, so content wins. Any state that is neither content
            // of this type nor an error shows the spinner.
            when {
                // data.isCreate feeds the isSell parameter. A field asking for a picker stores its
                // request in picker, which opens the dialog below.
                data != null -> AddCollectionDetail(
                    collection = data.collection,
                    languages = data.languages,
                    isSell = data.isCreate,
                    onChanged = { collection, quantity -> view.changes.tryEmit(collection to quantity) },
                    onShowBottomSheetSetData = { index, values, onSelect -> picker.value = Triple(index, values, onSelect) },
                )
                error != null -> Error(error.message)
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
    // The dialog is drawn while picker holds a request. Dismissing clears it, and picking clears
    // it and then calls the field's callback with the value.
    picker.value?.let { (index, values, onSelect) ->
        Dialog(onDismissRequest = { picker.value = null }) {
            Surface(color = MaterialTheme.colors.surface) {
                // Scrolls so long value lists stay reachable inside the dialog.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // The row at the selected index gets a check mark. For example, index 1 over
                    // [A, B, C] shows "✓ B".
                    values.forEachIndexed { i, value ->
                        Text(
                            (if (i == index) "✓ " else "") + value,
                            Modifier.fillMaxWidth().clickable { picker.value = null; onSelect(value) }.padding(16.dp),
                        )
                    }
                }
            }
        }
    }
}
