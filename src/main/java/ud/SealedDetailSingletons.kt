/*
 * Keeps one shared h_2 lambda that draws SealedDetailLambda's watermark.
 */
package ud

import H.h_2
import androidx.compose.runtime.Composable

internal object SealedDetailSingletons {
    val sealedPicturesContent: @Composable h_2.() -> Unit = { SealedDetailLambda.renderDetail(this) }
}
