package ui.filter

import W.c1_2
import W.j0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import domain.model.enumclass.LanguageEnum

/**
 * Shows a language as a selectable circle; selected state is owned by the caller.
 */
@Composable
fun FilterLanguageSelector(
    modifier : Modifier=Modifier,
    selected: Boolean,
    language: LanguageEnum,
    onClick: () -> Unit
) {
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick
    ) {
        // Language names can be long, so the label allows two lines at a tight 14sp line height to
        // stay inside the circle.
        c1_2(
            text = language.getValue(),
            color = j0_2.a.a(currentComposer,j0_2.b).i(),
            fontSize = 12.sp,
            fontWeight = i1.J_2.b.f(),
            textAlign = q1.i_2.b.a(),
            lineHeight = 14.sp,
            maxLines = 2
        )
    }
}
