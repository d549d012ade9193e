/*
 * Shows a scrollable list of set data strings in a bottom sheet and lets the user pick one. The
 * row whose position equals selectedSetDataIndex is drawn in bold. Tapping any row first passes
 * its string to onClickSetData, if one was given, and then calls onDismiss.
 */
package ui.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.base.BottomSheet

/** Bottom sheet that displays a list of set data options with the current selection highlighted. */
@Composable
fun SetDataBottomSheetLayout(selectedSetDataIndex: Int, setData: List<String>, onClickSetData: ((String) -> Unit)? = null, onDismiss: () -> Unit) {
    BottomSheet(onEnd = onDismiss) {
        val lazyScrollState = rememberLazyListState()
        LazyColumn(
            state = lazyScrollState
        ) {
            // Each row's key is its own string, so the entries must be distinct, because Compose
            // rejects duplicate keys in a lazy list. A null content type puts all rows in one
            // reuse group.
            items(
                count = setData.size,
                key = { setData[it] },
                contentType = { null },
            ) { index ->
                val titleValue = setData[index]
                // The selection is reported before onDismiss runs, so the caller has the chosen
                // value before the sheet closes; with no onClickSetData a tap only dismisses.
                Column(
                    modifier = Modifier.clickable { onClickSetData?.invoke(titleValue); onDismiss() },
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A selectedSetDataIndex outside the list, for example -1, matches no row and
                    // leaves every entry in normal weight.
                    Text(
                        modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp), text = titleValue,
                        color = MaterialTheme.colors.onError,
                        fontWeight = if (selectedSetDataIndex == index) FontWeight.Bold else FontWeight.Normal,
                    )
                    Divider(modifier = Modifier.fillMaxWidth().height(1.dp).padding(start = 15.dp))
                }
            }
        }
    }
}
