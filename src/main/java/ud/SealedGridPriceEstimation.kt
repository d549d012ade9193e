/*
 * Shows sealed items in a scrollable grid of three fixed columns, drawing each one as an
 * estimation card. Each card gets the item's first collection, its price, its picture and picture
 * version, a cropped image scale and the profile currency. The caller can pass in the grid state
 * to keep or control the scroll position. A tap passes that card's item to the optional callback.
 */
package ud

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import ui.card.ProductGridEstimationItem

@Composable
fun PriceEstimation(
    sealedItems: List<Sealed>,
    profileCurrency: CurrencyEnum,
    cardSource: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    onClick: ((Sealed) -> Unit)? = null
) {
    LazyVerticalGrid(
        GridCells.Fixed(3),
        state = cardSource,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(sealedItems) { sealed ->
            val collection = sealed.collections.first()
            val sellPrice = sealed.price
            ProductGridEstimationItem(
                collection,
                sellPrice,
                sealed.picture,
                sealed.pictureVersion,
                ContentScale.Crop,
                profileCurrency,
                onClick = { onClick?.invoke(sealed) }
            )
        }
    }
}
