/*
 * Draws a grade label as a diagonal banner across a 100dp square. A filled 10dp band runs the full
 * width of the square, and the grade text sits centred on top of it. The whole square is rotated,
 * so the band reads as a slanted ribbon, likely meant for a card's corner.
 */
package ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.getTextOnLight
import domain.model.enumclass.GradingEnum

@Composable
fun GradingWatermark(grading: GradingEnum) {
    // The offset comes after the rotate, so it shifts content that is already drawn in the rotated
    // layer.
    Box(
        modifier = Modifier
            .size(100.dp)
            .rotate(-40f)
            .offset(x = (-32).dp, y = (-18).dp),
        contentAlignment = Alignment.Center,
    ) {

        // Box stacks its children in order, so this band is drawn first and the Text that follows
        // is drawn over it, both centred.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(getTextOnLight())
        )

        // The text is 8sp so it fits within the 10dp band.
        Text(
            text = grading.value.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
