package ui.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.res.primaryActionLabel
import app.res.secondaryActionLabel
import app.res.Strings
import org.jetbrains.compose.resources.stringResource

object MultiSelectAddComposables {

    /**
     * The label is uppercased after it is resolved, so every locale shows capitals whatever the
     * stored string holds.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Strings.primaryActionLabel).uppercase(),
            color = MaterialTheme.colorScheme.i(),
            style = MaterialTheme.typography.c()
        )
    }

    /**
     * This uses the same style as the primary label, but colorScheme.h(), so only the colour
     * separates the two actions.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Strings.secondaryActionLabel).uppercase(),
            color = MaterialTheme.colorScheme.h(),
            style = MaterialTheme.typography.c()
        )
    }

}
