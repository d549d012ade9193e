package ui.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Card

/**
 * What a card tile shows under its picture while the picture loads or when it has none: the
 * card's number and name. (CardGridItem.kt's CardImagePlaceHolder, the fuller one, is still out of
 * the build.)
 */
@Composable
fun cardImagePlaceholder(card: Card) {
    Box(Modifier.fillMaxSize().padding(4.dp), contentAlignment = Alignment.Center) {
        Text("${card.overrideNumber ?: card.number}\n${card.name}", fontSize = 9.sp, textAlign = TextAlign.Center)
    }
}
