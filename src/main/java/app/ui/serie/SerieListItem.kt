/*
 * Draws one serie as a list row. The row has an optional set-name header above a clickable
 * surface, which holds a circle badge, the name, a checked/to-collect count and a progress bar,
 * and an optional indicator sits below. When isFrench() reports French, the French set and serie
 * names are used if they are present and non-empty. The check mark, the name's start padding and
 * the bar colour all depend on one condition: isComplete is true and every card to collect is
 * checked.
 */
package app.ui.serie

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Serie
import common.serieIndicator
import common.serieSetName
import ui.base.isFrench
import theme.ProgressColors

@Composable
fun SerieListItem(
    serie: Serie,
    showSetName: Boolean,
    showIndicator: Boolean,
    index: Int,
    isComplete: Boolean,
    onClick: ((Serie) -> Unit)? = null
) {
    val french = isFrench()
    val nbCardsCheck = serie.nbCardsCheck
    val nbCardsToCollect = serie.nbCardsToCollect
    // Clamping the divisor to 1 avoids division by zero when nothing is to be collected.
    // Converting it to Float keeps the fraction, so 3 of 12 gives 0.25.
    val progress = nbCardsCheck / (if (nbCardsToCollect > 0) nbCardsToCollect else 1).toFloat()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        if (showSetName) {
            var setName = serie.set
            val frenchSetName = serie.frenchSet
            // Falls back to serie.set when the French set name is null or empty.
            if (french && frenchSetName != null && frenchSetName.isNotEmpty()) {
                setName = frenchSetName
            }
            // The header also receives the row index and the completion flag.
            serieSetName(index, setName, isComplete)
        }

        // The click handler is always attached and calls onClick only when one was given.
        Column(
            modifier = Modifier.background(MaterialTheme.colors.surface)
                .clickable(onClick = { onClick?.invoke(serie) }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SerieCircleView(
                    modifier = Modifier.width(30.dp).align(Alignment.CenterVertically),
                    spacing = 9.dp,
                    textSize = 10.sp,
                    topText = serie.shortName,
                    bottomText = serie.shortNameNumber,
                    pictureUrl = serie.image
                )
                // Both conditions must hold: 12/12 with isComplete false shows no check mark.
                if (isComplete && nbCardsCheck == nbCardsToCollect) {
                    Icon(
                        Icons.Filled.Check, "Check",
                        modifier = Modifier.padding(start = 22.dp).width(20.dp)
                    )
                }
                // Same fallback rule as the set name, here for the serie's own name.
                val name = if (french && serie.frenchName != null && serie.frenchName.isNotEmpty())
                    serie.frenchName
                else serie.name

                Text(
                    name,
                    modifier =
                    Modifier.padding(
                        start = if (isComplete && nbCardsCheck == nbCardsToCollect) 6.dp else 28.dp,
                        end = 20.dp
                    ).weight(weight = 1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1)
                Text("${nbCardsCheck}/${nbCardsToCollect}",
                    maxLines = 1,
                    style = MaterialTheme.typography.caption)
            }
            // The complete colour appears only under the same condition that shows the check mark.
            val color: Color = if (isComplete && nbCardsCheck == nbCardsToCollect)
                ProgressColors.complete() else MaterialTheme.colors.primary
            // The bar shows the fraction computed above on a translucent grey track.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 60.dp, end = 12.dp, top = 0.dp, bottom = 6.dp),
                color = color,
                backgroundColor = Color(0x88BBBBBB),
                strokeCap = StrokeCap.Round
            )
        }
        // The indicator is drawn outside the clickable surface, so tapping it does not call
        // onClick.
        if (showIndicator) {
            serieIndicator()
        }
    }
}
