package presentation.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.AnonymousSignInNative
import app.core.FacebookSignInNative
import app.core.GoogleSignInNative
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.compose.koinInject
import ui.auth.apple.AppleButtonUiContainer
import ui.base.SplashContent
import ui.login.AppleSignInButton
import ui.state.UiState

/**
 * The sign-in screen: the game's logo and name as on the splash, then the sign-in buttons. A
 * sign-in starts the post-login setup of SettingsPresenter (defaults, remote config, sync, prices,
 * purchases); onLoggedIn runs once it has succeeded. A refused sign-in shows its message.
 */
@Composable
fun LoginScreen(
    presenter: SettingsPresenter = koinInject(),
    onLoggedIn: () -> Unit,
) {
    val view = remember { LoginView() }
    DisposableEffect(presenter) {
        presenter.bindView(view)
        onDispose { presenter.onCleared() }
    }
    val state by view.state.collectAsState()
    val data = (state as? UiState.Content<*>)?.data as? LoginData
    LaunchedEffect(data) { if (data?.enabled == true) onLoggedIn() }

    var message by remember { mutableStateOf<String?>(null) }
    // The sync starts from the loaded LoginData, without forcing the catalogue refresh.
    val onAuthSuccess: () -> Unit = {
        message = null
        view.sync.tryEmit(false)
    }

    SplashContent {
        if (data == null || data.enabled) {
            CircularProgressIndicator(color = MaterialTheme.colors.onSurface)
        } else {
            AnonymousSignInNative(onAuthSuccess = onAuthSuccess)
            Spacer(Modifier.size(12.dp))
            GoogleSignInNative(onCardSelected = { message = it }, onAuthSuccess = onAuthSuccess)
            Spacer(Modifier.size(12.dp))
            FacebookSignInNative(onAuthSuccess = onAuthSuccess)
            Spacer(Modifier.size(12.dp))
            AppleButtonUiContainer(onResult = { result ->
                if (result.isSuccess) onAuthSuccess() else message = result.exceptionOrNull().toString()
            }) {
                AppleSignInButton(onClick = { onClick() })
            }
        }
        message?.let {
            Text(
                text = it,
                modifier = Modifier.padding(20.dp),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** The screen's side of SettingsPresenter: the defaults are loaded once, a sign-in asks the sync. */
private class LoginView : SettingsView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading())
    val sync = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    override fun defaultOptionsIntent() = flowOf(true)
    override fun currencyIntent() = emptyFlow<String>()
    override fun playerModeIntent() = emptyFlow<Boolean>()
    override fun trackingIntent() = emptyFlow<Boolean>()
    override fun syncIntent() = sync
}
