/*
 * Holds composable lambdas as object-level values, so each use gets the same lambda instance.
 */
package presentation.scenes.sealeddetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletons {
    /**
     * Only usable inside a Box (the pictures' Box), since align comes from BoxScope.
     */
    val picturesContent: @Composable (BoxScope.() -> Unit) = {
        ui.base.Watermark(modifier = Modifier.align(alignment = Alignment.BottomCenter), logoSize = 20.dp, fontSize = 12.sp)
    }

    /**
     * Shows an add icon labelled "Add" for accessibility. No tint or size is given here, so the
     * Icon defaults apply.
     */
    val addButtonContent: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Filled.Add, contentDescription = "Add")
    }
}
