/*
 * Renders a circular filter option for a numbered block. It passes selected and onClick unchanged
 * to CircleSelector, and supplies as content a white disc clipped to a circle, with the block
 * image and the index number stacked at its center.
 */
package ui.filter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.painterResource
import app.res.Res
import app.res.getBlockDrawable as block

@Composable
fun FilterBlockSelector(modifier: Modifier = Modifier, selected: Boolean, index: Int, onClick: () -> Unit) {
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(color = Color.White),
                contentAlignment = Alignment.Center
            ) {
                // The Box stacks its children and centers each one, so the image is drawn first
                // and sits underneath the number.
                Image(
                    painter = painterResource(Res.drawable.block()),
                    contentDescription = "Block",
                    modifier = Modifier.size(32.dp)
                )
                // The number is drawn after the image, so it overlaps it. The 6.dp top padding
                // pushes it a little below the true center.
                Text(
                    text = index.toString(),
                    modifier = Modifier.padding(top = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )
}
