/*
 * The top profit screen: the cards and sealed items bought and sold, most profit first, each with
 * its buy and sell prices and its profit in the profile currency, on a cards tab and a sealed
 * items tab.
 */
package presentation.scenes.topprofit

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.res.StringResources
import domain.model.Card
import domain.model.FilterPrice
import domain.model.Sealed
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ud.SealedListPriceDetail
import ui.card.CardListPriceDetail
import ui.state.RenderUiStateToolbarTabs
import ui.state.UiState

/**
 * The view that TopProfitPresenter binds to. It holds the state that the composable collects and
 * the shared flows that user actions are pushed into.
 */
class TopProfitState : TopProfitView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    /**
     * One buffered slot lets tryEmit from a click handler store a tab without suspending while the
     * collector is busy; a second emit before the first is taken returns false and is dropped.
     */
    val tabs = MutableSharedFlow<TabEnum>(extraBufferCapacity = 1)
    val prices = MutableSharedFlow<FilterPrice>(extraBufferCapacity = 1)
    /**
     * state.take(1) gives only the state's current value, the Loading set at construction, and
     * then completes; together with CARD it is handed to TopProfitFlow.
     */
    override fun tabSelections(): Flow<TabEnum> = TopProfitFlow(state.take(1), TabEnum.CARD)
    override fun uiStates() = state
    override fun currentTabs() = tabs
    override fun priceFilters() = prices
}

/**
 * Binds the presenter, reads the selected tab from the presenter's data and draws the toolbar with
 * two tabs above the chosen list.
 */
@Composable
fun CardSealedGrid(
    presenter: TopProfitPresenter = koinInject(),
    onCardClick: (Card) -> Unit,
    onSealedClick: (Sealed) -> Unit,
    onBack: () -> Unit,
) {
    // Remembered so that every recomposition reuses the view the presenter was bound to; a new
    // instance would leave the tabs emitting into flows nobody collects.
    val view = remember { TopProfitState() }
    // The constant key makes bindView run once while the screen stays in composition, not on each
    // recomposition.
    LaunchedEffect("TopProfit") { presenter.bindView(view) }
    val shown by view.state.collectAsState()
    // Any state that is not Content with TopProfitData, such as the first Loading, falls back to
    // CARD.
    val tab = ((shown as? UiState.Content<*>)?.data as? TopProfitData)?.tab ?: TabEnum.CARD
    // A tab click only emits to view.tabs. The highlighted tab changes after the presenter writes
    // a Content with the new tab. selectedTabIndex uses the ordinal, so the indicator matches the
    // Tab order below only while CARD's ordinal is 0 and SEALED's is 1.
    RenderUiStateToolbarTabs(
        view.state,
        title = stringResource(StringResources.profit),
        onBack = onBack,
        selectedTabIndex = tab.ordinal,
        tabContent = {
            Tab(selected = tab == TabEnum.CARD, onClick = { view.tabs.tryEmit(TabEnum.CARD) }, text = TopProfitComposables.preview)
            Tab(selected = tab == TabEnum.SEALED, onClick = { view.tabs.tryEmit(TabEnum.SEALED) }, text = TopProfitComposables.remote)
        },
    ) { ui ->
        val data = (ui as UiState.Content<*>).data as TopProfitData
        // The data carries both lists; the tab picks which one is drawn, with prices shown in
        // data.currency.
        if (data.tab == TabEnum.CARD) CardListPriceDetail(data.filteredCards, data.currency, cardCallback = onCardClick)
        else SealedListPriceDetail(data.filteredSealed, data.currency, onClick = onSealedClick)
    }
}
