/*
 * Shows a list of strings as uppercase chips on the theme's secondary color. The chips wrap onto
 * new lines when the row runs out of width. An empty list draws an empty FlowRow.
 */
package ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * FlowRow needs this experimental opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagList(
    modifier: Modifier = Modifier,
    tags: List<String>,
) {
    FlowRow(modifier = modifier) {
        tags.forEach {
            // uppercase() in Kotlin ignores the device locale, so a tag is converted the same way
            // on every device.
            val txt = it.uppercase()
            // The first padding sits outside the background and acts as a margin, so neighbouring
            // chips end up 8dp apart horizontally and 4dp apart vertically. The second padding
            // sits inside the colored shape, around the text.
            Box(
                modifier = Modifier
                    .padding(
                        start = 4.dp,
                        top = 2.dp,
                        end = 4.dp,
                        bottom = 2.dp
                    )
                    .background(
                        MaterialTheme.colors.secondary,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp)
            ) {
                Text(
                    text = txt,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}
