/*
 * Holds five composable lambdas with an h_2 receiver, each stored as an object property so it is
 * built once and every caller shares the same instance. One draws a bordered circle through
 * m0_2.a. The other four each show an Icon from Icons.Default with a fixed description and the g()
 * colour. All five pass the same 24.dp through g_2.r.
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

object FilterRaritiesComposables {

    /**
     * Clip follows border in the chain, so it shapes what m0_2.a draws inside, while the 2.dp ring
     * in the i() colour is stroked on the CircleShape outline.
     */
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
     * The description string is what accessibility services announce for this icon, so it stays
     * fixed however the icon is used.
     */
    val checkLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.i_2.a(Icons.Default),
            "Collection Check",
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

    val lessLambda: @Composable h_2.() -> Unit = {
        Icon(
            Z.C_2.a(Icons.Default),
            "Collection Less",
            g_2.r(Modifier, 24.dp),
            MaterialTheme.colorScheme.g()
        )
    }

}
