/*
 * The duplicates screen: the cards and sealed items kept in more than one copy, on a cards tab and
 * a sealed items tab, each drawn by renderContent (CardsContent.kt).
 */
package presentation.scenes.duplicates

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import domain.model.Card
import domain.model.Filter
import domain.model.Sealed
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import org.koin.compose.koinInject
import presentation.scenes.collection.CollectionData
import ui.state.RenderUiStateToolbarTabsCardsSealed
import ui.state.UiState

/**
 * The view CardsDuplicatesPresenter works through; tabs carries the user's tab picks.
 */
class DuplicatesState : DuplicatesView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    val tabs = MutableSharedFlow<TabEnum>(extraBufferCapacity = 1)
    /**
     * Built from only the first value of state, the CARD tab and no filter.
     */
    override fun tabAndFilterChanges(): Flow<Pair<TabEnum, Filter?>> = TabFilterFlow(state.take(1), TabEnum.CARD, null)
    override fun contentState(): Flow<UiState<*>> = state
    override fun tabChanges(): Flow<TabEnum> = tabs
    /**
     * Nothing here emits a filter: each call returns a new, empty flow.
     */
    override fun filterChanges(): Flow<Filter> = MutableSharedFlow()
}

@Composable
fun CardSealedBox(
    presenter: CardsDuplicatesPresenter = koinInject(),
    onCardClick: (Card) -> Unit,
    onSealedClick: (Sealed) -> Unit,
    onBack: () -> Unit,
) {
    val view = remember { DuplicatesState() }
    // The constant key binds the presenter once each time the screen enters composition.
    LaunchedEffect("Duplicates") { presenter.bindView(view) }
    // These survive recomposition for renderContent, which decides what they hold.
    val collectionData = remember { mutableStateOf<CollectionData?>(null) }
    val filter = remember { mutableStateOf<Any?>(null) }
    // Unlike the other tab screens, the tab is kept here. A tap updates it at once and also tells
    // the presenter, so the tab row moves without waiting for new data.
    val tab = remember { mutableStateOf(TabEnum.CARD) }
    RenderUiStateToolbarTabsCardsSealed(view.state, title = "Duplicates", tabEnum = tab.value,
        onTabChange = { tab.value = it; view.tabs.tryEmit(it) }, onBack = onBack) { ui ->
        renderContent(ui as UiState.Success<*>, collectionData, filter, tab, onCardClick, onSealedClick)
    }
}
