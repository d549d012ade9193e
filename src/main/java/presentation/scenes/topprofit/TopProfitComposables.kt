/*
 * Two composable lambdas, each showing one string resource in upper case. preview reads the cards
 * title from Res, and remote reads sealedItems from StringResources.
 */
package presentation.scenes.topprofit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.res.Res
import app.res.StringResources
import app.res.cards as cardsTabTitle
import org.jetbrains.compose.resources.stringResource

internal object TopProfitComposables {
    val preview: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.cardsTabTitle).uppercase()
        )
    }

    val remote: @Composable () -> Unit = {
        Text(
            stringResource(StringResources.sealedItems).uppercase()
        )
    }
}
