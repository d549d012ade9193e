/*
 * Composable destination content that shows a serie's cards and sealed items through
 * SerieScreenContent and CollectionViewModel. A card opens the swipe over the serie's cards at it, a sealed item its detail; the paywall opens Paywall.
 * The multi-select actions open the add, remove and favourite sheets over the selected items; the
 * state action opens the smart-add sheet, whose pickers open the set data sheet; the filter action
 * opens the serie's filter sheet, whose choices the view model keeps (FilterStateContinuation).
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.presentation.extensions.DefaultBottomSheetLayout
import app.presentation.extensions.hideBottomSheet
import app.presentation.extensions.rememberDefaultBottomSheet
import app.presentation.extensions.showBottomSheet
import domain.model.FavoriteList
import ui.bottomsheet.FilterRaritiesBottomSheet
import ui.bottomsheet.MultiSelectAddBottomSheet
import ui.bottomsheet.MultiSelectFavoriteBottomSheet
import ui.bottomsheet.MultiSelectRemoveBottomSheet
import ui.bottomsheet.SetDataBottomSheetLayout
import ui.bottomsheet.SmartAddBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.collection.viewmodel.CollectionViewModel
import app.collection.viewmodel.FilterStateContinuation
import app.collection.viewmodel.SerieData
import app.collection.viewmodel.SerieScreenContent
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Progress
import ui.state.UiState

/**
 * Destination content for a NavScreen.Serie entry. The controller is its only field; screen state
 * lives in composition and in the injected CollectionViewModel.
 */
class SerieRoute(private val navController: NavHostController) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val id = backStackEntry.toRoute<NavScreen.Serie>().id
        val viewModel: CollectionViewModel = koinInject()
        // Keyed on the serie id, so the view model loads again only when the route's id changes,
        // not on every recomposition.
        LaunchedEffect(id) { viewModel.load(id) }
        val state by viewModel.state.collectAsState()
        // Saved across recreation, so the chosen tab survives a configuration change. multiSelect
        // below uses plain remember and starts again at false.
        var tab by rememberSaveable { mutableStateOf(TabEnum.CARD) }
        var multiSelect by remember { mutableStateOf(false) }
        // Shadows the AnimatedContentScope parameter, so every scope below is this coroutine
        // scope. The sheets' show and hide calls and the launched work use it, and it is cancelled
        // when the content leaves composition.
        val scope = rememberCoroutineScope()
        val addAllSheet = rememberDefaultBottomSheet()
        val removeAllSheet = rememberDefaultBottomSheet()
        val favoriteAllSheet = rememberDefaultBottomSheet()
        val smartAddSheet = rememberDefaultBottomSheet()
        val setDataSheet = rememberDefaultBottomSheet()
        val filterSheet = rememberDefaultBottomSheet()
        // Arguments for the set data sheet: the picker's options, the selected index and the
        // change callback. It starts with an empty list, index -1 and a no-op callback, and the
        // smart-add sheet fills it just before showing the set data sheet.
        var setData by remember { mutableStateOf(Triple(emptyList<String>(), -1, { _: String -> })) }
        (state as? UiState.Error)?.let { Error(it.message) }
        // Error and Progress can both compose in the same pass, since the two checks are
        // independent.
        if (state is UiState.Loading) Progress()
        // Returns early unless the state carries SerieData, so while loading or on error nothing
        // below composes, not even the sheet layouts.
        val data = (state as? UiState.Content<*>)?.data as? SerieData ?: return
        // Every list action goes to the view model with the current data snapshot. Leaving
        // multi-select also unselects everything, so no old selection reaches the bulk sheets. The
        // favourite-all action asks for the favourite lists before showing its sheet.
        SerieScreenContent(
            data = data,
            tabEnum = tab,
            name = data.serie.getSerieName(data.isFrench),
            date = data.serie.date,
            needScrollTop = data.needScrollTop,
            multiSelect = multiSelect,
            onSelectCard = { viewModel.selectCard(data, it) },
            onSelectSealed = { viewModel.selectSealed(data, it) },
            onCheckCard = { viewModel.checkCard(data, it) },
            onAddCard = { viewModel.callAddCardToDefaultCollection(data, it) },
            onRemoveCard = { collection, _ -> viewModel.removeCardCollection(data, collection) },
            onAddSealed = { viewModel.addSealedToDefaultCollection(data, it) },
            onRemoveSealed = { viewModel.removeCardCollection(data, it) },
            onCheckSealed = { viewModel.checkSealed(data, it) },
            onSwitchStyleList = { viewModel.showInList(it) },
            onSwitchIsPlayerMode = { viewModel.switchPlayerMode(it) },
            onSwitchMultiSelect = { multiSelect = it; if (!it) viewModel.selectAll(false) },
            onTabChange = { tab = it },
            openCard = SelectCardsCallback(navController, NavScreen.Serie(id)),
            openSealed = OpenSealedCallback(navController),
            onShowBottomSheetFilterState = { scope.showBottomSheet(filterSheet) },
            onShowBottomSheetState = { scope.showBottomSheet(smartAddSheet) },
            onShowBottomSheetFavoriteAll = { viewModel.loadFavoriteLists(); scope.showBottomSheet(favoriteAllSheet) },
            onShowBottomSheetRemoveAll = { scope.showBottomSheet(removeAllSheet) },
            onShowBottomSheetAddAll = { scope.showBottomSheet(addAllSheet) },
            onSelectAll = { viewModel.selectAll(true) },
            onUnselectAll = { viewModel.selectAll(false) },
            showPaywall = { navController.navigate(NavScreen.Paywall.route) },
            onBack = { navController.popBackStack() }
        )
        val isCard = tab == TabEnum.CARD
        // Counts only the shown tab's items. For example, three selected cards and one selected
        // sealed item give 3 on the CARD tab and 1 on the other tab.
        val selectedCount = if (isCard) data.cards.count { it.isSelected } else data.sealedItems.count { it.isSelected }
        Box(modifier = Modifier.fillMaxSize()) {
            // Each sheet hides itself before running its action. The add sheet hands the chosen
            // count to addSelected with the tab's item kind.
            DefaultBottomSheetLayout(addAllSheet) {
                MultiSelectAddBottomSheet(true, selectedCount, { scope.hideBottomSheet(addAllSheet) }) { count ->
                    scope.hideBottomSheet(addAllSheet)
                    viewModel.addSelected(data, isCard, count)
                }
            }
            DefaultBottomSheetLayout(removeAllSheet) {
                MultiSelectRemoveBottomSheet(isCard, selectedCount, { scope.hideBottomSheet(removeAllSheet) }) {
                    scope.hideBottomSheet(removeAllSheet)
                    viewModel.removeSelected(data, isCard)
                }
            }
            DefaultBottomSheetLayout(favoriteAllSheet) {
                // Stays null until loadFavoriteLists has filled data.favoriteLists, so the sheet
                // is empty until a later recomposition brings the lists. Only selected cards are
                // offered, never sealed items.
                val lists = data.favoriteLists?.filterIsInstance<FavoriteList>()
                if (lists != null) MultiSelectFavoriteBottomSheet(data.cards.filter { it.isSelected }, lists, { scope.hideBottomSheet(favoriteAllSheet) }) {
                    scope.hideBottomSheet(favoriteAllSheet)
                    viewModel.favoriteSelected(data, it)
                }
            }
            // Picking a field stores the picker's list, index and callback in setData and shows
            // the set data sheet over this one. Confirming hides the sheet and runs
            // callSmartAddCollections in a coroutine.
            DefaultBottomSheetLayout(smartAddSheet) {
                SmartAddBottomSheet(
                    data.toSmartAdd(),
                    data.serie.language,
                    { list, index, onChange -> setData = Triple(list, index, onChange); scope.showBottomSheet(setDataSheet) },
                    { scope.hideBottomSheet(smartAddSheet) }
                ) { smartAdd ->
                    scope.hideBottomSheet(smartAddSheet)
                    scope.launch { viewModel.callSmartAddCollections(data, smartAdd) }
                }
            }
            // Each filter choice runs a new FilterStateContinuation over the current data in a
            // coroutine. Unlike the other sheets, a choice does not hide this one; only the
            // dismiss callback does.
            DefaultBottomSheetLayout(filterSheet) {
                FilterRaritiesBottomSheet(data.serie.filter, data.serie.filterSerie, data.settingsData.userIsSubscribe, { filter ->
                    scope.launch { FilterStateContinuation(viewModel, data)(filter) }
                }) { scope.hideBottomSheet(filterSheet) }
            }
            DefaultBottomSheetLayout(setDataSheet) {
                // The Triple is unpacked with the index before the list, the order
                // SetDataBottomSheetLayout takes. Before any picker is used it gets an empty list
                // and index -1.
                SetDataBottomSheetLayout(setData.second, setData.first, setData.third) { scope.hideBottomSheet(setDataSheet) }
            }
        }
    }
}
