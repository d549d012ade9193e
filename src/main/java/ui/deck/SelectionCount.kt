/*
 * Builds the short selection label shown at the bottom right of each deck row. It combines the
 * count from nbCardsSelected with a fixed 50 and the upper-cased selected string resource.
 */
package ui.deck

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.R
import domain.model.Deck
import androidx.compose.ui.res.stringResource

@Composable
fun SelectionCount(deck: Deck) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val nbCardsSelected = deck.nbCardsSelected()
        val nbCardsSelectedTxt = stringResource(R.string.selected).uppercase()
        // For example, if nbCardsSelected returns 12, the text is "12/50 " followed by the
        // upper-cased resource string. The 50 is a literal here and is not read from the deck.
        Text(
            text = "$nbCardsSelected/50 $nbCardsSelectedTxt",
            modifier = Modifier.padding(start = 12.dp, end = 12.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
