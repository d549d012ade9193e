/*
 * Draws one serie as a 35 dp circle with its short name and image, overlaid by a round ring for
 * checked versus collectable cards. Tapping the circle passes the serie to onClick when one is
 * given.
 */
package app.ui.serie

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Serie
import app.theme.getTextMuted

@Composable
fun SerieGridItem(
    serie: Serie,
    showCompleted: Boolean,
    onClick: ((Serie) -> Unit)? = null
) {
    val nbCardsCheck = serie.nbCardsCheck
    val nbCardsToCollect = serie.nbCardsToCollect

    // Clipping to the circle before clickable keeps the touch ripple inside the round shape.
    Box(
        modifier = Modifier.clip(CircleShape).size(35.dp).clickable { onClick?.invoke(serie) },
    ) {
        SerieCircleView(
            Modifier.size(35.dp),
            9.dp,
            10.sp,
            topText = serie.shortName,
            bottomText = serie.shortNameNumber,
            pictureUrl = serie.image
        )
        CircularProgressIndicator(
            progress = nbCardsCheck.toFloat() / if (nbCardsToCollect > 0) nbCardsToCollect else 1,
            modifier = Modifier.size(35.dp),
            color = if (showCompleted && nbCardsCheck == nbCardsToCollect) {
                getTextMuted()
            } else MaterialTheme.colorScheme.primary,
            strokeWidth = 3.dp,
            trackColor = Color(0x88BBBBBB),
            strokeCap = StrokeCap.Round
        )
    }
}
