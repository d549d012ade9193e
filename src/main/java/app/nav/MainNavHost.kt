package app.nav

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/** The app's screens, from Splash on; each route is shown through its route-content class. */
@Composable
fun MainNavHost() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = NavScreen.Splash.route) {
        composableDefault(NavScreen.Splash.route) { HomeComposable(navController)(this) }
        composableDefault(NavScreen.Home.route) { MainScreenContent(navController).Content(this) }
        composableDefault(NavScreen.Login.route) { LoginComposable(navController).Content(this) }
        composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
        composableDefault(NavScreen.MyStats.route) { MyStatsContent(navController).Content(this) }
        composableDefault(NavScreen.RalsaTix.route) { CardSealedListContent(navController).Content(this) }
        composableDefault(NavScreen.CalroDex.route) { with(SingletonsComposable(navController)) { Content() } }
        composableDefault(NavScreen.TopProfit.route) { CardSealedGridContent(navController).Content(this) }
        composableDefault(NavScreen.Decks.route) { DeckScreenComposable(navController)(this) }
        composableDefault<NavScreen.Search> { SearchRoute(navController).content(this, it) }
        composableDefault(NavScreen.FilterSearch.route) { FilterSheetContent(navController).content(this) }
        composableDefault(NavScreen.FavoriteLists.route) { FavoriteListContent(navController).Content(this) }
        composableDefault(NavScreen.DeckFullScreen.route) { DeckPickerComposable(navController)(this) }
        composableDefault<NavScreen.DeckDetail> { DetailRoute(navController).content(this, it) }
        composableDefault(NavScreen.Settings.route) { NavigateSettingsContent(navController).Content(this) }
        composableDefault(NavScreen.Paywall.route) { PurchasesAwareContent(navController).Content(this) }
        composableDefault<NavScreen.CardDetail> { with(ItemComposableRoute(navController)) { Content(it) } }
        composableDefault<NavScreen.CardDetailFromSealed> { with(CategoryComposableRoute(navController)) { Content(it) } }
        composableDefault<NavScreen.CardDetailSwipe> { with(CardListComposableRoute(navController)) { Content(it) } }
        composableDefault(NavScreen.DeckCreate.route) { DeckSelectionComposable(navController)(this) }
        composableDefault(NavScreen.DeckEdit.route) { DeckSelectionEditComposable(navController)(this) }
        composableDefault<NavScreen.FavoriteListCards> { with(FilterComposableRoute(navController)) { Content(it) } }
        composableDefault<NavScreen.AddCollection> { CollectionItemRoute(navController).content(this, it) }
        composableDefault(NavScreen.Generator.route) { GeneratorContent(navController).Content(this) }
        composableDefault<NavScreen.FavoriteListDetail> { RouteScreenContent(navController).Content(this, it) }
        composableDefault<NavScreen.SealedDetail> { with(MainComposableRoute(navController)) { Content(it) } }
        composableDefault(NavScreen.DeckLead.route) { FilterSearchComposable(navController)(this) }
        composableDefault(NavScreen.Estimation.route) { CardSealedRowContent(navController).Content(this) }
        composableDefault<NavScreen.Serie> { SerieRoute(navController).Content(this, it) }
        composableDefault(NavScreen.Graded.route) { CardSealedColumnContent(navController).Content(this) }
        composableDefault(NavScreen.Duplicates.route) { CardSealedBoxContent(navController).Content(this) }
        composableDefault<NavScreen.Collection> { CollectionTypeRoute(navController).content(this, it) }
        composableDefault(NavScreen.DeckCards.route) { MainDeckContent(navController).content(this) }
        composableDefault<NavScreen.JalteFen> { JalteFenRoute(navController).Content(this, it) }
    }
}
