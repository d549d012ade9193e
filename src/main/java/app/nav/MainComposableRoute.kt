/*
 * Renders the sealed-detail destination: it decodes the SealedDetail route arguments from the back
 * stack entry, logs the screen, and passes id, name and serieId to SealedDetailScreen. Each user
 * action on that screen comes back through a lambda that either pushes a new destination onto the
 * shared navController or pops it, so this class keeps no state of its own.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.cards.util.epochMillisOf
import presentation.scenes.sealeddetail.SealedDetailScreen

class MainComposableRoute(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val screen = backStackEntry.toRoute<NavScreen.SealedDetail>().also { it.route.firebaseLogEventScreen() }

        SealedDetailScreen(
            sealedId = screen.id,
            sealedName = screen.name,
            serieId = screen.serieId,
            addSealedToCollection = { id, name, serieId ->
                navController.navigate(NavScreen.AddCollection(id, name, "SEALED", serieId))
            },
            addCardToCollection = { id, name, serieId ->
                navController.navigate(NavScreen.AddCollection(id, name, "CARD", serieId))
            },
            onCardSelected = { (id, name) ->
                navController.navigate(NavScreen.CardDetail(id, name))
            },
            logString = { tag ->
                "Screen: SealedDetail, tag: $tag".firebaseLogEvent()
            },
            goToHome = {
                navController.navigate(NavScreen.Home.route)
            },
            onBackClick = {
                navController.popBackStack()
            },
            updateCollection = { collection, name, serieId ->
                navController.navigate(NavScreen.AddCollection(collection.cardId, name, "SEALED", serieId, collection.addDate.epochMillisOf()))
            },
            showPaywall = NavigateDefaultAction(navController)
        )
    }
}
