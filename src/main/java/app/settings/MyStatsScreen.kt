/*
 * The my stats screen: completion, totals per catalogue, buy, sell and profit, graded and
 * duplicate counts, the price estimation block when premium is on, and the screens behind them.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.Res
import app.res.StringResources
import app.res.buy
import app.res.price_estimation
import app.viewmodel.UiView
import domain.model.Stats
import domain.model.enumclass.TypeCollectionEnum
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.state.RenderUiStateToolbar
import ui.state.UiState

/**
 * The UiView that MyStatsPresenter renders into; it holds Loading until the first stats arrive.
 */
class MyStatsState : UiView {
    override val state = MutableStateFlow<UiState<*>>(UiState.Loading.create())
}

@Composable
fun MyStatsScreen(
    presenter: MyStatsPresenter = koinInject(),
    onCollection: (TypeCollectionEnum) -> Unit,
    onGraded: () -> Unit,
    onDuplicates: () -> Unit,
    onTopProfit: () -> Unit,
    onBestSell: () -> Unit,
    onHighestBuy: () -> Unit,
    onEstimation: () -> Unit,
    onBack: () -> Unit
) {
    val view = remember { MyStatsState() }
    // The constant key runs bindView once while the screen stays composed; bindView attaches the
    // view and starts collecting the stats, which are rendered as they change.
    LaunchedEffect("MyStatsScreen") { presenter.bindView(view) }
    // The content lambda reads the Stats carried by the Content state.
    RenderUiStateToolbar(view.state, title = stringResource(StringResources.myStats), onBack = onBack) { ui ->
        val stats = (ui as UiState.Content<*>).data as Stats
        // Scrollable, because the lines can outgrow the screen.
        Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // There is no click handler, so this line has no button.
            StatLine("Completion", "${stats.percentageComplete} %")
            // For example, 120 cards of which 80 are unique give the value "120 (80 unique)"; the
            // button opens the collection of type ALL.
            StatLine(stringResource(StringResources.total), "${stats.totalCards} (${stats.totalUniqueCards} unique)") { onCollection(TypeCollectionEnum.ALL) }
            StatLine("World", "${stats.totalWorld} (${stats.percentageCompleteWorld} %)") { onCollection(TypeCollectionEnum.WORLD) }
            StatLine("Japan", "${stats.totalJapan} (${stats.percentageCompleteJapan} %)") { onCollection(TypeCollectionEnum.JAPAN) }
            StatLine("French", "${stats.totalFrench} (${stats.percentageCompleteFrench} %)") { onCollection(TypeCollectionEnum.FRENCH) }
            // Here the label text and the button text differ, and totalBuy is already a string
            // that goes in as it is.
            StatLine(stringResource(Res.string.buy), stats.totalBuy, "Highest buy prices", onHighestBuy)
            StatLine(stringResource(StringResources.sell), stats.totalSell, "Best sell prices", onBestSell)
            StatLine(stringResource(StringResources.profit), "${stats.totalProfit} (${stats.percentageProfit} %), lowest ${stats.mostProfit}", "Top profit", onTopProfit)
            StatLine("Graded", "${stats.nbGraded}", "Graded", onGraded)
            StatLine("Duplicates", "${stats.nbDuplicates}", "Duplicates", onDuplicates)
            // With no price data the estimation block is left out; with data but no subscription,
            // only the subscribe text shows.
            stats.priceData?.let { price ->
                if (price.userIsSubscribe) {
                    // While prices load the value is just "…"; otherwise it is the estimate
                    // followed by its week, month, average and low figures.
                    StatLine(stringResource(Res.string.price_estimation), if (price.priceLoading) "…" else
                        "${price.estimatedPrice} (week ${price.estimatedPriceWeek}, month ${price.estimatedPriceMonth}, average ${price.estimatedPriceAverage}, low ${price.estimatedPriceMin})",
                        "Estimation", onEstimation)
                } else {
                    Text(stringResource(StringResources.subscribeCollectionEstimation))
                }
            }
        }
    }
}

/** A label and its value, with a button to the screen behind it when there is one. */
@Composable
private fun StatLine(label: String, value: String, button: String = label, onClick: (() -> Unit)? = null) {
    // Weight 1f gives the text the remaining width, which pushes the button to the right edge.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // The top padding brings the text down roughly level with the button.
        Text("$label: $value", Modifier.weight(1f).padding(top = 12.dp))
        // The button appears only when there is a click handler, and its label defaults to the
        // line's label.
        if (onClick != null) Button(onClick = onClick) { Text(button) }
    }
}
