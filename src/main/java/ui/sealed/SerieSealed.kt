package ui.sealed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import ui.base.CustomAsyncImage
import ui.card.CardCheck

/** The sealed items of a serie as a two-column grid. */
@Composable
fun SerieSealedGrid(
    sealed: List<Sealed>,
    state: LazyGridState,
    contentPadding: PaddingValues,
    multiSelect: Boolean,
    isPlayerMode: Boolean,
    showPrice: Boolean,
    currency: CurrencyEnum,
    showName: Boolean,
    onClick: (Sealed) -> Unit,
    onSelect: (Sealed) -> Unit,
    onCheck: (Sealed) -> Unit,
    onRemove: (Sealed) -> Unit,
    onAdd: (Sealed) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(sealed) { item ->
            Column(Modifier.clickable { if (multiSelect) onSelect(item) else onClick(item) }) {
                CustomAsyncImage(model = item.picture, version = item.pictureVersion, contentDescription = item.name)
                if (showName) SerieSealedText(item, showPrice, currency)
                SerieSealedControls(item, multiSelect, isPlayerMode, onSelect, onCheck, onRemove, onAdd)
            }
        }
    }
}

/** The sealed items of a serie as a list of rows. */
@Composable
fun SerieSealedList(
    sealed: List<Sealed>,
    state: LazyListState,
    contentPadding: PaddingValues,
    multiSelect: Boolean,
    isPlayerMode: Boolean,
    showPrice: Boolean,
    currency: CurrencyEnum,
    onClick: (Sealed) -> Unit,
    onSelect: (Sealed) -> Unit,
    onCheck: (Sealed) -> Unit,
    onRemove: (Sealed) -> Unit,
    onAdd: (Sealed) -> Unit
) {
    LazyColumn(state = state, contentPadding = contentPadding, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(sealed) { item ->
            Row(
                Modifier.clickable { if (multiSelect) onSelect(item) else onClick(item) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f).padding(horizontal = 8.dp)) { SerieSealedText(item, showPrice, currency) }
                SerieSealedControls(item, multiSelect, isPlayerMode, onSelect, onCheck, onRemove, onAdd)
            }
        }
    }
}

@Composable
private fun SerieSealedText(item: Sealed, showPrice: Boolean, currency: CurrencyEnum) {
    Text(item.name, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    if (showPrice) item.price?.price?.let { Text("%.2f %s".format(it, currency.name), fontSize = 11.sp) }
}

@Composable
private fun SerieSealedControls(
    item: Sealed,
    multiSelect: Boolean,
    isPlayerMode: Boolean,
    onSelect: (Sealed) -> Unit,
    onCheck: (Sealed) -> Unit,
    onRemove: (Sealed) -> Unit,
    onAdd: (Sealed) -> Unit
) {
    when {
        multiSelect -> CardCheck(item.isSelected, null) { onSelect(item) }
        isPlayerMode -> Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { onRemove(item) }) { Icon(Icons.Filled.Delete, contentDescription = "Remove Sealed") }
            Text("${item.collections.size}")
            IconButton(onClick = { onAdd(item) }) { Icon(Icons.Filled.Add, contentDescription = "Add Sealed") }
        }
        else -> CardCheck(item.isCheck(), null) { onCheck(item) }
    }
}
