/*
 * Draws a Watermark, sized through the h_2 scope, as composable content.
 */
package ud

import H.h_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.base.Watermark
import u0.e_2

internal object SealedDetailLambda {
    @Composable
    fun renderDetail(scope: h_2) {
        with(scope) {
            Watermark(Modifier.b(e_2.a.e()))
        }
    }
}
