/*
 * A collection screen: the kept cards and sealed items of one collection type (all, world, french,
 * japan), on a cards tab and a sealed items tab.
 */
package presentation.scenes.collection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import domain.model.Card
import domain.model.Filter
import domain.model.enumclass.TabEnum
import domain.model.enumclass.TypeCollectionEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.koin.compose.koinInject
import ui.card.CardList
import ui.sealed.SealedItemList
import ui.state.RenderUiStateToolbarTabsCardsSealed
import ui.state.UiState

/**
 * The view CollectionPresenter works through for one collection type. It asks for one load on the
 * CARD tab with no filter, and it carries the user's tab picks.
 */
class CollectionState(private val type: TypeCollectionEnum) : CollectionView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
    val tabChanges = MutableSharedFlow<TabEnum>(extraBufferCapacity = 1)
    /**
     * Emits a single request and completes, so the presenter loads once per view.
     */
    override fun cardSelections(): Flow<Triple<TabEnum, TypeCollectionEnum, Filter?>> = flowOf(Triple(TabEnum.CARD, type, null))
    override fun collectionState(): Flow<UiState<*>> = state
    override fun tabs(): Flow<TabEnum> = tabChanges
    /**
     * This screen has no filter control: each call returns a new flow that nothing here emits
     * into.
     */
    override fun filters(): Flow<Filter> = MutableSharedFlow()
}

@Composable
fun RememberCollectionScreen(
    typeCollection: TypeCollectionEnum,
    onNavigateToItemDetail: (Card) -> Unit,
    onNavigateToCollectionItemManager: (Card) -> Unit,
    onBack: () -> Unit,
    presenter: CollectionPresenter = koinInject(),
) {
    // Keyed on the collection type, so switching types builds a fresh view that starts in Loading.
    val view = remember(typeCollection) { CollectionState(typeCollection) }
    // The same key rebinds the presenter to the new view when the type changes.
    LaunchedEffect(typeCollection) { presenter.bindView(view) }
    val shown by view.state.collectAsState()
    // The tab comes from the presenter's CollectionData and falls back to CARD until content
    // arrives.
    val tab = ((shown as? UiState.Content<*>)?.data as? CollectionData)?.tab ?: TabEnum.CARD
    // The title uses the enum constant's name as declared.
    RenderUiStateToolbarTabsCardsSealed(view.state, title = "Collection ${typeCollection.name}", tabEnum = tab,
        onTabChange = { view.tabChanges.tryEmit(it) }, onBack = onBack) { ui ->
        val data = (ui as UiState.Content<*>).data as CollectionData
        // Both lists show the filtered items. A card click opens its detail and its add action
        // opens the entry editor; sealed item clicks do nothing here.
        if (data.tab == TabEnum.CARD) CardList(data.filteredCards, onItemClick = { _, card -> onNavigateToItemDetail(card) },
            onAddClick = onNavigateToCollectionItemManager)
        else SealedItemList(data.filteredSealedItems, onSealedItemCallback = {})
    }
}
