/*
 * Gathers the composable lambdas with an h_2 receiver for the search filter: two identical
 * bordered circles drawn through m0_2.a and six icons from Icons.Default, all given the same 24.dp
 * through g_2.r. The check, no, plus and less icons repeat those in FilterRaritiesComposables
 * exactly, with matching descriptions and tint. Each lambda is an object property, so it is
 * created once and shared by every caller.
 */
package ui.bottomsheet

import H.h_2
import H.m0_2
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

object FilterSearchComposables {

    /**
     * Same body as dividerLambda below, but the two are separate instances, so editing one does
     * not change the other.
     */
    val titleDividerLambda: @Composable h_2.() -> Unit = {
        m0_2.a(
            g_2.r(Modifier, 24.dp)
                .border(
                    2.dp,
                    MaterialTheme.colorScheme.i(),
                    CircleShape
                )
                .clip(CircleShape)
        )
    }

    /**
     * The only icon in this object tinted with l(); every other icon here uses g(), so this one
     * stands apart from favoriteNoLambda.
     */
    val favoriteLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.J_2.a(Icons.Default),
            "Favorite",
            g_2.r(Modifier, 24.dp),
            MaterialTheme.colorScheme.l()
        )
    }

    val checkLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.i_2.a(Icons.Default),
            "Collection Check",
            g_2.r(Modifier, 24.dp),
            MaterialTheme.colorScheme.g()
        )
    }

    val dividerLambda: @Composable h_2.() -> Unit = {
        m0_2.a(
            g_2.r(Modifier, 24.dp)
                .border(
                    2.dp,
                    MaterialTheme.colorScheme.i(),
                    CircleShape
                )
                .clip(CircleShape)
        )
    }

    /**
     * Pairs with favoriteLambda, with its own image and description and the g() tint instead of
     * l().
     */
    val favoriteNoLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.K_2.a(Icons.Default),
            "Favorite No",
            g_2.r(Modifier, 24.dp),
            MaterialTheme.colorScheme.g()
        )
    }

    val lessLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.C_2.a(Icons.Default),
            "Collection Less",
            g_2.r(Modifier, 24.dp),
            MaterialTheme.colorScheme.g()
        )
    }

    val noLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.m_2.a(Icons.Default),
            "Collection No",
            g_2.r(Modifier, 24.dp),
            MaterialTheme.colorScheme.g()
        )
    }

    val plusLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.a_2.a(Icons.Default),
            "Collection Plus",
            g_2.r(Modifier, 24.dp),
            MaterialTheme.colorScheme.g()
        )
    }

}
