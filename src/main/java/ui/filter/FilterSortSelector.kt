package ui.filter

import W.c1_2
import W.e0_2
import W.j0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sort option in a circle; ascending only flips the icon, so the caller keeps the order and
 * selection state.
 */
@Composable
fun FilterSortSelector(
    modifier : Modifier=Modifier,
    selected: Boolean,
    ascending: Boolean = false,
    text : String,
    onClick : () -> Unit,
) {
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick
    ){
    // Start and bottom padding offset the icon from the text, which is pushed the other way by top
    // and end padding.
    e0_2(
        painter = Z.b_2.a(X.a_2.a.a()),
        contentDescription = "Sort",
        modifier = Modifier
            .padding(
                start = 6.dp,
                bottom = 12.dp
            ).size(size = 22.dp)
            // the sort icon is turned upside down for ascending order
            .rotate(if(ascending) 180.0f else 0.0f),
        tint = j0_2.a.a(currentComposer,j0_2.b).g(),
    )
     // The label sits beside the icon inside the same circle content.
     c1_2(
        text = text,
        modifier = Modifier.padding(
            top = 8.dp,
            end = 14.dp,
        ),
        color = j0_2.a.a(currentComposer,j0_2.b).i(),
        fontSize = 12.sp,
        fontWeight = i1.J_2.b.b(),
    )
    }
}
