/*
 * Renders a screen from a StateFlow of UiState inside a Scaffold with a top bar, recomposing
 * whenever the flow emits. Loading shows Progress, Error shows Error with the caller's retry
 * callback, and Message shows the caller's content plus an optional SnackMessage whose dismissal
 * calls dismissMessage on the same flow. The tab variant keeps its header (the tabFocusable slot
 * and the TabRow) visible in every state and swaps only the area below it. The card/sealed variant
 * turns a TabEnum into a tab index and two Tab composables, then delegates to the tab variant.
 */
package ui.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.enumclass.TabEnum
import app.core.GameState
import kotlinx.coroutines.flow.StateFlow
import platform.Platform
import ui.base.MenuIcon
import ui.base.SnackMessage
import ui.base.Toolbar
import ui.base.Progress
import ui.base.Error

/**
 * The caller's content is invoked only for the Message state, and it receives that state so it can
 * read its own data.
 */
@Composable
fun RenderUiStateToolbar(
    uiStateFlow: StateFlow<UiState<*>>,
    title: String? = null,
    color: TextUnit? = null,
    onBack: (() -> Unit)? = null,
    onErrorAction: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    floatingActionButton: @Composable () -> Unit = {},
    // Contenido personalizado para cada estado (Message, Loading, Error, etc.)
    content: (@Composable (ui: UiState<*>) -> Unit)? = null
) {
    // collectAsState starts from the StateFlow's current value, so the first frame already matches
    // the flow, and each later emission recomposes this function.
    val uiState by uiStateFlow.collectAsState()

    // The color argument is handed to Toolbar as its fontSize, falling back to
    // TextUnit.Unspecified when null.
    Scaffold(
        topBar = {
            Toolbar(
                title = title,
                fontSize = color ?: TextUnit.Unspecified,
                onBack = onBack,
                actions = actions,
                elevation = elevation
            )
        },
        floatingActionButton = floatingActionButton
    ) { innerPadding ->
        when (val ui = uiState) {
            is UiState.Loading -> Box(modifier = Modifier.padding(innerPadding)) { Progress() }
            is UiState.Error -> Box(modifier = Modifier.padding(innerPadding)) {
                // The message and title come from the Error state; when no onErrorAction was
                // passed, onRetry is null.
                Error(ui.message, onRetry = onErrorAction, title = ui.title)
            }

            is UiState.Message -> {
                // Every branch applies innerPadding, so nothing sits under the top bar.
                Box(modifier = Modifier.padding(innerPadding)) {
                    // Contenido personalizado en base al UiState actual
                    content?.invoke(ui)

                    // Mensaje (Snackbar u otro)
                    ui.snackMessage?.let { message ->
                        SnackMessage(
                            message = message,
                            onDismiss = { dismissMessage(uiStateFlow) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Unlike RenderUiStateToolbar, the header stays on screen whatever the state, and the top bar is
 * built here with zero elevation instead of through Toolbar.
 */
@Composable
fun RenderUiStateToolbarTabs(
    uiStateFlow: StateFlow<UiState<*>>,
    title: String? = null,
    onBack: (() -> Unit)? = null,
    onErrorAction: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    selectedTabIndex: Int = 0,
    tabFocusable: (@Composable () -> Unit)? = null,
    tabContent: (@Composable () -> Unit)? = null,
    content: (@Composable (ui: UiState<*>) -> Unit)? = null
) {
    // Collected the same way as in RenderUiStateToolbar, so the header is composed once while only
    // the area below it follows the state.
    val uiState by uiStateFlow.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title ?: "",
                        modifier = Modifier,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    // Icono de volver según la plataforma
                    val icon = if (GameState.platform == Platform.IOS) {
                        // iOS gets ArrowBackIos.
                        Icons.AutoMirrored.Filled.ArrowBackIos
                    } else {
                        // Every other platform gets ArrowBack; the button is shown even when
                        // onBack is null, in which case a click does nothing.
                        Icons.AutoMirrored.Filled.ArrowBack
                    }
                    MenuIcon(icon, "Back", onClick = { onBack?.invoke() })
                },
                actions = actions,
                elevation = 0.dp
            )
        },
        floatingActionButton = floatingActionButton
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).fillMaxWidth()) {

            // ***********************************
            // *   DATOS DE CABECERA             *
            // ***********************************
            Column(modifier = Modifier.fillMaxWidth()) {

                // Contenido de cabecera SIEMPRE visible, sea cual sea el estado
                if (tabFocusable != null) {
                    // Placed above the TabRow in the same Column, so the two do not overlap.
                    tabFocusable.invoke()
                }
                // Las pestañas sólo se muestran con un índice válido
                if (selectedTabIndex > -1) {
                    // Any negative index hides the row entirely, which lets a caller show the
                    // tabFocusable header without tabs, e.g. selectedTabIndex = -1.
                    TabRow(selectedTabIndex = selectedTabIndex) {
                        // The Tab composables come from the caller; with a null tabContent the row
                        // is drawn with no tabs.
                        tabContent?.invoke()
                    }
                }
            }

            // *************************************************
            // *   CONTENIDO POR DEBAJO DE LA CABECERA         *
            // ***************************************************
            when (val ui = uiState) {
                is UiState.Loading -> {
                    // No padding Box here because the enclosing Column already applied
                    // innerPadding, so the indicator sits directly under the header.
                    Progress()
                }

                is UiState.Error -> {
                    // Same arguments as in RenderUiStateToolbar; the error view replaces only the
                    // area below the tabs.
                    Error(ui.message, onRetry = onErrorAction, title = ui.title)
                }

                is UiState.Message -> {
                    // innerPadding is already applied to the enclosing Column, so it is not
                    // applied again to the content and snackbar here.
                    Box(modifier = Modifier) {

                        // The snackbar is declared after the content in the same Box, so it is
                        // drawn on top of it.
                        content?.invoke(ui)

                        // Mensaje (Snackbar u otro)
                        ui.snackMessage?.let { message ->
                            SnackMessage(
                                message = message,
                                onDismiss = { dismissMessage(uiStateFlow) }
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * onErrorAction and floatingActionButton are not forwarded, so the error view here gets no retry
 * callback and the screen has no floating button.
 */
@Composable
fun RenderUiStateToolbarTabsCardsSealed(
    uiStateFlow: StateFlow<UiState<*>>,
    title: String? = null,
    tabEnum: TabEnum,
    onTabChange: (TabEnum) -> Unit,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    content: (@Composable (ui: UiState<*>) -> Unit)? = null
) {

        // CARD maps to index 0 and any other value to 1, matching the order of the two tabs below;
        // e.g. tabEnum = SEALED selects index 1, the second Tab. Clicking a tab only reports the
        // choice through onTabChange, so the caller must pass back the new tabEnum for the
        // selection to change.
        RenderUiStateToolbarTabs(
            uiStateFlow = uiStateFlow,
            title = title,
            onBack = onBack,
            actions = actions,
            selectedTabIndex = if (tabEnum == TabEnum.CARD) 0 else 1,
            tabContent = {
                Tab(
                    selected = tabEnum == TabEnum.CARD,
                    onClick = { onTabChange(TabEnum.CARD) },
                    text = { Text(TabEnum.CARD.name) }
                )
                Tab(
                    selected = tabEnum == TabEnum.SEALED,
                    onClick = { onTabChange(TabEnum.SEALED) },
                    text = { Text(TabEnum.SEALED.name) }
                )
            },
            content = content
        )

}
