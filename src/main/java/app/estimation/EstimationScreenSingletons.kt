/*
 * Holds two fixed composable lambdas that show the cards and sealed-items string resources in
 * upper case, each kept as one shared instance.
 */
package app.estimation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.res.StringResources
import app.res.cards
import app.res.Res
import org.jetbrains.compose.resources.stringResource

internal object EstimationScreenSingletons {

    internal val lambda1: @Composable () -> Unit = {
        Text(stringResource(Res.string.cards).uppercase())
    }

    internal val lambda2: @Composable () -> Unit = {
        Text(stringResource(StringResources.sealedItems).uppercase())
    }
}
