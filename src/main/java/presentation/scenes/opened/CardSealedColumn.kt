/*
 * The graded items screen: the kept graded cards and sealed items, dearest first, on a cards tab
 * and a sealed items tab.
 */
package presentation.scenes.opened

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import domain.model.Card
import domain.model.Filter
import domain.model.Sealed
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import app.res.Res
import app.res.grading
import presentation.scenes.collection.CollectionData
import ud.SealedGridGraded
import ui.card.CardGridGraded
import ui.collection2.CollectionPresenter
import ui.collection2.SerieMapper
import ui.state.RenderUiStateToolbarTabsCardsSealed
import ui.state.UiState

/**
 * GradedState implements SerieMapper for ui.collection2.CollectionPresenter. It asks for one load
 * on the CARD tab with no filter, and it carries tab picks.
 */
class GradedState : SerieMapper {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    val tabChanges = MutableSharedFlow<TabEnum>(extraBufferCapacity = 1)
    /**
     * Emits one request and completes.
     */
    override fun filterValues(): Flow<Pair<TabEnum, Filter?>> = flowOf(TabEnum.CARD to null)
    override fun state(): Flow<UiState<*>> = state
    override fun tabs(): Flow<TabEnum> = tabChanges
    /**
     * No filter reaches the presenter: each call returns a new flow that nothing emits into.
     */
    override fun filters(): Flow<Filter> = MutableSharedFlow()
}

@Composable
fun CardSealedColumn(
    presenter: CollectionPresenter = koinInject(),
    onCardClick: (Card) -> Unit,
    onSealedClick: (Sealed) -> Unit,
    onBack: () -> Unit,
) {
    val view = remember { GradedState() }
    // The constant key binds the presenter once each time the screen enters composition.
    LaunchedEffect("Graded") { presenter.bindView(view) }
    val shown by view.state.collectAsState()
    // The tab follows the presenter's data and falls back to CARD until content arrives.
    val tab = ((shown as? UiState.Content<*>)?.data as? CollectionData)?.tab ?: TabEnum.CARD
    RenderUiStateToolbarTabsCardsSealed(view.state, title = stringResource(Res.string.grading), tabEnum = tab,
        onTabChange = { view.tabChanges.tryEmit(it) }, onBack = onBack) { ui ->
        val data = (ui as UiState.Content<*>).data as CollectionData
        // Both grids show the filtered lists, and clicks go straight to the caller.
        if (data.tab == TabEnum.CARD) CardGridGraded(data.filteredCards, onCardClick)
        else SealedGridGraded(data.filteredSealedItems, onSealedClick)
    }
}
