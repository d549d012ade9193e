/*
 * Composable destination content that shows a serie's cards and sealed items through
 * SerieScreenContent and CollectionViewModel. A card opens the swipe over the serie's cards at it, a sealed item its detail; the paywall opens Paywall.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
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
import app.collection.viewmodel.SerieData
import app.collection.viewmodel.SerieScreenContent
import domain.model.enumclass.TabEnum
import org.koin.compose.koinInject
import ui.base.Error
import ui.base.Progress
import ui.state.UiState

class SerieRoute(private val navController: NavHostController) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val id = backStackEntry.toRoute<NavScreen.Serie>().id
        val viewModel: CollectionViewModel = koinInject()
        LaunchedEffect(id) { viewModel.load(id) }
        val state by viewModel.state.collectAsState()
        var tab by rememberSaveable { mutableStateOf(TabEnum.CARD) }
        var multiSelect by remember { mutableStateOf(false) }
        (state as? UiState.Error)?.let { Error(it.message) }
        if (state is UiState.Loading) Progress()
        val data = (state as? UiState.Content<*>)?.data as? SerieData ?: return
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
            onAddSealed = {},
            onRemoveSealed = {},
            onCheckSealed = {},
            onSwitchStyleList = { viewModel.showInList(it) },
            onSwitchIsPlayerMode = { viewModel.switchPlayerMode(it) },
            onSwitchMultiSelect = { multiSelect = it; if (!it) viewModel.selectAll(false) },
            onTabChange = { tab = it },
            openCard = SelectCardsCallback(navController, NavScreen.Serie(id)),
            openSealed = OpenSealedCallback(navController),
            onShowBottomSheetFilterState = {},
            onShowBottomSheetState = {},
            onShowBottomSheetFavoriteAll = {},
            onShowBottomSheetRemoveAll = {},
            onShowBottomSheetAddAll = {},
            onSelectAll = { viewModel.selectAll(true) },
            onUnselectAll = { viewModel.selectAll(false) },
            showPaywall = { navController.navigate(NavScreen.Paywall.route) },
            onBack = { navController.popBackStack() }
        )
    }
}
