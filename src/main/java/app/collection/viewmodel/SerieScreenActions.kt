/*
 * Builds the serie detail's toolbar with no title. It holds no state: each toggle button passes
 * the negation of the flag it was given. The caller must therefore store the new value and
 * recompose for the icons to change. The select-all and unselect-all buttons appear only while
 * multiSelect is true, ahead of the other buttons.
 */
package app.collection.viewmodel

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import domain.model.Serie
import ui.base.Toolbar

/**
 * The serie detail's toolbar: back, the list or grid view, the player mode (counts with add and
 * remove), multi-select with select all and unselect all, the filter and the smart-add sheets.
 */
@Composable
fun SerieScreenActions(
    serie: Serie,
    isList: Boolean,
    isPlayerMode: Boolean,
    multiSelect: Boolean,
    onSwitchStyleList: (Boolean) -> Unit,
    onSwitchIsPlayerMode: (Boolean) -> Unit,
    onSwitchMultiSelect: (Boolean) -> Unit,
    onSelectAll: () -> Unit,
    onUnselectAll: () -> Unit,
    onShowFilter: () -> Unit,
    onShowState: () -> Unit,
    onBack: (() -> Unit)?
) {
    Toolbar(title = null, onBack = onBack, actions = {
        if (multiSelect) {
            IconButton(onClick = onSelectAll) { Icon(Icons.Filled.Check, contentDescription = "Select all") }
            IconButton(onClick = onUnselectAll) { Icon(Icons.Filled.Clear, contentDescription = "Unselect all") }
        }
        IconButton(onClick = { onSwitchMultiSelect(!multiSelect) }) { Icon(Icons.Filled.CheckCircle, contentDescription = "Multi select") }
        IconButton(onClick = { onSwitchIsPlayerMode(!isPlayerMode) }) { Icon(Icons.Filled.Person, contentDescription = "Player mode") }
        IconButton(onClick = { onSwitchStyleList(!isList) }) {
            // While isList is true, the Menu icon is shown with the label ViewModule, and a tap
            // asks for false. Otherwise the List icon is shown with the label ViewList, and a tap
            // asks for true.
            Icon(if (isList) Icons.Filled.Menu else Icons.Filled.List, contentDescription = if (isList) "ViewModule" else "ViewList")
        }
        IconButton(onClick = onShowFilter) { Icon(Icons.Filled.Edit, contentDescription = "Filter") }
        IconButton(onClick = onShowState) { Icon(Icons.Filled.Add, contentDescription = "Smart add") }
    })
}
