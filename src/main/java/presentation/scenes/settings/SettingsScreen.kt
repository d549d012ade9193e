package presentation.scenes.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import ui.state.RenderUiState
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.rememberDefaultBottomSheet
import app.presentation.extensions.hideBottomSheet
import app.res.StringResources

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
    onBack: (() -> Unit)? = null
) {
    // The remembered state survives recomposition, so the view model always loads into the same
    // object that the UI reads.
    val state = remember { settingsScreenState() }

    // The constant key runs loadSettings once per entry into composition and never restarts it on
    // recomposition.
    LaunchedEffect("SettingsScreen") {
        viewModel.loadSettings(state)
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
    var selectedItemIndex by remember { mutableStateOf(0) }
    // These three values describe one selection at a time and should be set together before the
    // selection sheet is shown.
    var selectableItems by remember { mutableStateOf<List<String>>(emptyList()) }
    // This stays null until a selection is configured, and the item list receives it as is.
    var onItemSelected by remember { mutableStateOf<((Int) -> Unit)?>(null) }

    RenderUiState(
        state = state.uiState,
        title = stringResource(resource = StringResources.settings),
        onBack = onBack,
        content = { settings ->

        },
    )

    // The sheets are drawn after the main content in a full-size Box, so they stack above it.
    Box(modifier = Modifier.fillMaxSize()) {
        DefaultBottomSheetLayout(selectionSheetState) {
            CollectorToggleItemList(
                selectedItemIndex,
                selectableItems,
                onItemSelected,
                { coroutineScope.hideBottomSheet(selectionSheetState) },
            )
        }
        DefaultBottomSheetLayout(confirmDeleteSheetState) {
            ConfirmDeleteBottomSheet(
                { coroutineScope.hideBottomSheet(confirmDeleteSheetState) },
                {
                    coroutineScope.hideBottomSheet(confirmDeleteSheetState)
                    // The sheet is hidden before the event is emitted. tryEmit does not suspend,
                    // so the emit can fail and the confirmation be dropped if the flow has no free
                    // buffer.
                    state.confirmDeleteEvents.tryEmit(Unit)
                },
            )
        }
    }
}

/**
 * This creates an anonymous instance because SettingsState is abstract or open.
 */
private fun settingsScreenState() = object : SettingsState() {}
