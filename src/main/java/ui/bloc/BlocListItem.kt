/*
 * Renders one Bloc as a header drawn by BlocHeader, then its series laid out by SerieGrid on a
 * surface-coloured, horizontally padded column, and ends with a 16dp gap. The isSelected flag and
 * the click callback reach the grid.
 */
package ui.bloc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.serie.SerieGrid
import domain.model.Bloc
import domain.model.Serie
import ui.base.isFrench

@Composable
fun BlocListItem(
    bloc: Bloc,
    isSelected: Boolean,
    onCardClick: ((Serie) -> Unit)? = null
) {
    val isFrench = isFrench()
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The French set name is used only when the device language is French and frenchSet is
        // neither null nor empty. In every other case the header falls back to bloc.set.
        BlocHeader(
            isHidden = false,
            progress = bloc.progress,
            set = if (isFrench && !bloc.frenchSet.isNullOrEmpty()) bloc.frenchSet
            else bloc.set
        )
        Column(
            Modifier
                .background(MaterialTheme.colors.surface)
                .padding(start = 6.dp, end = 6.dp)
        ) {
            SerieGrid(
                series = bloc.series,
                showSetName = isSelected,
                onClick = onCardClick
            )
        }
        VerticalSpacer(16.dp)
    }
}
