/*
 * Holds a dialog's composable pieces as fixed values in one object, so each lambda is created once
 * and the same instance is returned on every access. contentLambda draws a padded row of two short
 * bold labels. The two button lambdas draw upper-cased resource strings for a confirm and a cancel
 * action.
 */
package ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import app.res.Strings as ButtonStrings
import app.res.cancel
import app.res.confirm

internal object CreateFavoriteListDialogSingletons {

    /**
     * Places "MAX" and then "30" side by side, vertically centred, each at 10sp bold in the
     * onSurface colour and clipped to one line without wrapping.
     */
    val contentLambda = @Composable {
        // The same 3f value, converted to dp, pads both the start and the end of the row.
        val itemSymbolWidth = 3f
        Row(
            modifier = Modifier.padding(
                start = itemSymbolWidth.dp,
                end = itemSymbolWidth.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "MAX",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1
            )
            Text(
                text = "30",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1
            )
        }
    }

    /**
     * The RowScope receiver lets this lambda fill a composable row slot. The confirm label is
     * upper-cased after the resource lookup and drawn in the primary colour.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ButtonStrings.confirm).uppercase(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * Differs from confirmButtonLambda only in using the cancel string and the secondary colour.
     */
    val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ButtonStrings.cancel).uppercase(),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.labelLarge
        )
    }


}
