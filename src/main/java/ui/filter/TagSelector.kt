/*
 * Provides the shared chip frame for three-state filter tags. The frame has a dimmed outer box for
 * NONE, a rounded background with a border coloured by state, and a click that reports the next
 * state in the cycle. Callers supply the inner content and own the state. TagSelector keeps no
 * state of its own, so a chip changes only when the caller recomposes it with the value it
 * received through onClick.
 */
package ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import domain.model.enumclass.SelectedStateEnum
import theme.addedTagColor
import theme.removedTagColor

/**
 * borderWidth only takes effect for ADD and REMOVE. outerPadding lies outside the border, and
 * innerPadding lies between the border and the content.
 */
@Composable
fun TagSelector(
    modifier: Modifier = Modifier,
    borderWidth: Dp = 2.dp,
    outerPadding: Dp = 4.dp,
    innerPadding: Dp = 12.dp,
    state : SelectedStateEnum,
    onClick: (SelectedStateEnum) -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
            .run {
                // NONE chips are drawn at half opacity, so ADD and REMOVE chips stand out at full
                // opacity.
                if(state != SelectedStateEnum.NONE) this
                else this.alpha(0.5f)
            }
            .padding(outerPadding) // Outer padding before border
    ) {
        Box(
            modifier = Modifier
                .border(
                    width = if(state != SelectedStateEnum.NONE) borderWidth else 0.dp,
                    color = when (state) {
                        // NONE keeps the outline colour, but its border width is 0.dp, so no
                        // border line is visible for it.
                        SelectedStateEnum.NONE -> MaterialTheme.colorScheme.outline
                        SelectedStateEnum.ADD -> addedTagColor
                        SelectedStateEnum.REMOVE -> removedTagColor
                    },
                    shape = RoundedCornerShape(4.dp)
                )
                .background(MaterialTheme.colorScheme.outline, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .clickable {
                    // Cycles NONE -> ADD -> REMOVE -> NONE
                    onClick(when(state) {
                        // The next state is computed from the state captured at composition. Two
                        // taps before a recomposition would therefore both report the same value,
                        // for example ADD twice from NONE.
                        SelectedStateEnum.NONE -> SelectedStateEnum.ADD
                        SelectedStateEnum.ADD -> SelectedStateEnum.REMOVE
                        SelectedStateEnum.REMOVE -> SelectedStateEnum.NONE
                    })
                }
                .padding(innerPadding), // Inner padding after border
        ) {
            // The content runs in BoxScope, so callers can place it with Modifier.align.
            // FilterTagSelector passes a Row of icon and text.
            content()
        }
    }
}
