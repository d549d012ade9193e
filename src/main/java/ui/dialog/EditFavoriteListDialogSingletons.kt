/*
 * Supplies fixed composable lambdas for a dialog from a single object, so every access returns the
 * same instance. contentLambda renders a padded row with the labels "MAX" and "30".
 * confirmButtonLambda renders the upper-cased confirm string, and dismissButtonLambda renders the
 * upper-cased update string.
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
import app.res.confirm
import app.res.StringResources.update

internal object EditFavoriteListDialogSingletons {

    /**
     * Two bold 10sp labels sit in a row, start-aligned and vertically centred, each held to one
     * line and clipped rather than wrapped when space runs short.
     */
    val contentLambda = @Composable {
        // 3f is converted to dp and applied as both start and end padding of the row.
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
     * The confirm text is upper-cased after the resource lookup and drawn in the primary colour
     * with the labelLarge style.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ButtonStrings.confirm).uppercase(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * The dismiss slot shows the update string, upper-cased, in the secondary colour. Changing the
     * resource here changes only this button's label.
     */
    val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ButtonStrings.update).uppercase(),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.labelLarge
        )
    }


}
