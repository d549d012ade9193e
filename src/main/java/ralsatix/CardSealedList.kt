/*
 * The best sell prices screen: the cards and sealed items sold, each with its sell price, on a
 * cards tab and a sealed items tab.
 */
package ralsatix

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
import app.res.StringResources
import domain.model.Card
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.bottomsheet.FilterPriceBottomSheet
import ui.state.RenderUiStateToolbarTabsCardsSealed
import ui.state.UiState

/**
 * The view that RalsaTixPresenter binds to. tabWithPrice emits a single request, the cards tab
 * with no filter, and then completes, so only the first load comes from it; later loads arrive
 * through tabChanges and priceChanges.
 */
class RalsaTixState : DuplicatesView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    /**
     * One buffered slot each lets tryEmit from the toolbar and the filter sheet succeed without
     * suspending; an emit made while the slot is still full is dropped.
     */
    val tabs = MutableSharedFlow<TabEnum>(extraBufferCapacity = 1)
    val prices = MutableSharedFlow<FilterPrice>(extraBufferCapacity = 1)
    override fun tabWithPrice() = flowOf<Pair<TabEnum, FilterPrice?>>(TabEnum.CARD to null)
    override fun uiState() = state
    override fun tabChanges() = tabs
    override fun priceChanges() = prices
}

/**
 * Keeps the chosen tab locally, draws the body through RalsaTixBodyContent, and puts a price
 * filter button in the toolbar that opens a bottom sheet.
 */
@Composable
fun CardSealedList(
    presenter: RalsaTixPresenter = koinInject(),
    onCardClick: (Card) -> Unit,
    onSealedClick: (Sealed) -> Unit,
    onBack: () -> Unit,
) {
    val view = remember { RalsaTixState() }
    LaunchedEffect("RalsaTix") { presenter.bindView(view) }
    // The tab is held here rather than read from the presenter's state, so the toolbar switches as
    // soon as it is clicked.
    val tab = remember { mutableStateOf(TabEnum.CARD) }
    // Shared with RalsaTixBodyContent. The toolbar filter and the sheet read filterPrice from it,
    // and the sheet is drawn only once it is non-null.
    val data = remember { mutableStateOf<RalsaTixData?>(null) }
    // Built once and handed the same tab and data holders, so the body and this composable see the
    // same values.
    val body = remember { RalsaTixBodyContent(onCardClick, onSealedClick, data, mutableStateOf(""), tab) }
    val scope = rememberCoroutineScope()
    val filterSheet = rememberDefaultBottomSheet()
    // Rebuilt on each recomposition with the current filterPrice; it gets the scope and sheet
    // state so its action can open the sheet.
    val filter = FilterToolbarContent(data.value?.filterPrice, scope, filterSheet)
    // onTabChange updates the local tab before emitting, so the tab shows as selected even if the
    // presenter has not answered yet.
    RenderUiStateToolbarTabsCardsSealed(view.state, title = stringResource(StringResources.sell), tabEnum = tab.value,
        onTabChange = { tab.value = it; view.tabs.tryEmit(it) }, onBack = onBack, actions = { with(filter) { renderContent() } }) { ui ->
        body.renderBody(ui as UiState.Success<*>)
    }
    // Placed after the toolbar so the sheet layout is drawn over the whole screen.
    Box(Modifier.fillMaxSize()) {
        DefaultBottomSheetLayout(filterSheet) {
            // A chosen price goes to view.prices for the presenter to reload; the close callback
            // hides the sheet from the remembered scope.
            data.value?.let { FilterPriceBottomSheet(it.filterPrice, { price -> view.prices.tryEmit(price) }) { scope.hideBottomSheet(filterSheet) } }
        }
    }
}
