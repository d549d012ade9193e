/*
 * Renders one Bloc as a header drawn by SerieMapper, then its series laid out by serieGrid on a
 * surface-coloured, horizontally padded column, and ends with a 16dp gap. The same isSelected flag
 * and click callback reach both parts.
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
import app.ui.serie.serieGrid
import domain.model.Bloc
import ui.base.CardCallback
import ui.base.isFrench

@Composable
fun BlocListItem(
    bloc: Bloc,
    isSelected: Boolean,
    onCardClick: CardCallback? = null
) {
    val isFrench = isFrench()
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The French set name is used only when the device language is French and frenchSet is
        // neither null nor empty. In every other case the header falls back to bloc.set.
        SerieMapper(
            progress = bloc.progress,
            set = if (isFrench && !bloc.frenchSet.isNullOrEmpty()) bloc.frenchSet
            else bloc.set,
            isSelected = isSelected
        )
        Column(
            Modifier
                .background(MaterialTheme.colors.surface)
                .padding(start = 6.dp, end = 6.dp)
        ) {
            serieGrid(
                cards = bloc.series,
                isSelected = isSelected,
                onCardClick = onCardClick
            )
        }
        VerticalSpacer(16.dp)
    }
}
