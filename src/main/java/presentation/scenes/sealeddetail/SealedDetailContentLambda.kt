/*
 * Builds the composable that draws a sealed item's pictures at full width with 16 dp padding, with
 * the pictures' watermark drawn on top.
 */
package presentation.scenes.sealeddetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Sealed
import ud.sealedPictures

/**
 * The sealed item is fixed when this function is called. Only showFrenchPicture is read from
 * state, inside the lambda, so it follows later state changes.
 */
internal fun sealedDetailContent(
    sealed: Sealed,
    state: State<SealedDetailData?>
): @Composable () -> Unit = {
    val modifier = Modifier.fillMaxWidth().padding(16.dp)
    // Without loaded data the French picture is not shown
    val showFrenchPicture = state.value?.showFrenchPicture ?: false
    sealedPictures(
        modifier,
        sealed,
        showFrenchPicture,
        ComposableSingletons.picturesContent
    )
}
