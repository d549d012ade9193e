/*
 * Draws a labelled two-thumb slider over a whole-number range, with its position held by the
 * caller: each drag reports the new float range through onValueChange, and the caller must pass
 * that range back as sliderPosition for the thumbs to move. The heading and the finished callback
 * both round the two ends to whole numbers and multiply them by scale, so the slider moves in
 * small units while the caller sees scaled ones.
 */
package ui.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * steps counts the stops between the two ends, so the default max - 1 with min 0 gives one stop
 * per whole number: max 10 gives steps 9 and stops at 0, 1, ..., 10.
 */
@Composable
@ExperimentalMaterialApi
fun Slider(
    text: String,
    min: Int = 0,
    max: Int,
    sliderPosition: ClosedFloatingPointRange<Float>,
    steps: Int = max - 1,
    scale: Int = 1,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    onValueChangeFinished: (low: Int, high: Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A range of 2.6 to 7.2 with scale 5 rounds to 3 and 7 and reads "(15 - 35)".
        Text(
            text = "${text.uppercase()} (${sliderPosition.start.roundToInt() * scale} - ${sliderPosition.endInclusive.roundToInt() * scale})",
            color = MaterialTheme.colors.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        Box(
            modifier = Modifier.padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {

            // onValueChangeFinished reads sliderPosition from the latest composition, so it
            // reports the range the caller stored from the last drag.
            RangeSlider(
                value = sliderPosition,
                onValueChange = onValueChange,
                valueRange = min.toFloat()..max.toFloat(),
                steps = steps,
                onValueChangeFinished = {
                    onValueChangeFinished(
                        sliderPosition.start.roundToInt() * scale,
                        sliderPosition.endInclusive.roundToInt() * scale,
                    )
                },
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colors.primary,
                    activeTrackColor = MaterialTheme.colors.primary,
                    inactiveTrackColor = Color(0xFF6A454F),
                    activeTickColor = Color(0xFF6A454F),
                    inactiveTickColor = MaterialTheme.colors.primary
                )
            )
        }
    }
}
