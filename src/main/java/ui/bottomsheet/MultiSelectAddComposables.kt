/*
 * Provides two button-label lambdas with a RowScope receiver. Each reads a string resource during
 * composition, uppercases it and renders it in the Material button typography.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.res.primaryActionLabel
import app.res.secondaryActionLabel
import app.res.Strings
import org.jetbrains.compose.resources.stringResource

object MultiSelectAddComposables {

    /**
     * uppercase() uses the invariant locale, so the label's casing does not follow the device
     * language. onPrimary is the Material colour for content drawn on the primary colour.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Strings.primaryActionLabel).uppercase(),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.button
        )
    }

    /**
     * This uses the same style as the primary label, but onSurface, so only the colour
     * separates the two actions.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Strings.secondaryActionLabel).uppercase(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.button
        )
    }

}
