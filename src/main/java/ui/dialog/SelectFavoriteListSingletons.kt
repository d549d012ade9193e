/*
 * Holds the label content for two buttons as stored composable lambdas, so each read of
 * buttonOneContent or buttonTwoContent returns the same instance. Each lambda delegates to a
 * private object that renders its string resource uppercased with Locale.ROOT, which gives the
 * same casing in every device locale. The first label is colored onPrimary, the second
 * onBackground.
 */
package ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Locale
import app.res.R

internal object SelectFavoriteListSingletons {

    val buttonOneContent: @Composable RowScope.() -> Unit
        get() = buttonOne

    val buttonTwoContent: @Composable RowScope.() -> Unit
        get() = buttonTwo

    /**
     * Created once with the object; passing this hands renderLabel the RowScope supplied by the
     * button.
     */
    private val buttonOne: @Composable RowScope.() -> Unit = {
        ButtonOne.renderLabel(this)
    }

    private val buttonTwo: @Composable RowScope.() -> Unit = {
        ButtonTwo.renderLabel(this)
    }

    private object ButtonOne {
        @Composable
        fun renderLabel(scope: RowScope) {
            Text(
                stringResource(R.string.button_one).uppercase(Locale.ROOT),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.button
            )
        }
    }

    private object ButtonTwo {
        @Composable
        fun renderLabel(scope: RowScope) {
            Text(
                stringResource(R.string.button_two).uppercase(Locale.ROOT),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.button
            )
        }
    }
}
