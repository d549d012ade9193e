/*
 * Shows a bottom sheet that offers cards to change to: a centered title above a fixed-height row
 * of changeCardData.cards. The cards are clickable, and their clicks go to onSetCard, while
 * dismissing the sheet calls onDismiss. The title colour and style come from the theme's onSurface
 * and titleLarge.
 */
package ui.bottomsheet

import org.jetbrains.compose.resources.stringResource
import deck.create.flow.ChangeCardData
import ui.base.CardCallback
import app.res.Res
import app.res.changeCardString
import ui.base.BottomSheet
import ui.card.CardRowList
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ChangeCardBottomSheet(
    changeCardData: ChangeCardData, onSetCard: CardCallback, onDismiss: () -> Unit
) {
    BottomSheet(onEnd = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.changeCardString),
                modifier = Modifier.padding(start = 40.dp, end = 40.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.size(12.dp))
            // The fixed 180dp height keeps the sheet the same size whatever the card row measures,
            // and the row is centered inside it.
            Box(
                modifier = Modifier
                    .height(180.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                CardRowList(
                    cards = changeCardData.cards, onClick = onSetCard
                )
            }
        }
    }
}
