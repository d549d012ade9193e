/*
 * The highest buy prices screen: the kept cards and sealed items with a buy price, dearest first,
 * on a cards tab and a sealed items tab.
 */
package calrodex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.rememberDefaultBottomSheet
import app.res.Res
import app.res.buy
import domain.model.Card
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ralsatix.FilterToolbarContent
import ui.bottomsheet.FilterPriceBottomSheet
import ui.state.RenderUiStateToolbarTabsCardsSealed
import ui.state.UiState

/**
 * The view the presenter reads and writes. state starts as Loading. With a buffer of one, a
 * tryEmit from a click handler succeeds while a collector is still busy, but with no collector the
 * value is not kept.
 */
class CalroDexState : DuplicatesView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    val tabs = MutableSharedFlow<TabEnum>(extraBufferCapacity = 1)
    val prices = MutableSharedFlow<FilterPrice>(extraBufferCapacity = 1)
    /**
     * A single opening request for the cards tab; the null filter lets the presenter build one
     * from the cards.
     */
    override fun loadRequests() = flowOf<Pair<TabEnum, FilterPrice?>>(TabEnum.CARD to null)
    override fun state() = state
    override fun tabChanges() = tabs
    override fun filterPriceChanges() = prices
}

@Composable
fun CalroDexScreen(
    presenter: CalroDexPresenter = koinInject(),
    onCardSelected: (Card) -> Unit,
    callbackSelectedSealed: (Sealed) -> Unit,
    callbackGoBack: () -> Unit,
) {
    val view = remember { CalroDexState() }
    // The constant key starts the bind once while the screen stays in composition.
    LaunchedEffect("CalroDex") { presenter.bind(view) }
    val tab = remember { mutableStateOf(TabEnum.CARD) }
    // Null until set, and while null the bottom sheet shows nothing and the toolbar filter gets a
    // null price.
    val data = remember { mutableStateOf<CalroDexData?>(null) }
    // Built once, so it keeps the callbacks from the first composition and shares the tab and data
    // states with this screen.
    val body = remember { CalroDexCardsContent(onCardSelected, callbackSelectedSealed, data, mutableStateOf(""), tab) }
    val scope = rememberCoroutineScope()
    val filterSheet = rememberDefaultBottomSheet()
    // Rebuilt on each composition from the current filter price.
    val filter = FilterToolbarContent(data.value?.filterPrice, scope, filterSheet)
    // The local tab is set first so the toolbar shows the pick at once, then the tab goes to the
    // presenter.
    RenderUiStateToolbarTabsCardsSealed(view.state, title = stringResource(Res.string.buy), tabEnum = tab.value,
        onTabChange = { tab.value = it; view.tabs.tryEmit(it) }, onBack = callbackGoBack, actions = { with(filter) { renderContent() } }) { ui ->
        body.renderContent(ui as UiState.Success<*>)
    }
    // Drawn after the toolbar layout, so the sheet sits above it.
    Box(Modifier.fillMaxSize()) {
        DefaultBottomSheetLayout(filterSheet) {
            // A chosen price goes to the presenter through view.prices; the close callback only
            // hides the sheet.
            data.value?.let { FilterPriceBottomSheet(it.filterPrice, { price -> view.prices.tryEmit(price) }) { scope.hideBottomSheet(filterSheet) } }
        }
    }
}
