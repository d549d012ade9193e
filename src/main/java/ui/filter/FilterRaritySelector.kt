/*
 * Shows one rarity filter option by passing the rarity string unchanged to RarityView inside a
 * CircleSelector, with the selection state and click handling supplied by the caller.
 */
package ui.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.rarity.RarityView

@Composable
fun FilterRaritySelector(
    modifier: Modifier = Modifier,
    selected: Boolean,
    rarity: String,
    onClick: () -> Unit
) {
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick
    ) {
        RarityView(
            rarity
        )
    }
}
