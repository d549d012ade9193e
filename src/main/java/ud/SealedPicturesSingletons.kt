/*
 * Keeps one shared h_2 lambda that delegates to the empty renderer.
 */
package ud

import H.h_2
import androidx.compose.runtime.Composable

internal object SealedPicturesSingletons {
    val emptyContent: @Composable h_2.() -> Unit = { SealedPicturesLambda.renderPicturesPreview(this) }
}
