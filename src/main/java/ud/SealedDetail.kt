/*
 * Renders a scrollable detail screen for one sealed item, stacking a picture area, an optional
 * strip of its cards, price details, an explanatory note and one entry per collection in a fixed
 * order. The composable keeps no state of its own and sends every user action out through its
 * callback parameters, so the caller owns all updates. Sections whose data is missing or empty are
 * skipped rather than drawn blank.
 */
package ud

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Card
import domain.model.Collection
import domain.model.Price
import domain.model.Sealed
import ui.base.isFrench
import ui.card.CardRowList as CollectionItemCards
import ui.card.priceDetail
import ui.collection.CollectionItem

@Composable
fun SealedDetail(
    sealed: Sealed,
    serieId: String,
    isEditable: Boolean,
    isPriceVisible: Boolean?,
    isPlusEnabled: Boolean?,
    onUpdateCollection: (Collection, String, String) -> Unit,
    openCard: (Card) -> Unit,
    onShowBottomSheetSealedState: () -> Unit,
    onShowBottomSheetDeleteCollection: (Int) -> Unit,
    onShowPaywall: () -> Unit,
    onUpdatePrice: (Price) -> Unit
) {
    // Read once per composition; when true and a French explanation exists, that text replaces the
    // default explanation, otherwise the default one is shown, and nothing is shown when the
    // chosen text is null.
    val isFrenchMode = isFrench()
    // The whole screen scrolls as one column, so the sections below have fixed heights or wrap
    // their content instead of scrolling themselves.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(12.dp)
    ) {
        Surface(
            modifier =
                Modifier
                    .height(250.dp)
                    .fillMaxWidth(),
            shape = RoundedCornerShape(6.dp),
            color = MaterialTheme.colors.surface
        ) {
            // The picture area receives a no-op for onDisplayChikorita, and only edits the sealed
            // state through onShowBottomSheetSealedState when isEditable allows it inside
            // sealedPictures.
            sealedPictures(
                sealed = sealed,
                isEditable = isEditable,
                onDisplayChikorita = {},
                onShowBottomSheetSealedState = onShowBottomSheetSealedState
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // The card strip and the spacer above it appear only when the item has at least one
            // card, so an empty list leaves no 140dp gap.
            if (sealed.cards.isNotEmpty()) {
                Spacer(Modifier.size(10.dp))
                Surface(
                    modifier = Modifier.height(130.dp).fillMaxWidth(),
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colors.surface
                ) {
                    CollectionItemCards(sealed.cards, onClick = openCard)
                }
            }

            // Price details are drawn only when both the price and isPriceVisible are non-null; a
            // null isPriceVisible hides the section even if a price exists, while a null
            // isPlusEnabled is passed through as is.
            sealed.price?.let { price ->
                isPriceVisible?.let {
                    priceDetail(false, isPriceVisible, isPlusEnabled, price, onShowPaywall, onUpdatePrice)
                }
            }
            (if (isFrenchMode && sealed.frenchExplanation != null) sealed.frenchExplanation else sealed.explanation)?.let { explanation ->
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    color = MaterialTheme.colors.surface,
                    elevation = 4.dp
                ) {
                    Row(modifier = Modifier.padding(15.dp)) {
                        Icon(Icons.Default.Info, contentDescription = "Info")
                        Spacer(Modifier.size(10.dp))
                        Text(
                            text = explanation,
                            modifier = Modifier.padding(top = 4.dp),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
            // Each row's delete action reports its position in sealed.collections, for example 2
            // for the third entry, while the update action passes the collection with the item's
            // name and serieId.
            sealed.collections.forEachIndexed { index, collection ->
                CollectionItem(
                    modifier = Modifier.padding(top = 10.dp),
                    collection = collection,
                    onUpdateCollection = {
                        onUpdateCollection(
                            collection,
                            sealed.name,
                            serieId
                        )
                    },
                    onDeleteCollection = {
                        onShowBottomSheetDeleteCollection(index)
                    }
                )
            }
            // Adds 70dp of empty space after the last collection at the bottom of the scroll.
            Spacer(Modifier.size(70.dp))
        }
    }
}
