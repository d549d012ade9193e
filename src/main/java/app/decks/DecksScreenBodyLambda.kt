/*
 * Draws a clickable row: a bold upper-case label from string resources set between two 12 dp gaps,
 * then a 20 dp strip in the surface color with a centered bold "P". A tap anywhere on the row runs
 * the action given to the constructor.
 */
package app.decks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import app.res.StringResources

internal class DecksScreenBodyLambda(private val action: () -> Unit) {

    private fun runAction(action: () -> Unit) {
        action.invoke()
    }

    @Composable
    fun render() {
        Row(
            modifier = Modifier.clickable {
                runAction(action)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = stringResource(StringResources.showMetaDecks).uppercase(),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.width(12.dp))

            // In a Row, fillMaxWidth here takes whatever width the label and both spacers leave,
            // because they are measured first.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(MaterialTheme.colors.surface),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This weight belongs to the Column, so the box fills the Column's fixed 20 dp
                // height and the letter is centered vertically in the strip.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Text("P", fontSize = 10.sp, color = MaterialTheme.colors.onSurface, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
