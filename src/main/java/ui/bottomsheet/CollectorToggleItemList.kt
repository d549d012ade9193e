package ui.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The picker sheet of the settings: one row per item, the selected one in bold and the accent
 * colour. A click hands the item's text to onSelected, then closes the sheet.
 */
@Composable
fun CollectorToggleItemList(
    selectedIndex: Int,
    items: List<String>,
    onSelected: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        itemsIndexed(items) { index, item ->
            Text(
                text = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onSelected(item)
                        onDismiss()
                    }
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                color = if (index == selectedIndex) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
