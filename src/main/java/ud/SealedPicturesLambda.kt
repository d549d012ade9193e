/*
 * Provides an h_2-scoped composable that emits nothing when called.
 */
package ud

import H.h_2
import androidx.compose.runtime.Composable

internal object SealedPicturesLambda {
    @Composable
    fun renderPicturesPreview(scope: h_2) {
    }
}
