/*
 * The collection value estimation screen: the kept cards and sealed items, each with its market
 * price against its purchase price in the profile currency, on a cards tab and a sealed items tab.
 */
package presentation.scenes.bestpurchases

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.estimation.EstimationData
import app.estimation.EstimationFilterFlow
import app.estimation.EstimationPresenter
import app.estimation.EstimationScreenSingletons
import app.estimation.EstimationView
import app.res.Res
import app.res.price_estimation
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
import ui.card.CardGridPriceEstimation
import ud.PriceEstimation
import ui.state.RenderUiStateToolbarTabs
import ui.state.UiState

/**
 * The view EstimationPresenter works through. state holds what is shown, and the two shared flows
 * carry the user's tab and price filter choices to the presenter.
 */
class EstimationState : EstimationView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    /**
     * The same flow as state, so a write through either one reaches the screen.
     */
    override val uiStates = state
    /**
     * Built from only the first value of state (Loading when collected at start) and the CARD tab.
     */
    override val tabSelections: Flow<TabEnum> = EstimationFilterFlow(state.take(1), TabEnum.CARD)
    /**
     * With one buffer slot, a second tab tap made before the presenter takes the first is refused
     * by tryEmit.
     */
    override val tabChanges = MutableSharedFlow<TabEnum>(extraBufferCapacity = 1)
    override val priceFilterChanges = MutableSharedFlow<FilterPrice>(extraBufferCapacity = 1)
}

@Composable
fun CardSealedRow(
    presenter: EstimationPresenter = koinInject(),
    onCardClick: (Card) -> Unit,
    onSealedClick: (Sealed) -> Unit,
    onBack: () -> Unit,
) {
    val view = remember { EstimationState() }
    // The constant key binds the presenter once each time the screen enters composition; nothing
    // here unbinds it.
    LaunchedEffect("Estimation") { presenter.bindView(view) }
    val shown by view.state.collectAsState()
    // The selected tab follows the presenter's data, so a tap moves the indicator only after new
    // data arrives. It shows CARD until content is loaded.
    val tab = ((shown as? UiState.Content<*>)?.data as? EstimationData)?.tabEnum ?: TabEnum.CARD
    // The index is the enum ordinal, while the tabs are drawn CARD then SEALED. This matches only
    // while CARD's ordinal is 0 and SEALED's is 1.
    RenderUiStateToolbarTabs(
        view.state,
        title = stringResource(Res.string.price_estimation),
        onBack = onBack,
        selectedTabIndex = tab.ordinal,
        tabContent = {
            Tab(selected = tab == TabEnum.CARD, onClick = { view.tabChanges.tryEmit(TabEnum.CARD) }, text = EstimationScreenSingletons.lambda1)
            Tab(selected = tab == TabEnum.SEALED, onClick = { view.tabChanges.tryEmit(TabEnum.SEALED) }, text = EstimationScreenSingletons.lambda2)
        },
    ) { ui ->
        val data = (ui as UiState.Content<*>).data as EstimationData
        // Any tab other than CARD shows the sealed items.
        if (data.tabEnum == TabEnum.CARD) {
            CardGridPriceEstimation(data.cards, data.profileCurrency, onCardClick = onCardClick)
        } else {
            PriceEstimation(data.sealedItems, data.profileCurrency, onClick = onSealedClick)
        }
    }
}
