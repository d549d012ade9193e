/*
 * Lists sealed items in a lazily built column with 10dp padding. Each row shows a 60dp picture
 * beside the name, and the whole row is the tap target that hands its item to the callback.
 */
package ui.sealed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.Sealed
import ui.base.CustomAsyncImage

/** The sealed items as a list of rows with picture and name; a tap calls onSealedItemCallback. */
@Composable
fun SealedItemList(sealed: List<Sealed>, onSealedItemCallback: (Sealed) -> Unit) {
    LazyColumn(contentPadding = PaddingValues(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // No key is given, so rows are tracked by their position in the list.
        items(sealed) { item ->
            Row(Modifier.clickable { onSealedItemCallback(item) }, verticalAlignment = Alignment.CenterVertically) {
                // The name doubles as the image's description for accessibility.
                CustomAsyncImage(Modifier.width(60.dp), model = item.picture, version = item.pictureVersion, contentDescription = item.name)
                Text(item.name, Modifier.padding(horizontal = 8.dp))
            }
        }
    }
}
