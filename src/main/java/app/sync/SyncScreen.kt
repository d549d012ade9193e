/*
 * Runs the startup sync through SyncController and decides where the splash leads. The screen
 * builds a fixed SyncView and attaches it to the controller for as long as the same controller
 * instance stays in composition. It then reads back the DeckCreateData that the controller writes
 * into that view's state. Navigation happens in an effect keyed on that outcome, while a forced
 * update keeps the splash on screen with an update button.
 */
package app.sync

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.StringResources
import deck.create.flow.DeckCreateData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.base.SplashContent
import ui.state.UiState

/**
 * The splash: it runs the startup sync once and shows the splash until its outcome. A signed-out
 * user goes on to sign in (onNavigateHome), a forced update asks for the store (onMainAction), and
 * anything else goes on to Home (onNavigateSettings).
 */
@Composable
fun SyncScreen(
    onNavigateHome: () -> Unit,
    onNavigateSettings: () -> Unit,
    onMainAction: () -> Unit,
    controller: SyncController = koinInject(),
) {
    val view = remember {
        object : SyncView {
            /**
             * Starting in Loading leaves outcome null, so nothing navigates before the controller
             * writes a result.
             */
            override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
            /**
             * One request, not forced: the catalogue refresh is left to the remote date check.
             */
            override fun syncRequests() = flowOf(false)
        }
    }
    DisposableEffect(controller) {
        controller.attachView(view)
        // Runs when the controller instance changes or the screen leaves composition.
        onDispose { controller.onCleared() }
    }
    val state by view.state.collectAsState()
    val outcome = (state as? UiState.Content<*>)?.data as? DeckCreateData
    LaunchedEffect(outcome) {
        when {
            // A forced update never navigates; only the update button acts.
            outcome == null || outcome.showLoading || outcome.showForceUpdate -> {}
            outcome.showNoConnection -> onNavigateHome()
            else -> onNavigateSettings()
        }
    }
    if (outcome?.showForceUpdate == true) {
        SplashContent {
            Text(stringResource(StringResources.recommendedBuildVersion), Modifier.padding(16.dp))
            Button(onClick = onMainAction) { Text(stringResource(StringResources.update)) }
        }
    } else {
        SplashContent()
    }
}
