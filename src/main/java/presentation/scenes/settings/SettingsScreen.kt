/*
 * Shows the settings screen: one remembered state object is bound to the view model while the
 * composable stays in composition, and the toolbar draws content from that state's uiState flow.
 * The content receives shared remembered holders: the selectable items, the selected index, the
 * selection callback and five flags. The selection bottom sheet reads those same holders on each
 * recomposition. A second bottom sheet confirms deletion by emitting on the state's
 * confirmDeleteEvents.
 */
package presentation.scenes.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.bottomsheet.ConfirmDeleteBottomSheet
import ui.bottomsheet.CollectorToggleItemList
import ui.state.RenderUiStateToolbar
import ui.state.UiState
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.rememberDefaultBottomSheet
import app.presentation.extensions.hideBottomSheet
import app.res.StringResources
import domain.model.SettingData

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = koinInject(),
    logOut: () -> Unit,
    openInstagram: () -> Unit,
    openReddit: () -> Unit,
    openDiscord: () -> Unit,
    openStoreOP: () -> Unit,
    openStorePK: () -> Unit,
    openStoreLC: () -> Unit,
    manageSubscription: (String) -> Unit,
    showPaywall: () -> Unit,
    onBack: (() -> Unit)? = null,
    openTools: () -> Unit = {},
) {
    // Remembered so the view model and the content work on one instance across recompositions,
    // sharing its uiState flow and its event stream.
    val state = remember { settingsScreenState() }

    // The constant key binds the view model once per entry into composition and never restarts
    // it on recomposition; leaving the screen stops its flows.
    DisposableEffect("SettingsScreen") {
        viewModel.bindView(state)
        onDispose { viewModel.onCleared() }
    }

    var showConfirmResetDialog by remember { mutableStateOf(false) }
    var showConfirmDeleteAllDialog by remember { mutableStateOf(false) }
    var showConfirmDisableProfileDialog by remember { mutableStateOf(false) }
    var showConfirmEnableProfileDialog by remember { mutableStateOf(false) }
    var showConfirmDeleteAllCardsDialog by remember { mutableStateOf(false) }

    val clipboardManager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()

    val selectionSheetState = rememberDefaultBottomSheet()
    val confirmDeleteSheetState = rememberDefaultBottomSheet()

    // Data shown by the selection bottom sheet
    val selectedItemIndex = remember { mutableStateOf(0) }
    val selectableItems = remember { mutableStateOf<List<String>>(emptyList()) }
    // This does nothing until a selection is configured, and the item list receives it as is.
    val onItemSelected = remember { mutableStateOf<(String) -> Unit>({}) }
    // List is an inline function, so remember is called five times in the same order on each
    // composition and each flag keeps its own slot; content receives them as flags[0] to flags[4].
    val flags = List(5) { remember { mutableStateOf(false) } }

    // SettingsScreenContent returns a function that is applied to the rendered settings, cast to
    // UiState.Content. The subscription callback casts its argument to SettingData and calls
    // manageSubscription with the product id only when subscribeData is non-null; otherwise the
    // tap does nothing.
    RenderUiStateToolbar(
        uiStateFlow = state.uiState,
        title = stringResource(resource = StringResources.settings),
        onBack = onBack,
        content = { settings ->
            SettingsScreenContent(
                logOut, state, coroutineScope, selectionSheetState,
                openInstagram, openReddit, openDiscord, openStoreOP, openStorePK, openStoreLC,
                clipboardManager, showPaywall,
                { data -> (data as SettingData).subscribeData?.let { manageSubscription(it.productId) } },
                selectableItems, selectedItemIndex, onItemSelected,
                flags[0], flags[1], flags[2], flags[3], flags[4], confirmDeleteSheetState, openTools,
            )(settings as UiState.Content<*>)
        },
    )

    // Both sheets sit in a full-size Box declared after the toolbar, so they draw above it.
    Box(modifier = Modifier.fillMaxSize()) {
        DefaultBottomSheetLayout(selectionSheetState) {
            // Whatever the content last wrote into the three holders is what this list shows, and
            // its dismiss callback hides only the selection sheet.
            CollectorToggleItemList(
                selectedItemIndex.value,
                selectableItems.value,
                onItemSelected.value,
                { coroutineScope.hideBottomSheet(selectionSheetState) },
            )
        }
        DefaultBottomSheetLayout(confirmDeleteSheetState) {
            ConfirmDeleteBottomSheet(
                { coroutineScope.hideBottomSheet(confirmDeleteSheetState) },
                {
                    // Hiding is launched in the coroutine scope first, then the event is emitted
                    // with tryEmit, which does not suspend inside the click callback; cancelling
                    // only hides the sheet.
                    coroutineScope.hideBottomSheet(confirmDeleteSheetState)
                    state.confirmDeleteEvents.tryEmit(Unit)
                },
            )
        }
    }
}

/**
 * An anonymous subclass with no overrides makes a concrete SettingsState instance.
 */
private fun settingsScreenState() = object : SettingsState() {}
